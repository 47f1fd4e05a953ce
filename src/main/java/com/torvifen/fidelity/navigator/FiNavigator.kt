/*
 * Routes app-wide navigation requests to one of two helpers: a MainNavigator bound to MainActivity
 * and a BottomNavigator bound to MainFragment. Application and fragment lifecycle callbacks create
 * and clear both, so registerActivityLifecycleCallbacks must run before MainActivity is created;
 * until then every request is a silent no-op through the safe calls. Requests are sent to the
 * bottom tabs only when the main navigator's current destination is mainFragment. From any other
 * screen the code first pops back to mainFragment, then after a 500 ms timer on the main scheduler
 * a consumer sends the tab actions.
 */
package com.torvifen.fidelity.navigator

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDirections

import com.torvifen.fidelity.R
import com.torvifen.fidelity.ui.main.MainActivity
import com.torvifen.fidelity.ui.main.MainFragment
import com.torvifen.fidelity.ui.news.BottomNewsFragmentDirections
import com.torvifen.fidelity.ui.news.OtherNewsFragmentDirections
import com.torvifen.mc.common.navigation.QueueAction
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.navigator.INavigator
import com.torvifen.mc.ui.orders.McOrdersFragmentDirections

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

object FiNavigator : INavigator {

    /**
     * Set when a MainActivity is created and cleared when one is destroyed, so it is null whenever
     * no MainActivity exists.
     */
    var mainNavigator: MainNavigator? = null
    /**
     * Built on the first view creation of a MainFragment and kept across later view recreations
     * until that fragment is destroyed.
     */
    var bottomNavigator: BottomNavigator? = null

