/*
 * Builds the navigation directions from the program list to the program detail screen, carrying
 * the chosen program's id. The private constructor and private data class leave the companion
 * function as the only way to create them.
 */
package com.torvifen.fidelity.ui.pointsProgram.list

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torvifen.fidelity.R

class PointProgramsFragmentDirections private constructor() {
    private data class ActionPointProgramsFragmentToPointsProgramDetailFragment(val pointsProgramId: Long) : NavDirections {
        override fun getActionId() = R.id.action_pointProgramsFragment_to_pointsProgramDetailFragment

        /**
         * Every call builds a new Bundle holding the id under the key pointsProgramId.
         */
        override fun getArguments() = Bundle().apply {
            putLong("pointsProgramId", this@ActionPointProgramsFragmentToPointsProgramDetailFragment.pointsProgramId)
        }
    }

    companion object {
        fun actionPointProgramsFragmentToPointsProgramDetailFragment(pointsProgramId: Long): NavDirections = ActionPointProgramsFragmentToPointsProgramDetailFragment(pointsProgramId)
    }
}
