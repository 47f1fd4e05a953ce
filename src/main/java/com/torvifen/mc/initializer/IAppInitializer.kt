/*
 * Contract for a setup step that runs given the Application.
 */
package com.torvifen.mc.initializer

import android.app.Application

interface IAppInitializer {
    fun init(application: Application)
}
