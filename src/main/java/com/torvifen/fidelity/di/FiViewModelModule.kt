/*
 * Registers each screen ViewModel in a Dagger multibound map, keyed by the ViewModel's own class
 * through @ViewModelKey. Every binding is an abstract @Binds method that hands Dagger a concrete
 * ViewModel and exposes it as the ViewModel base type. Dagger builds that concrete ViewModel
 * through the class's @Inject constructor. A ViewModel missing here gets no entry in the map. Two
 * bindings with the same key make Dagger reject the graph at compile time.
 */
package com.torvifen.fidelity.di

import androidx.lifecycle.ViewModel
import com.torvifen.fidelity.ui.main.MainViewModel
import com.torvifen.fidelity.ui.news.NewsViewModel
import com.torvifen.fidelity.ui.news.detail.NewsDetailViewModel
import com.torvifen.fidelity.ui.home.HomeViewModel
import com.torvifen.fidelity.ui.pointsProgram.list.PointProgramsViewModel
import com.torvifen.fidelity.ui.pointsProgram.detail.PointsProgramDetailViewModel
import com.torvifen.fidelity.ui.credit.CreditViewModel
import com.torvifen.fidelity.ui.content.ContentViewModel
import com.torvifen.fidelity.ui.myId.MyIdViewModel
import com.torvifen.fidelity.ui.salesPoints.SalesPointsViewModel
import com.torvifen.mc.di.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Dagger reads these abstract methods while generating code and nothing in Kotlin calls them, so
 * the unused warning is silenced.
 */
@Suppress("unused")
@Module
abstract class FiViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(SalesPointsViewModel::class)
    abstract fun bindSalesPointsViewModel(salesPointsViewModel: SalesPointsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    abstract fun bindMainViewModel(viewModel: MainViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NewsViewModel::class)
    abstract fun bindNewsViewModel(viewModel: NewsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NewsDetailViewModel::class)
    abstract fun bindNewsDetailViewModel(viewModel: NewsDetailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel::class)
    abstract fun bindHomeViewModel(viewModel: HomeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PointProgramsViewModel::class)
    abstract fun bindPointProgramsViewModel(viewModel: PointProgramsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PointsProgramDetailViewModel::class)
    abstract fun bindPointsProgramDetailViewModel(viewModel: PointsProgramDetailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CreditViewModel::class)
    abstract fun bindCreditViewModel(viewModel: CreditViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ContentViewModel::class)
    abstract fun bindContentViewModel(viewModel: ContentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MyIdViewModel::class)
    abstract fun bindMyIdViewModel(viewModel: MyIdViewModel): ViewModel
}
