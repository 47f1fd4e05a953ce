/*
 * Declares a Map that also exposes a map property and a getWithDefault lookup.
 */
package unnamed

interface DefaultValueMap<K, out V> : Map<K, V> {
    val map: Map<K, V>

    fun getWithDefault(key: K): V
}
