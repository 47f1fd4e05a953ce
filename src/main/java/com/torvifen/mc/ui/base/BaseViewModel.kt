/*
 * Base ViewModel that collects Rx subscriptions through thenDispose and clears them all when the
 * ViewModel is cleared.
 */
package com.torvifen.mc.ui.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun Disposable.thenDispose() {
        disposables.add(this)
    }
}
