/*
 * Two screens over one content entry, both reading it through ContentViewModel.getContent with the
 * "contentId" argument. ContentFragment lists the entry's items through FiListFragment. On a tap
 * it navigates with both the content id and the tapped item's id. ContentItemFragment fetches the
 * same entry again on every resume and shows the item whose id matches "contentItemId". Neither
 * screen works without its arguments, since requireArguments throws when they are absent.
 */
package com.torvifen.fidelity.ui.content

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDirections
import com.torvifen.fidelity.R
import com.torvifen.fidelity.ui.main.FiListFragment
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.model.mc.Content
import com.torvifen.mc.ui.base.BaseFragment
import com.torvifen.mc.ui.other.Row
import com.torvifen.mc.ui.other.RowAdapter
import kotlinx.android.synthetic.main.fragment_fi_detail.*

class ContentFragment : FiListFragment<Content, Content.Item>(RowAdapter { Row(it.title, imageUrl = it.image) }) {

    private val viewModel by lazy { getViewModel(ContentViewModel::class) }

    override fun load() = viewModel.getContent(requireArguments().getLong("contentId"))

    // sortedBy is stable, so items sharing a position keep their incoming order: positions 2, 1, 2
    // come out as 1, 2, 2.
    override fun items(data: Content) = data.items.sortedBy { it.position }

    override fun title(data: Content) = data.title

    override fun onItemSelected(item: Content.Item) {
        navigator.navigate(ActionContentToContentItem(requireArguments().getLong("contentId"), item.id))
    }

    private data class ActionContentToContentItem(val contentId: Long, val contentItemId: Long) : NavDirections {
        override fun getActionId(): Int = R.id.actionContentToContentItem

        /**
         * These keys must match the ones ContentItemFragment reads back.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putLong("contentId", contentId)
            putLong("contentItemId", contentItemId)
        }
    }
}

class ContentItemFragment : BaseFragment(R.layout.fragment_fi_detail) {

    private val viewModel by lazy { getViewModel(ContentViewModel::class) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    }

    override fun onResume() {
        super.onResume()
        // If no item carries the requested id, firstOrNull yields null and none of the views below
        // are filled.
        viewModel.getContent(requireArguments().getLong("contentId")).observeOn(AppScheduler.main).subscribeResultThenDispose { content ->
            content.items.firstOrNull { it.id == requireArguments().getLong("contentItemId") }?.let { item ->
                toolbar.title = content.title
                imageView.loadUrl(item.image)
                titleTextView.text = item.title
                textView.text = item.description
            }
        }
    }
}
