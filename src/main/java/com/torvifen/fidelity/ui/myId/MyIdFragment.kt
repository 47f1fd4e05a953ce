/*
 * Shows the customer's ID as a QR code on the shared detail layout, with the header image hidden.
 * Each resume fetches a MyIdQrCode and puts its cstm value in the title text. It then serialises
 * the whole object to JSON with Gson and renders that as the QR bitmap.
 */
package com.torvifen.fidelity.ui.myId

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import com.google.gson.Gson
import com.torvifen.fidelity.R
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_fi_detail.*

class MyIdFragment : BaseFragment(R.layout.fragment_fi_detail) {

    private lateinit var viewModel: MyIdViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned here, before onResume reads it.
        viewModel = getViewModel(MyIdViewModel::class)
        toolbar.setTitle(R.string.other_my_id)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        imageView.isGone = true
    }

    override fun onResume() {
        super.onResume()
        viewModel.getMyIdQrCode().observeOn(AppScheduler.main).subscribeResultThenDispose { qrCode ->
            titleTextView.text = qrCode.cstm
            qrImageView.visibility = View.VISIBLE
            qrImageView.setImageBitmap(qrCodeBitmap(Gson().toJson(qrCode)))
        }
    }
}
