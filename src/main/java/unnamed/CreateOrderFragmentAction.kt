/*
 * Holds a CreateOrderFragment reference and declares no behaviour of its own.
 */
package unnamed

import com.torvifen.mc.ui.createOrder.CreateOrderFragment

class CreateOrderFragmentAction(val fragment: CreateOrderFragment)
