/*
 * Holds twelve arguments as a data class, so equal argument tuples compare and hash equal. On
 * invoke it applies a twelve-parameter function to them.
 */
package unnamed

internal data class MemoizeKey12<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, R>(
    val p1: P1,
    val p2: P2,
    val p3: P3,
    val p4: P4,
    val p5: P5,
    val p6: P6,
    val p7: P7,
    val p8: P8,
    val p9: P9,
    val p10: P10,
    val p11: P11,
    val p12: P12
) : MemoizeKeyContract {

    /**
     * The cast to a twelve-parameter function is unchecked.
     */
    override fun invoke(function: Any?): R = (function as (P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12) -> R).invoke(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12)
}
