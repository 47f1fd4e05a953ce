/*
 * Registers the app's navigator for activity lifecycle callbacks as one of the injectable app
 * initializers.
 */
package com.torvifen.fidelity.initializer

import android.app.Application

import com.torvifen.fidelity.navigator.FiNavigator
import com.torvifen.mc.initializer.IAppInitializer

import javax.inject.Inject

class NavigatorInitializer @Inject constructor() : IAppInitializer {

    /**
     * Hands the Application to FiNavigator so it can register its callbacks there.
     */
    override fun init(application: Application) {
        FiNavigator.registerActivityLifecycleCallbacks(application)

    }


}
