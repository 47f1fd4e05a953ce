/*
 * Builds navigation directions for each destination the Other screen can reach, each tied to one
 * action id. Actions without arguments use ActionOnlyNavDirections, while the content action uses
 * a private data class that packs its id into a Bundle. The private constructor leaves the
 * companion factories as the only way to get directions.
 */
package com.torvifen.fidelity.ui.other

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torvifen.fidelity.R

class FiOtherFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same contentId compare equal.
   */
  private data class ActionOtherToContent(val contentId: Long) : NavDirections {
    override fun getActionId(): Int = R.id.actionOtherToContent

    /**
     * Each call builds a new Bundle, so the destination reads contentId as a Long.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("contentId", this.contentId)
      return result
    }
  }

  companion object {
    fun actionOtherToGallery(): NavDirections = ActionOnlyNavDirections(R.id.actionOtherToGallery)

    fun actionOtherToNews(): NavDirections = ActionOnlyNavDirections(R.id.actionOtherToNews)

    fun actionOtherToMyId(): NavDirections = ActionOnlyNavDirections(R.id.actionOtherToMyId)

    fun actionOtherToProfile(): NavDirections = ActionOnlyNavDirections(R.id.actionOtherToProfile)

    fun actionOtherToContent(contentId: Long): NavDirections = ActionOtherToContent(contentId)

    fun actionOtherToSalesPoints(): NavDirections = ActionOnlyNavDirections(R.id.actionOtherToSalesPoints)

    fun actionOtherToPointsPrograms(): NavDirections =
        ActionOnlyNavDirections(R.id.actionOtherToPointsPrograms)

    fun actionOtherToCredit(): NavDirections = ActionOnlyNavDirections(R.id.actionOtherToCredit)
  }
}
