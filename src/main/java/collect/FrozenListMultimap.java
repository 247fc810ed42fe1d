/*
 * Maps string keys to frozen copies of their lists, held in a Guava ImmutableMap.
 */
package collect;

import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

public final class FrozenListMultimap {
    public final ImmutableMap<String, FrozenList> map;

    public FrozenListMultimap(Map<String, ? extends List<?>> entries) {
        // ImmutableMap rejects null keys and values with NullPointerException, so every entry
        // needs a key and a list.
        ImmutableMap.Builder<String, FrozenList> builder = ImmutableMap.builder();
        for (Map.Entry<String, ? extends List<?>> entry : entries.entrySet()) {
            builder.put(entry.getKey(), FrozenList.copyOf(entry.getValue()));
        }
        map = builder.build();
    }

    /** The values under the key, or an empty list. */
    public FrozenList get(String key) {
        FrozenList values = map.get(key);
        // Absent keys give the shared empty list, so callers can iterate without a null check.
        return values == null ? ArrayFrozenList.EMPTY : values;
    }
}
