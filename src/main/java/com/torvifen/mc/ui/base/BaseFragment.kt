/*
 * Base for screen fragments: subscriptions follow the view lifecycle through ScreenDisposables,
 * and a reified getViewModel takes the view model class from the type argument.
 */
package com.torvifen.mc.ui.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId), IBaseFragment {

    override val screenDisposables = ScreenDisposables()

    inline fun <reified V : ViewModel> getViewModel(): V = getViewModel(V::class)

    override fun onResume() {
        super.onResume()
        screenDisposables.resumed = true
    }

    override fun onPause() {
        // pause() clears the resumed flag before disposing, so nothing added during the pause
        // lands in the group just cleared.
        screenDisposables.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        screenDisposables.destroyView()
        super.onDestroyView()
    }
}
