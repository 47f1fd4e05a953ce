package unnamed

public class ReadOnlyDefaultMap<K, V> constructor(
    private val backing: Map<K, V>,
    private val defaultValue: (K) -> V,
) : DefaultValueMap<K, V>, Map<K, V> by backing {

    override val map: Map<K, V>
        get() = backing

    // The default is used only for absent keys, not for keys mapped to null.
    override fun getWithDefault(key: K): V {
        val value = backing.get(key)
        // A null value is ambiguous, so containsKey separates a stored null from an absent key.
        if (value == null) {
            return if (backing.containsKey(key)) value as V else defaultValue(key)
        }
        return value
    }

    /**
     * Equality and hash come from backing, so this matches any map with the same entries.
     */
    override fun equals(other: Any?): Boolean = backing.equals(other)

    override fun hashCode(): Int = backing.hashCode()

    override fun toString(): String = backing.toString()
}
