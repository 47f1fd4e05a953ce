/*
 * Base activity that injects a navigator and view-model factory and handles back presses,
 * notification intents, snackbars, toasts and Rx subscriptions. Subscriptions made through
 * thenDispose go into one CompositeDisposable. onPause clears that container, cancels tracked
 * toasts and forgets shown messages, so anything subscribed in onResume or later lives only until
 * the next pause. Back presses on the task root go into a subject that onResume subscribes to
 * afresh on each resume. Subclasses decide what each notification kind opens.
 */
package com.torvifen.mc.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.torvifen.mc.common.android.ViewModelFactory
import com.torvifen.mc.common.android.getInputMethodManager
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.subscribeMcQuery
import com.torvifen.mc.common.rxjava2.subscribeMcResult
import com.torvifen.mc.common.rxjava2.subscribeMcViewState
import com.torvifen.mc.core.R
import com.torvifen.mc.model.result.McQueryResult
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.McViewStateResult
import com.torvifen.mc.navigator.INavigator
import dagger.android.support.DaggerAppCompatActivity
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.reflect.KClass

abstract class BaseActivity : DaggerAppCompatActivity() {

    private val disposables = CompositeDisposable()
    private val leaveAppSubject = PublishSubject.create<Boolean>()
    private val toasts = mutableListOf<Toast>()
    private val shownMessages = mutableListOf<String>()

    @Inject lateinit var navigator: INavigator
    @Inject lateinit var viewModelFactory: ViewModelFactory

    /**
     * Scoped to this activity's ViewModelStore, so repeated calls with the same class return the
     * same instance while the activity's store lives.
     */
    fun <V : ViewModel> getViewModel(modelClass: KClass<V>): V = ViewModelProvider(this, viewModelFactory)[modelClass.java]

    fun hideKeyboard() {
        currentFocus?.let {
            getInputMethodManager()?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    open fun onError(t: Throwable) {
        onMcError(this, t)
    }

    abstract fun onTransactionNotification()

    abstract fun onCommunicationNotification(communicationId: Long)

    abstract fun onOrderNotification(orderId: String)

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the presence of the transaction extra matters, not its value.
        val hasTransactionId = intent?.hasExtra("TRANSACTION") == true
        // A non-numeric id such as "abc" yields null and falls through to the order check, while
        // "42" yields 42.
        val communicationId = intent?.getStringExtra("COMMUNICATION_ID")?.toLongOrNull()
        val orderId = intent?.getStringExtra("ORDER_ID")

        // First match wins, so an intent carrying both a transaction extra and an order id only
        // triggers onTransactionNotification.
        when {
            hasTransactionId -> {
                this.onTransactionNotification()
            }
            communicationId != null -> {
                this.onCommunicationNotification(communicationId)
            }
            orderId != null -> {
                this.onOrderNotification(orderId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Only the root activity feeds the double-press exit flow; other activities just
                // close.
                if (isTaskRoot) {
                    leaveAppSubject.onNext(true)
                } else {
                    finish()
                }
            }
        })
    }

    override fun onPause() {
        // clear rather than dispose keeps the container usable for the subscriptions that onResume
        // adds again.
        disposables.clear()
        toasts.forEach(Toast::cancel)
        toasts.clear()
        shownMessages.clear()
        super.onPause()
    }

    override fun onResume() {
        // The subscription below is re-created on each resume and dropped by onPause, so back
        // presses while paused are not observed.
        super.onResume()
        shownMessages.clear()
        // The first back press shows a hint; a second one soon after sends the task to the background
        leaveAppSubject
            .debounce(100, TimeUnit.MILLISECONDS)
            .observeOn(AppScheduler.main)
            .doOnNext { showToast(getString(R.string.common_press_to_leave)) }
            .timeInterval(TimeUnit.MILLISECONDS)
            .skip(1)
            .filter { it.time() < 2000 }
            .subscribe { moveTaskToBack(true) }
            .thenDispose()
    }

    fun showSnackBar(coordinatorLayout: CoordinatorLayout, message: String, action: String? = null, listener: View.OnClickListener? = null) {
        // Messages already tracked are not shown again until their snackbar is dismissed.
        if (!shownMessages.contains(message)) {
            val snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    shownMessages.remove(message)
                }

                override fun onShown(sb: Snackbar?) {
                    super.onShown(sb)
                    if (!shownMessages.contains(message)) {
                        shownMessages.add(message)
                    }
                }
            })
            // The action is set only when both its label and its listener are given.
            if (action != null && listener != null) {
                snackbar.setAction(action, listener)
            }
            snackbar.show()
        }
    }

    fun showSnackBar(message: String, action: String? = null, listener: View.OnClickListener? = null) {
        // Does nothing when the layout has no view with this id.
        findViewById<CoordinatorLayout?>(R.id.baseCoordinatorLayout)?.let { showSnackBar(it, message, action, listener) }
    }

    fun showToast(text: String) {
        val toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
        // Tracked so onPause can cancel toasts still on screen.
        toasts.add(toast)
        toast.show()
    }

    /**
     * Each of these helpers registers the resulting subscription with thenDispose and, by default,
     * reports errors through this activity's onError.
     */
    fun <T> Observable<McQueryResult<T>>.subscribeQueryThenDispose(onError: (t: Throwable) -> Unit = this@BaseActivity::onError, onNext: (t: List<T>) -> Unit = {}) = this
        .subscribeMcQuery(onError, onNext)
        .thenDispose()

    fun <T> Observable<McResult<T>>.subscribeResultThenDispose(onError: (t: Throwable) -> Unit = this@BaseActivity::onError, onNext: (t: T) -> Unit = {}) = this
        .subscribeMcResult(onError, onNext)
        .thenDispose()

    fun <T> Observable<McViewStateResult<T>>.subscribeViewStateThenDispose(onError: (t: Throwable) -> Unit = this@BaseActivity::onError, onNext: (t: T) -> Unit = {}) = this
        .subscribeMcViewState(onError, onNext)
        .thenDispose()

    fun Disposable.thenDispose() {
        disposables.add(this)
    }
}
