/*
 * Lists a points program's prizes through FiListFragment, loaded by the "pointsProgramId"
 * argument.
 */
package com.torvifen.fidelity.ui.pointsProgram.detail

import com.torvifen.fidelity.R
import com.torvifen.fidelity.ui.main.FiListFragment
import com.torvifen.mc.model.mc.PointsProgramDetail

class PointsProgramDetailFragment : FiListFragment<PointsProgramDetail, PointsProgramDetail.Prize>(PrizesAdapter()) {

    private val viewModel by lazy { getViewModel(PointsProgramDetailViewModel::class) }

    override fun load() = viewModel.getPointsProgramDetail(requireArguments().getLong("pointsProgramId"))

    override fun items(data: PointsProgramDetail) = data.prizes

    /**
     * With an amount, the title is the name, a middle dot, then points_program_points filled with
     * amount.toPlainString(). A null amount leaves just the name.
     */
    override fun title(data: PointsProgramDetail) =
        data.amount?.let { getString(R.string.points_program_points, it.toPlainString()) }?.let { "${data.name} · $it" } ?: data.name
}
