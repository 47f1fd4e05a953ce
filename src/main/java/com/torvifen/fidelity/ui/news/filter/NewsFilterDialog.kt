/*
 * Multi-choice dialog of sales points, built from NewsViewModel's current filter. Every check
 * change calls selectFilter at once, and OK only closes the dialog. It must be shown as a child of
 * a NewsFragment, or the cast throws.
 */
package com.torvifen.fidelity.ui.news.filter

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.torvifen.fidelity.R
import com.torvifen.fidelity.ui.news.NewsFragment

class NewsFilterDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val viewModel = (requireParentFragment() as NewsFragment).viewModel
        // A snapshot taken when the dialog is created; the which index refers to this list.
        val items = viewModel.filter?.filter.orEmpty()
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.communications_filter)
            .setMultiChoiceItems(items.map { it.name }.toTypedArray(), items.map { it.selected }.toBooleanArray()) { _, which, checked ->
                viewModel.selectFilter(items[which].fidelitySalesPointId, checked).subscribe()
            }
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}
