/*
 * Same action as BottomNewsFragmentDirections, storing the id under "communicationId".
 * NewsListFragment uses this object for every tap, whichever NewsFragment variant hosts the list.
 */
package com.torvifen.fidelity.ui.news

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torvifen.fidelity.R

class OtherNewsFragmentDirections private constructor() {
  private data class ActionNewsToNewsDetail(val communicationId: Long) : NavDirections {
    override fun getActionId(): Int = R.id.actionNewsToNewsDetail

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("communicationId", this.communicationId)
      return result
    }
  }

  companion object {
    fun actionNewsToNewsDetail(communicationId: Long): NavDirections = ActionNewsToNewsDetail(communicationId)
  }
}
