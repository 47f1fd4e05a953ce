/*
 * Defines the application-wide Dagger graph. AppComponent joins the Android injection support,
 * this module and the shared data and view-model modules under one singleton scope, and its
 * factory takes the Application at build time. AppModule generates injectors for the main activity
 * and the messaging service and adds two initializers to the Set<IAppInitializer> that
 * FiApplication runs. It also binds INavigator to FiNavigator.
 */
package com.torvifen.fidelity.di

import android.app.Application
import com.torvifen.fidelity.FiApplication
import com.torvifen.fidelity.initializer.NavigatorInitializer
import com.torvifen.fidelity.navigator.FiNavigator
import com.torvifen.fidelity.ui.main.MainActivity
import com.torvifen.mc.di.CoreViewModelModule
import com.torvifen.mc.di.McDataModule
import com.torvifen.mc.initializer.BugsnagInitializer
import com.torvifen.mc.initializer.IAppInitializer
import com.torvifen.mc.navigator.INavigator
import com.torvifen.mc.ui.service.McFirebaseMessagingService
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjector
import dagger.android.ContributesAndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import dagger.multibindings.IntoSet
import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, AppModule::class, McDataModule::class, CoreViewModelModule::class, FiViewModelModule::class])
interface AppComponent : AndroidInjector<FiApplication> {

    /**
     * A factory rather than a builder, so the Application is the only runtime input and must be
     * passed on every create call.
     */
    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application): AppComponent
    }
}

@Module
abstract class AppModule {

    /**
     * Generates a subcomponent so MainActivity can be member-injected through the application's
     * AndroidInjector.
     */
    @ContributesAndroidInjector
    abstract fun mainActivity(): MainActivity

    /**
     * Lets the messaging service be injected the same way, as long as it requests injection from
     * the application.
     */
    @ContributesAndroidInjector
    abstract fun firebaseMessagingService(): McFirebaseMessagingService

    @Binds
    @IntoSet
    abstract fun navigatorInitializer(initializer: NavigatorInitializer): IAppInitializer

    /**
     * Adds BugsnagInitializer to the same set; removing either binding drops that initializer from
     * FiApplication.onCreate.
     */
    @Binds
    @IntoSet
    abstract fun bugsnagInitializer(initializer: BugsnagInitializer): IAppInitializer

    companion object {
        /**
         * Unscoped, yet each call hands back the same FiNavigator reference.
         */
        @Provides
        fun navigator(): INavigator = FiNavigator
    }
}
