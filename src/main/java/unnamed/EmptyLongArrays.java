/*
 * Provides four zero-length long arrays as shared static constants.
 */
package unnamed;

/** Shared empty long arrays. */
public final class EmptyLongArrays {
    /**
     * Each initializer creates its own array, so the four are distinct objects under ==.
     */
    public static final long[] EMPTY_LONGS_A = {},
                               EMPTY_LONGS_B = {},
                               EMPTY_LONGS_C = {},
                               EMPTY_LONGS_D = {};
}
