/*
 * Base for list screens fed by a single request. A subclass supplies load, items and title, and
 * optionally onItemSelected; this class wires the toolbar, RecyclerView and pull-to-refresh. Every
 * resume reloads and resubscribes to item taps, and a pull reloads again. A result sets the
 * toolbar title and the adapter's items, while an error goes to onError. Both paths stop the
 * spinner.
 */
package com.torvifen.fidelity.ui.main

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvifen.fidelity.R
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.ui.base.BaseAdapter
import com.torvifen.mc.ui.base.BaseFragment
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_fi_list.*

abstract class FiListFragment<D, T : Any>(private val adapter: BaseAdapter<T, T>) : BaseFragment(R.layout.fragment_fi_list) {

    abstract fun load(): Observable<McResult<D>>

    abstract fun items(data: D): List<T>

    abstract fun title(data: D): CharSequence?

    open fun onItemSelected(item: T) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        refreshSpinner.setOnRefreshListener { reload() }
        // The spinner shows until the first reload finishes, whether it succeeds or fails.
        refreshSpinner.isRefreshing = true
    }

    override fun onResume() {
        super.onResume()
        reload()
        // throttleFirst keeps the first tap in each 400 ms window: taps at 0, 150 and 500 ms give
        // selections at 0 and 500.
        adapter.adapterEvents.throttleFirst(400L, TimeUnit.MILLISECONDS).observeOn(AppScheduler.main).subscribe { onItemSelected(it) }.thenDispose()
    }

    private fun reload() {
        load().observeOn(AppScheduler.main).subscribeResultThenDispose(onError = {
            refreshSpinner.isRefreshing = false
            onError(it)
        }) { data ->
            refreshSpinner.isRefreshing = false
            toolbar.title = title(data)
            adapter.updateItems(items(data))
        }
    }
}
