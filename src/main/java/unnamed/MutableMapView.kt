/*
 * Mutable map that is also a DefaultValueMap, narrowing its backing map to MutableMap.
 */
package unnamed

public interface MutableMapView<K, V> : MutableMap<K, V>, DefaultValueMap<K, V> {
    override val map: MutableMap<K, V>
}
