/*
 * Gives dialog fragments the shared fragment helpers, with subscriptions scoped by resume, pause
 * and view destruction.
 */
package com.torvifen.mc.ui.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment(@LayoutRes layoutId: Int) : DialogFragment(layoutId), IBaseFragment {

    override val screenDisposables = ScreenDisposables()

    override fun onResume() {
        super.onResume()
        // Set after super.onResume, so subscriptions a subclass adds after its own super call end
        // at the next pause.
        screenDisposables.resumed = true
    }

    override fun onPause() {
        screenDisposables.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        screenDisposables.destroyView()
        super.onDestroyView()
    }
}
