/*
 * A generic list-picker dialog built on BaseDialogFragment. Subclasses supply the adapter, the
 * title and Rx handlers for a tapped item, OK and Back. Views are wired in onViewCreated and the
 * window is widened in onStart. The event streams are subscribed in onResume, so every resume
 * subscribes afresh and dismiss is called on a success.
 */
package com.torvifen.mc.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.subscribeMcResult
import com.torvifen.mc.common.rxjava2.throttleClicks
import com.torvifen.mc.core.R
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.ui.base.BaseAdapter
import com.torvifen.mc.ui.base.BaseDialogFragment
import io.reactivex.Observable

/**
 * A list to choose from: a tapped item or OK is handed to the subclass, and the dialog closes once
 * that succeeds. Back closes it after [onBackPressedDismiss].
 */
abstract class SelectionDialog<T : Any>(val adapter: BaseAdapter<T, T>) : BaseDialogFragment(R.layout.dialog_selection) {

    abstract fun dialogTitle(): String

    abstract fun onItemSelected(item: T): Observable<McResult<Unit>>

    abstract fun onPositiveButtonClick(): Observable<McResult<Unit>>

    abstract fun onBackPressedDismiss(): Observable<McResult<Unit>>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is asked of the subclass each time the view is created.
        view.findViewById<TextView>(R.id.selectionTitleTextView).text = dialogTitle()
        view.findViewById<RecyclerView>(R.id.selectionRecyclerView).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
    }

    override fun onStart() {
        super.onStart()
        // Set after super.onStart so that it applies to the shown dialog's window: full width, and
        // a height that wraps the list.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onResume() {
        super.onResume()
        // concatMap runs one handler at a time and in order, so a second tap waits for the first
        // result instead of overlapping it. OK clicks pass through throttleClicks first. Results
        // are observed on main because dismiss touches the UI.
        Observable.merge(
            adapter.adapterEvents.concatMap { onItemSelected(it) },
            requireView().findViewById<Button>(R.id.selectionOkButton).throttleClicks().concatMap { onPositiveButtonClick() }
        )
            .observeOn(AppScheduler.main)
            .subscribeResultThenDispose { dismiss() }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Back or an outside tap cancels the dialog, and it is already closing. Errors from the
        // subclass handler go to onError.
        onBackPressedDismiss().subscribeMcResult(::onError)
    }
}
