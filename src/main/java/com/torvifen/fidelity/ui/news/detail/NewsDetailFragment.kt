/*
 * Shows one news item on the shared detail layout, fetched by the "communicationId" argument on
 * every resume. The screen shows the image, the title, a subtitle with the validity and sales
 * point names, and the body text. A discount QR code appears only when the item has one.
 */
package com.torvifen.fidelity.ui.news.detail

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.torvifen.fidelity.R
import com.torvifen.fidelity.ui.myId.qrCodeBitmap
import com.torvifen.mc.common.displayShortDate
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_fi_detail.*

class NewsDetailFragment : BaseFragment(R.layout.fragment_fi_detail) {

    private lateinit var viewModel: NewsDetailViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getViewModel(NewsDetailViewModel::class)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    }

    override fun onResume() {
        super.onResume()
        viewModel.getNewsDetail(requireArguments().getLong("communicationId")).observeOn(AppScheduler.main).subscribeResultThenDispose { news ->
            imageView.loadUrl(news.image)
            titleTextView.text = news.title
            // The validity line appears if either date is set; a missing date becomes an empty
            // string in the communications_valid text.
            val validity = if (news.validFrom != null || news.validTo != null) {
                getString(R.string.communications_valid, news.validFrom?.displayShortDate().orEmpty(), news.validTo?.displayShortDate().orEmpty())
            } else null
            // Lines are joined with line breaks: with no dates and sales points A and B, the
            // subtitle is "A\nB".
            subtitleTextView.text = (listOfNotNull(validity) + news.salesPoints.map { it.name }).joinToString("\n")
            textView.text = news.text
            qrImageView.isVisible = news.discountQrCode != null
            news.discountQrCode?.let { qrImageView.setImageBitmap(qrCodeBitmap(Gson().toJson(it))) }
        }
    }
}
