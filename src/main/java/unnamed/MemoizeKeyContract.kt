/*
 * Declares one untyped invoke that takes and returns any value.
 */
package unnamed

interface MemoizeKeyContract {
    fun invoke(function: Any?): Any?
}
