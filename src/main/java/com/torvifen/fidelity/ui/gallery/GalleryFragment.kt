/*
 * Lists gallery images through FiListFragment and ContentViewModel.getGallery. Each row shows the
 * image with its text, or an empty string when the text is null. There is no onItemSelected
 * override, so taps do nothing.
 */
package com.torvifen.fidelity.ui.gallery

import com.torvifen.fidelity.R
import com.torvifen.fidelity.ui.content.ContentViewModel
import com.torvifen.fidelity.ui.main.FiListFragment
import com.torvifen.mc.model.mc.GalleryImage
import com.torvifen.mc.ui.other.Row
import com.torvifen.mc.ui.other.RowAdapter

class GalleryFragment : FiListFragment<List<GalleryImage>, GalleryImage>(RowAdapter { Row(it.text.orEmpty(), imageUrl = it.image) }) {

    private val viewModel by lazy { getViewModel(ContentViewModel::class) }

    override fun load() = viewModel.getGallery()

    override fun items(data: List<GalleryImage>) = data

    override fun title(data: List<GalleryImage>) = getString(R.string.other_gallery)
}
