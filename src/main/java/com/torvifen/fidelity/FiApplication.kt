/*
 * Application entry point that builds the Dagger graph and runs start-up work in a fixed sequence.
 * DaggerApplication injects the object during super.onCreate(), so initializers is populated
 * before onCreate uses it. Strings, logging and the Facebook SDK come up first, and only after
 * those do the injected IAppInitializer entries run.
 */
package com.torvifen.fidelity

import com.facebook.FacebookSdk
import com.torvifen.fidelity.di.DaggerAppComponent
import com.torvifen.mc.initializer.IAppInitializer
import com.torvifen.mc.singleton.initStrings
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import timber.log.Timber
import javax.inject.Inject

class FiApplication : DaggerApplication() {

    @Inject
    lateinit var initializers: Set<@JvmSuppressWildcards IAppInitializer>

    /**
     * DaggerAppComponent is generated from AppComponent; create binds this application as the
     * Application instance available to the graph.
     */
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> =
        DaggerAppComponent.factory().create(this)

    override fun onCreate() {
        // This call must come first, because it triggers injection; reading initializers before it
        // would throw UninitializedPropertyAccessException.
        super.onCreate()
        initStrings(this)
        // Plants a DebugTree on every start, with no build-type check in this method.
        Timber.plant(Timber.DebugTree())
        FacebookSdk.sdkInitialize(this)
        // Runs after the SDK setup above, so initializers can rely on it; the Set gives no
        // ordering promise among initializers themselves.
        initializers.forEach { it.init(this) }
    }
}
