/*
 * Registers the app's screen ViewModels with Dagger and makes ViewModelFactory the type handed out
 * for ViewModelProvider.Factory. Each @Binds @IntoMap method adds one entry to a multibound map.
 * The entry's key is the class given in @ViewModelKey, and its value is the injected ViewModel.
 * The module is abstract and its methods have no bodies, so Dagger's generated code does all the
 * wiring at compile time. No method here is ever called by hand.
 */
package com.torvifen.mc.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.torvifen.mc.common.android.ViewModelFactory
import com.torvifen.mc.ui.address.AddressViewModel
import com.torvifen.mc.ui.auth.login.LoginViewModel
import com.torvifen.mc.ui.auth.recovery.RecoveryViewModel
import com.torvifen.mc.ui.auth.signUp.SignUpViewModel
import com.torvifen.mc.ui.auth.splash.SplashViewModel
import com.torvifen.mc.ui.auth.welcome.WelcomeViewModel
import com.torvifen.mc.ui.cart.CartViewModel
import com.torvifen.mc.ui.createOrder.CreateOrderViewModel
import com.torvifen.mc.ui.orderDetail.McOrderDetailsViewModel
import com.torvifen.mc.ui.orders.McOrdersViewModel
import com.torvifen.mc.ui.other.McOtherViewModel
import com.torvifen.mc.ui.productDetail.ProductDetailViewModel
import com.torvifen.mc.ui.products.categories.CategoriesViewModel
import com.torvifen.mc.ui.products.products.ProductsViewModel
import com.torvifen.mc.ui.products.search.SearchProductsViewModel
import com.torvifen.mc.ui.profile.McProfileViewModel
import com.torvifen.mc.ui.salesPointDetail.McSalesPointDetailViewModel
import com.torvifen.mc.ui.stripe.StripeViewModel
import com.torvifen.mc.ui.tsPay.TsPayViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * The binding methods are only read by Dagger's annotation processor and never called from app
 * code, which is why they would otherwise be flagged as unused.
 */
@Suppress("unused")
@Module
abstract class CoreViewModelModule {

    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel::class)
    abstract fun bindLoginViewModel(loginViewModel: LoginViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SplashViewModel::class)
    abstract fun bindSplashViewModel(splashViewModel: SplashViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WelcomeViewModel::class)
    abstract fun bindWelcomeViewModel(welcomeViewModel: WelcomeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SignUpViewModel::class)
    abstract fun bindSignUpViewModel(signUpViewModel: SignUpViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RecoveryViewModel::class)
    abstract fun bindRecoveryViewModel(recoveryViewModel: RecoveryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CategoriesViewModel::class)
    abstract fun bindCategoriesViewModel(categoriesViewModel: CategoriesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProductsViewModel::class)
    abstract fun bindProductsViewModel(productsViewModel: ProductsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProductDetailViewModel::class)
    abstract fun bindProductDetailViewModel(productDetailViewModel: ProductDetailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CartViewModel::class)
    abstract fun bindCartViewModel(cartViewModel: CartViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AddressViewModel::class)
    abstract fun bindAddressViewModel(addressViewModel: AddressViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CreateOrderViewModel::class)
    abstract fun bindCreateOrderViewModel(createOrderViewModel: CreateOrderViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TsPayViewModel::class)
    abstract fun bindTsPayViewModel(tsPayViewModel: TsPayViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(StripeViewModel::class)
    abstract fun bindStripeViewModel(stripeViewModel: StripeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(McProfileViewModel::class)
    abstract fun bindMcProfileViewModel(mcProfileViewModel: McProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(McOrdersViewModel::class)
    abstract fun bindMcOrdersViewModel(mcOrdersViewModel: McOrdersViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(McSalesPointDetailViewModel::class)
    abstract fun bindMcSalesPointDetailViewModel(mcSalesPointDetailViewModel: McSalesPointDetailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(McOrderDetailsViewModel::class)
    abstract fun bindMcOrderDetailsViewModel(mcOrderDetailsViewModel: McOrderDetailsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(McOtherViewModel::class)
    abstract fun bindMcOtherViewModel(mcOtherViewModel: McOtherViewModel): ViewModel

    /**
     * The order of these methods has no effect, because entries are found by key and not by
     * position; a new screen needs one more method in this same form.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SearchProductsViewModel::class)
    abstract fun bindSearchProductsViewModel(searchProductsViewModel: SearchProductsViewModel): ViewModel
}
