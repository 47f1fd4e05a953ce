/*
 * Gathers what screen fragments share: a ScreenDisposables that scopes Rx subscriptions to the
 * view, view models looked up in the fragment, parent or navigation-graph store through the
 * activity's factory, navigation, snack bars and intents to browser, dialer, mail and maps. The
 * subscribe helpers hand every subscription to thenDispose, which files it by the current resumed
 * flag, so the point where a screen subscribes decides how long the stream lives. Errors default
 * to the host BaseActivity.
 */
package com.torvifen.mc.ui.base

import android.content.Intent
import android.net.Uri
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.torvifen.mc.common.rxjava2.subscribeMcQuery
import com.torvifen.mc.common.rxjava2.subscribeMcResult
import com.torvifen.mc.common.rxjava2.subscribeMcViewState
import com.torvifen.mc.model.mc.McSalesPointDetails
import com.torvifen.mc.model.result.McQueryResult
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.McViewStateResult
import com.torvifen.mc.navigator.INavigator
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.reflect.KClass

/**
 * Subscriptions made while resumed end at the next pause; the others end with the view.
 */
class ScreenDisposables {
    private val untilPause = CompositeDisposable()
    private val untilDestroyView = CompositeDisposable()
    /**
     * Volatile, so a write from the lifecycle is seen by add on any thread.
     */
    @Volatile var resumed = false

    fun add(disposable: Disposable) {
        (if (resumed) untilPause else untilDestroyView).add(disposable)
    }

    /**
     * The flag is cleared before disposing; clear, unlike dispose, leaves the composite usable for
     * the next resume.
     */
    fun pause() {
        resumed = false
        untilPause.clear()
    }

    /**
     * Also stays reusable after clear, for a view that is created again after being destroyed.
     */
    fun destroyView() = untilDestroyView.clear()
}

/**
 * The helpers shared by [BaseFragment] and [BaseDialogFragment]. Errors go to [BaseActivity.onError]
 * unless overridden.
 */
interface IBaseFragment {

    val screenDisposables: ScreenDisposables

    /**
     * Implementers must be Fragment subclasses; any other type fails this cast on first use.
     */
    private val fragment: Fragment
        get() = this as Fragment

    private val baseActivity: BaseActivity?
        get() = fragment.activity as? BaseActivity

    /**
     * Unlike onError, showSnackBar and hideKeyboard, which do nothing when no BaseActivity is
     * attached, navigator and the view-model helpers require one and throw otherwise.
     */
    val navigator: INavigator
        get() = (fragment.requireActivity() as BaseActivity).navigator

    fun onError(t: Throwable) {
        baseActivity?.onError(t)
    }

    /**
     * Scoped to this fragment; getParentViewModel shares one with siblings under the same parent,
     * and getNavigationHostViewModel with every destination of a graph.
     */
    fun <V : ViewModel> getViewModel(modelClass: KClass<V>): V = provider(fragment)[modelClass.java]

    fun <V : ViewModel> getParentViewModel(modelClass: KClass<V>): V = provider(fragment.requireParentFragment())[modelClass.java]

    /**
     * Shared by the destinations of the navigation graph [graphId].
     */
    fun <V : ViewModel> getNavigationHostViewModel(@IdRes graphId: Int, modelClass: KClass<V>): V =
        provider(NavHostFragment.findNavController(fragment).getViewModelStoreOwner(graphId))[modelClass.java]

    private fun provider(owner: androidx.lifecycle.ViewModelStoreOwner) =
        ViewModelProvider(owner, (fragment.requireActivity() as BaseActivity).viewModelFactory)

    fun showSnackBar(message: String) {
        baseActivity?.showSnackBar(message)
    }

    fun hideKeyboard() {
        baseActivity?.hideKeyboard()
    }

    fun NavDirections.navigate() = navigator.navigate(this)

    fun navigateToBrowser(url: String) = startView(Uri.parse(url), Intent.ACTION_VIEW)

    fun contactByPhone(phone: String) = startView(Uri.parse("tel:$phone"), Intent.ACTION_DIAL)

    fun contactByEmail(email: String) = startView(Uri.parse("mailto:$email"), Intent.ACTION_SENDTO)

    /**
     * Missing coordinates become 0 and the address is URL-encoded as the query; example: latitude
     * null, longitude 9.5, address "Via Roma 1" gives geo:0,9.5?q=Via%20Roma%201.
     */
    fun contactByLocation(details: McSalesPointDetails) = startView(
        Uri.parse("geo:${details.latitude ?: 0},${details.longitude ?: 0}?q=${Uri.encode(details.address)}"),
        Intent.ACTION_VIEW
    )

    private fun startView(uri: Uri, action: String) {
        fragment.startActivity(Intent(action, uri))
    }

    /**
     * Files this subscription under the pause group or the view-destroy group, whichever the
     * resumed flag picks at this moment.
     */
    fun Disposable.thenDispose() = screenDisposables.add(this)

    /**
     * The three helpers differ only in the result type they unwrap; each sends errors to the
     * fragment's onError by default and ignores values unless onNext is given.
     */
    fun <T> Observable<McQueryResult<T>>.subscribeQueryThenDispose(onError: (t: Throwable) -> Unit = this@IBaseFragment::onError, onNext: (t: List<T>) -> Unit = {}) =
        subscribeMcQuery(onError, onNext).thenDispose()

    fun <T> Observable<McResult<T>>.subscribeResultThenDispose(onError: (t: Throwable) -> Unit = this@IBaseFragment::onError, onNext: (t: T) -> Unit = {}) =
        subscribeMcResult(onError, onNext).thenDispose()

    fun <T> Observable<McViewStateResult<T>>.subscribeViewStateThenDispose(onError: (t: Throwable) -> Unit = this@IBaseFragment::onError, onNext: (t: T) -> Unit = {}) =
        subscribeMcViewState(onError, onNext).thenDispose()
}
