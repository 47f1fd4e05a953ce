/*
 * Exposes RxJava's shared single and io schedulers and the Android main-thread scheduler through
 * companion getters that look them up on each access.
 */
package com.torvifen.mc.common.rxjava2

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppScheduler {
    companion object {
        val single: Scheduler
            get() = Schedulers.single()
        val io: Scheduler
            get() = Schedulers.io()
        val main: Scheduler
            get() = AndroidSchedulers.mainThread()
    }
}
