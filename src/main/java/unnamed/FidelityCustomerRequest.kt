package unnamed

import com.torvifen.mc.repository.mc.McCustomerRepository

class FidelityCustomerRequest(val `this$0`: McCustomerRepository)
