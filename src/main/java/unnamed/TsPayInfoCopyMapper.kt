/*
 * Attaches fetched TsPay customer info to the owner's TsPayInfo by copying it with that field
 * replaced, then wraps the copy as a success result.
 */
package unnamed

import com.torvifen.cassanova.mobile.commerce.entity.impl.TsPayCustomerInfo
import com.torvifen.mc.model.mc.TsPayInfo
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.toMcSuccess

class TsPayInfoCopyMapper(
    val owner: TsPayContextHolder
) : ((TsPayCustomerInfo) -> McResult<TsPayInfo>) {

    override fun invoke(tsPayCustomerInfo: TsPayCustomerInfo): McResult<TsPayInfo> = owner.tsPayInfo.copy(tsPayCustomerInfo = tsPayCustomerInfo).toMcSuccess()
}
