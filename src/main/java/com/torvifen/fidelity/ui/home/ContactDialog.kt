/*
 * Dialog listing sales points' email addresses or phone numbers, chosen by the "isEmail" argument.
 * Tapping an entry opens a mail or dial screen for it. Each account from HomeViewModel's view
 * state refills the contacts list first and then the adapter from that list. A tapped index
 * therefore always names the matching contact.
 */
package com.torvifen.fidelity.ui.home

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.model.fi.FiAccount
import com.torvifen.mc.ui.base.BaseActivity
import io.reactivex.disposables.CompositeDisposable

class ContactDialog : DialogFragment() {

    private val disposables = CompositeDisposable()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val isEmail = requireArguments().getBoolean("isEmail")
        val contacts = mutableListOf<FiAccount.SalesPoint>()
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        // Scoped to this dialog, so it holds its own HomeViewModel rather than one shared with
        // another screen. The host activity must be a BaseActivity, or the cast throws.
        val viewModel = ViewModelProvider(this, (requireActivity() as BaseActivity).viewModelFactory)[HomeViewModel::class.java]
        disposables.add(viewModel.getViewState().observeOn(AppScheduler.main).subscribe { state ->
            state.viewState?.let { account ->
                contacts.clear()
                contacts.addAll(if (isEmail) account.emails else account.phoneNumbers)
                adapter.clear()
                // Each row reads the sales point name, a line break, then the email or number. The
                // when below needs no else, so Email and Phone are the only cases.
                adapter.addAll(contacts.map {
                    "${it.salesPointName}\n${(it as? FiAccount.SalesPoint.Email)?.email ?: (it as FiAccount.SalesPoint.Phone).phoneNumber}"
                })
            }
        })
        return MaterialAlertDialogBuilder(requireContext())
            .setAdapter(adapter) { _, which ->
                val intent = when (val contact = contacts[which]) {
                    is FiAccount.SalesPoint.Email -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${contact.email}"))
                    is FiAccount.SalesPoint.Phone -> Intent(Intent.ACTION_DIAL, Uri.parse("tel:${contact.phoneNumber}"))
                }
                startActivity(intent)
            }
            .create()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
