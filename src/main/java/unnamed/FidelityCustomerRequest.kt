/*
 * Holds a McCustomerRepository reference and declares no behaviour of its own.
 */
package unnamed

import com.torvifen.mc.repository.mc.McCustomerRepository

class FidelityCustomerRequest(val repository: McCustomerRepository)
