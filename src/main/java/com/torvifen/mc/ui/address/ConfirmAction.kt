/*
 * Actions handled by AddressViewModel.onConfirm: the confirm press, then saving or skipping.
 */
package com.torvifen.mc.ui.address

import com.torvifen.mc.model.mc.Address

sealed class ConfirmAction {
    object ConfirmPressed : ConfirmAction()
    class SaveAsDefault(val address: Address) : ConfirmAction()
    class ContinueWithoutSaving(val address: Address) : ConfirmAction()
}
