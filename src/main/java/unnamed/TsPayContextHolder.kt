/*
 * Holds a TsPayInfo as a read-only property, so it can be passed around as one object.
 */
package unnamed

import com.torvifen.mc.model.mc.TsPayInfo

class TsPayContextHolder(val tsPayInfo: TsPayInfo)
