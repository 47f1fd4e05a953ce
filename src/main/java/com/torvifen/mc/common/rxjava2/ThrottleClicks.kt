package com.torvifen.mc.common.rxjava2

import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Clicks on this view, keeping only the first of those within 500 ms.
 */
fun View.throttleClicks(): Observable<Unit> = RxView.clicks(this).map { Unit }.throttleFirst(500, TimeUnit.MILLISECONDS)
