/*
 * Builds the navigation actions the profile screen can take: an argument-free route to the address
 * screen and a route to the TsPay upsert screen carrying its URL.
 */
package com.torvifen.mc.ui.profile

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torvifen.mc.core.R

/**
 * Only the companion's factory functions produce instances.
 */
class McProfileFragmentDirections private constructor() {
  private data class ActionProfileToUpsertTsPay(
    val tsPayUrl: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionProfileToUpsertTsPay

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The destination must read the URL back under this exact key.
      result.putString("tsPayUrl", this.tsPayUrl)
      return result
    }
  }

  companion object {
    fun actionProfileToAddress(): NavDirections = ActionOnlyNavDirections(R.id.actionProfileToAddress)

    fun actionProfileToUpsertTsPay(tsPayUrl: String): NavDirections = ActionProfileToUpsertTsPay(tsPayUrl)
  }
}
