/*
 * Starts Bugsnag error reporting at app start, but only when the settings source reports
 * production, so other builds send nothing.
 */
package com.torvifen.mc.initializer

import android.app.Application

import com.bugsnag.android.Bugsnag
import com.torvifen.mc.sources.settings.ISettingsSource

import javax.inject.Inject

class BugsnagInitializer @Inject constructor(
    private val settings: ISettingsSource
) : IAppInitializer {
    override fun init(application: Application) {
        if (settings.isProd()) {
            Bugsnag.init(application)
        }
    }
}
