/*
 * Shows the list of points programs with pull-to-refresh and opens a program's detail screen when
 * one is picked. onViewCreated wires the toolbar, list and spinner, and it starts the spinner.
 * onResume then subscribes to the view model's records, which fill the adapter and stop the
 * spinner. It also subscribes to adapter events, which navigate using the picked program's id.
 * Both subscriptions are made again on every resume.
 */
package com.torvifen.fidelity.ui.pointsProgram.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvifen.fidelity.R
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_points_programs.*

class PointProgramsFragment : BaseFragment(R.layout.fragment_points_programs) {
    private val adapter = PointsProgramsAdapter()

    // Set in onViewCreated, which runs before onResume, so onResume can use it.
    private lateinit var viewModel: PointProgramsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getViewModel(PointProgramsViewModel::class)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The spinner shows from the start and stays on until the first records arrive.
        refreshSpinner.isRefreshing = true
        refreshSpinner.setOnRefreshListener {
            viewModel.refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.getRecords()
            .observeOn(AppScheduler.main)
            .subscribeQueryThenDispose { records ->
                adapter.updateItems(records)
                refreshSpinner.isRefreshing = false
            }
        // Each event carries the chosen program, whose id becomes the detail screen's argument.
        adapter.adapterEvents.observeOn(AppScheduler.main).subscribe { pointsProgram ->
            navigator.navigate(
                PointProgramsFragmentDirections.actionPointProgramsFragmentToPointsProgramDetailFragment(
                    pointsProgram.id
                )
            )
        }.thenDispose()
    }
}
