package unnamed

import com.torvifen.mc.ui.createOrder.CreateOrderFragment

class CreateOrderFragmentAction(val `this$0`: CreateOrderFragment)
