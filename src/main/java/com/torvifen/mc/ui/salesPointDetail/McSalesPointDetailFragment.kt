/*
 * Abstract screen that shows one sales point's details, with concrete subclasses supplying the id
 * to load. onViewCreated obtains the view model and wires the toolbar's back navigation. onResume
 * then asks the view model for the details and binds the name, image, contact buttons and address
 * to views. Because viewModel is lateinit, onViewCreated must run before onResume, which the
 * fragment lifecycle already guarantees.
 */
package com.torvifen.mc.ui.salesPointDetail

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.torvifen.mc.common.android.view.PlaceholderImageView
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.base.BaseFragment

abstract class McSalesPointDetailFragment : BaseFragment(R.layout.fragment_sales_point_detail) {
    private lateinit var viewModel: McSalesPointDetailViewModel

    /**
     * Nullable, and passed unchanged to getSalesPointDetails, so a subclass may return null.
     */
    protected abstract val salesPointId: Long?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigned here rather than in onResume so the same instance is reused on every resume.
        viewModel = getViewModel(McSalesPointDetailViewModel::class)

        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationOnClickListener { activity?.onBackPressed() }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the details reload each time the screen returns to the
        // foreground; results are observed on the main scheduler because the callback writes to
        // views.
        viewModel.getSalesPointDetails(salesPointId).observeOn(AppScheduler.main).subscribeResultThenDispose { salesPointDetails ->
            requireView().findViewById<Toolbar>(R.id.toolbar).title = salesPointDetails.name
            requireView().findViewById<PlaceholderImageView>(R.id.placeholderImageView).loadUrl(salesPointDetails.imageUrl)

            // A null phone hides the button; otherwise its click listener captures that specific
            // number.
            salesPointDetails.phone?.let { phone ->
                requireView().findViewById<ImageButton>(R.id.phoneButton).setOnClickListener { contactByPhone(phone) }
            } ?: run {
                requireView().findViewById<ImageButton>(R.id.phoneButton).visibility = View.GONE
            }
            salesPointDetails.email?.let { email ->
                requireView().findViewById<ImageButton>(R.id.mailButton).setOnClickListener { contactByEmail(email) }
            } ?: run {
                requireView().findViewById<ImageButton>(R.id.mailButton).visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.addressTextView).text = salesPointDetails.address
            // The click handler receives the whole details object, not just the address text.
            requireView().findViewById<TextView>(R.id.addressTextView).setOnClickListener { contactByLocation(salesPointDetails) }
        }
    }
}