    private val fragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState)

            if (f is MainFragment) {
                // Only creating when null keeps the existing BottomNavigator when MainFragment's
                // view is rebuilt, while onViewCreated below still runs on each rebuild.
                if (bottomNavigator == null) {
                    bottomNavigator = BottomNavigator(f)
                }
                bottomNavigator?.onViewCreated()
            }
        }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentDestroyed(fm, f)

            if (f is MainFragment) {
                bottomNavigator = null
            }
        }
    }

    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityDestroyed(activity: Activity) {
            if (activity is MainActivity) {
                mainNavigator = null
                // Pairs with the registration in onActivityCreated, so a destroyed activity's
                // fragment manager no longer reports to this object.
                activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity is MainActivity) {
                mainNavigator = MainNavigator(activity)
                // The true flag also reports fragments nested inside child fragment managers, so a
                // MainFragment hosted below the top level is still seen.
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true)
            }
        }

        override fun onActivityResumed(activity: Activity) {}
    }

    fun registerActivityLifecycleCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    private val disposables = CompositeDisposable()

    /**
     * Returns the Boolean from CompositeDisposable.add, false if the container was already
     * disposed.
     */
    fun addDisposable(disposable: Disposable) = disposables.add(disposable)

    override fun mainCurrentDestination(): Int? = mainNavigator?.currentDestination()

    /**
     * With no main navigator or a current destination other than mainFragment, the id goes to the
     * main graph. On mainFragment the bottom navigator is tried first, and an
     * IllegalArgumentException sends the same id to the main navigator. If bottomNavigator is
     * null, nothing happens and there is no fallback.
     */
    override fun navigate(destination: Int) {
        val currentDest = mainNavigator?.currentDestination()
        if (currentDest == null || currentDest != R.id.mainFragment) {
            mainNavigator?.navigate(destination)
        } else {
            try {
                bottomNavigator?.navigate(destination)
            } catch (e: IllegalArgumentException) {
                mainNavigator?.navigate(destination)
            }
        }
    }

    /**
     * Same routing as the id overload, but any Throwable from the bottom navigator triggers the
     * fallback to the main navigator.
     */
    override fun navigate(direction: NavDirections) {
        val currentDest = mainNavigator?.currentDestination()
        if (currentDest == null || currentDest != R.id.mainFragment) {
            mainNavigator?.navigate(direction)
        } else {
            try {
                bottomNavigator?.navigate(direction)
            } catch (e: Throwable) {
                mainNavigator?.navigate(direction)
            }
        }
    }

    /**
     * Failures from the bottom navigator are swallowed with no fallback.
     */
    override fun navigateToCart() {
        try {
            bottomNavigator?.navigateToCart()
        } catch (e: Throwable) {}
    }

    override fun navigateToCreateOrder() {
        mainNavigator?.navigate(R.id.actionMainToCreateOrder)
    }

    override fun navigateToLogin() {
        mainNavigator?.navigate(R.id.actionMainFragmentToWelcome)
    }

    override fun navigateToMain() {
        // The action is chosen by the current screen: splashFragment uses actionSplashToMain, and
        // every other destination, including null, uses actionWelcomeToMain.
        val action = if (mainNavigator?.currentDestination() == R.id.splashFragment) R.id.actionSplashToMain else R.id.actionWelcomeToMain
        mainNavigator?.navigate(action)
    }

    override fun navigateToMpSalesPoint() {}

    override fun navigateToNewsDetail(communicationId: Long) {
        val currentDest = mainNavigator?.currentDestination()
        if (currentDest == null || currentDest != R.id.mainFragment) {
            // inclusive = false keeps mainFragment on the stack and removes only the screens above
            // it.
            mainNavigator?.popBackStack(R.id.mainFragment, false)
            // The consumer reads bottomNavigator when the 500 ms timer fires, not now, so it uses
            // whatever navigator exists after the pop. The subscription is kept in disposables.
            addDisposable(Observable
                    .timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AppScheduler.main)
                    .subscribe(NewsDetailConsumer(communicationId)))
        } else {
            queueNewsDetail(communicationId)
        }
    }

    override fun navigateToOrderDetail(orderId: String) {
        val currentDest = mainNavigator?.currentDestination()
        if (currentDest == null || currentDest != R.id.mainFragment) {
            mainNavigator?.popBackStack(R.id.mainFragment, false)
            addDisposable(Observable
                    .timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AppScheduler.main)
                    .subscribe(OrderDetailConsumer(orderId)))
        } else {
            // Actions run in list order: pop the orders tab to ordersFragment, navigate to
            // ordersFragment, then open the detail for orderId, all under the orders menu item.
            bottomNavigator?.processQueue(R.id.bottom_nav_item_orders,
                    listOf(
                            QueueAction.pop(R.id.ordersFragment),
                            QueueAction.navigate(R.id.ordersFragment),
                            QueueAction.navigate(McOrdersFragmentDirections.actionOrdersToOrderDetail(orderId))
                    ))
        }
    }

    override fun navigateToOrderList() {
        // Pops back to mainFragment even when it is already current, then opens the list after the
        // same 500 ms delay.
        mainNavigator?.popBackStack(R.id.mainFragment, false)
        addDisposable(Observable
                .timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AppScheduler.main)
                .subscribe(OrderListConsumer))
    }

    // Opens the news detail in the news tab if present, otherwise under the "other" tab
    fun queueNewsDetail(communicationId: Long) {
        // The news tab is used only when bottomNavMap holds an entry for bottom_nav_item_news.
        if (bottomNavMap[R.id.bottom_nav_item_news] != null) {
            bottomNavigator?.processQueue(
                    R.id.bottom_nav_item_news,
                    listOf(
                            QueueAction.pop(R.id.bottomNewsFragment),
                            QueueAction.navigate(R.id.bottomNewsFragment),
                            QueueAction.navigate(BottomNewsFragmentDirections.actionNewsToNewsDetail(communicationId))
                    ))
        } else {
            // The fallback path needs one more step than the news tab: otherFragment, then
            // otherNewsFragment, then the detail, after the initial pop.
            bottomNavigator?.processQueue(
                    R.id.bottom_nav_item_other,
                    listOf(
                            QueueAction.pop(R.id.otherFragment),
                            QueueAction.navigate(R.id.otherFragment),
                            QueueAction.navigate(R.id.otherNewsFragment),
                            QueueAction.navigate(OtherNewsFragmentDirections.actionNewsToNewsDetail(communicationId))
                    ))
        }
    }

    override fun navigateToPrepaidAccounts() {
        val currentDest = mainNavigator?.currentDestination()
        if (currentDest == null || currentDest != R.id.mainFragment) {
            mainNavigator?.popBackStack(R.id.mainFragment, false)
            Observable
                    .timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AppScheduler.main)
                    .subscribe(PrepaidAccountsConsumer)
        } else {
            // Clears the other tab back to otherFragment before entering creditNavigation, so the
            // credit screens always open from that tab's root.
            bottomNavigator?.processQueue(R.id.bottom_nav_item_other,
                    listOf(
                            QueueAction.pop(R.id.otherFragment),
                            QueueAction.navigate(R.id.otherFragment),
                            QueueAction.navigate(R.id.creditNavigation)
                    ))
        }
    }

    override fun navigateToProducts() {
        try {
            bottomNavigator?.navigateToProducts()
        } catch (e: Throwable) {}
    }

    override fun navigateToSalesPoints() {
        // Same splash-versus-other choice as navigateToMain, using the sales points actions
        // instead.
        val action = if (mainNavigator?.currentDestination() == R.id.splashFragment) R.id.actionSplashToSalesPoints else R.id.actionWelcomeToSalesPoints
        mainNavigator?.navigate(action)
    }

    /**
     * Ignores the timer value and calls queueNewsDetail, which checks bottomNavMap and
     * bottomNavigator at the moment the timer fires.
     */
    class NewsDetailConsumer(private val communicationId: Long) : Consumer<Any> {
        override fun accept(tick: Any) {
            queueNewsDetail(communicationId)
        }
    }

    /**
     * Repeats the orders queue from navigateToOrderDetail's direct branch, run after the delayed
     * pop.
     */
    class OrderDetailConsumer(private val orderId: String) : Consumer<Any> {
        override fun accept(tick: Any) {
            bottomNavigator?.processQueue(R.id.bottom_nav_item_orders,
                listOf(
                    QueueAction.pop(R.id.ordersFragment),
                    QueueAction.navigate(R.id.ordersFragment),
                    QueueAction.navigate(McOrdersFragmentDirections.actionOrdersToOrderDetail(orderId))
                ))
        }
    }

    /**
     * Has no state, so a single object serves every delayed order list request.
     */
    object OrderListConsumer : Consumer<Any> {
        override fun accept(tick: Any) {
            bottomNavigator?.navigateToOrderList()
        }
    }

    /**
     * Repeats the queue from navigateToPrepaidAccounts' direct branch for use after the delay.
     */
    object PrepaidAccountsConsumer : Consumer<Any> {
        override fun accept(tick: Any) {
            bottomNavigator?.processQueue(R.id.bottom_nav_item_other,
                    listOf(
                            QueueAction.pop(R.id.otherFragment),
                            QueueAction.navigate(R.id.otherFragment),
                            QueueAction.navigate(R.id.creditNavigation)
                    ))
        }
    }
}
