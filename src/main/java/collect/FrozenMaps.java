package collect;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FrozenMaps {
    private FrozenMaps() {
    }

    /** An unmodifiable map of the first size key and value pairs, in order. */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> create(int size, Object[] alternatingKeysAndValues, Object unused) {
        Map<K, V> map = new LinkedHashMap<>();
        for (int i = 0; i < 2 * size; i += 2) {
            map.put((K) alternatingKeysAndValues[i], (V) alternatingKeysAndValues[i + 1]);
        }
        return Collections.unmodifiableMap(map);
    }
}
