/*
 * Two list screens over prepaid credit accounts, both built on FiListFragment and CreditViewModel.
 * PrepaidAccountsFragment shows one row per account with its sales point name, address and
 * formatted balance. A tap passes that account's id under "prepaidAccountId".
 * CreditTransactionsFragment reads that id, loads the one account and lists its transactions,
 * newest first.
 */
package com.torvifen.fidelity.ui.credit

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torvifen.fidelity.R
import com.torvifen.fidelity.ui.main.FiListFragment
import com.torvifen.mc.common.displayShortDate
import com.torvifen.mc.common.toPriceString
import com.torvifen.mc.model.fi.FiPrepaidAccount
import com.torvifen.mc.model.mc.PrepaidTransaction
import com.torvifen.mc.ui.other.Row
import com.torvifen.mc.ui.other.RowAdapter

class PrepaidAccountsFragment : FiListFragment<List<FiPrepaidAccount>, FiPrepaidAccount>(
    RowAdapter { Row(it.salesPointName, it.salesPointAddress, it.amount.toPriceString()) }
) {
    private val viewModel by lazy { getViewModel(CreditViewModel::class) }

    override fun load() = viewModel.getPrepaidAccounts()

    override fun items(data: List<FiPrepaidAccount>) = data

    override fun title(data: List<FiPrepaidAccount>) = getString(R.string.other_credit)

    override fun onItemSelected(item: FiPrepaidAccount) {
        navigator.navigate(ActionPrepaidAccountsToTransactions(item.id))
    }

    private data class ActionPrepaidAccountsToTransactions(val prepaidAccountId: Long) : NavDirections {
        override fun getActionId(): Int = R.id.actionPrepaidAccountsToTransactions

        /**
         * The key must equal the one CreditTransactionsFragment reads in load.
         */
        override fun getArguments(): Bundle = Bundle().apply { putLong("prepaidAccountId", prepaidAccountId) }
    }
}

class CreditTransactionsFragment : FiListFragment<FiPrepaidAccount, PrepaidTransaction>(
    RowAdapter { Row(it.type.name, it.dateTime.displayShortDate(), it.amount.toPriceString()) }
) {
    private val viewModel by lazy { getViewModel(CreditViewModel::class) }

    override fun load() = viewModel.getPrepaidAccount(requireArguments().getLong("prepaidAccountId"))

    // Newest first: transactions dated the 3rd, 1st and 2nd are shown as 3rd, 2nd, 1st.
    override fun items(data: FiPrepaidAccount) = data.transactions.sortedByDescending { it.dateTime }

    // The title is the sales point name, a space, then the balance as formatted by toPriceString.
    override fun title(data: FiPrepaidAccount) = "${data.salesPointName} ${data.amount.toPriceString()}"
}
