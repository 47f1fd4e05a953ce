/*
 * Offers a bounds check over a byte range and a long read at a byte index.
 */
package unnamed

import java.nio.ByteBuffer
import java.nio.ByteOrder

object ByteArrayUtils {
    fun checkRange(buffer: ByteArray?, offset: Int, length: Int) {
        if (offset < 0 || length < 0 || offset + length > buffer!!.size) throw ArrayIndexOutOfBoundsException(offset + length)
    }

    /**
     * Eight bytes are read from index in native byte order, so the result depends on the hardware.
     */
    fun readLong(buffer: ByteArray?, index: Int): Long = ByteBuffer.wrap(buffer!!).order(ByteOrder.nativeOrder()).getLong(index)
}
