// Stand-in for Minecraft 1.21.1's DataComponentMap (not the real class): components by type, unchanged once made.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataComponentMap {
    public static final DataComponentMap EMPTY = new DataComponentMap(Map.of());

    private final Map<DataComponentType<?>, Object> values;

    public DataComponentMap(Map<DataComponentType<?>, Object> values) {
        this.values = Map.copyOf(values);
    }

    public boolean has(DataComponentType<?> type) {
        return values.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) values.get(type);
    }

    /** This map with the patch's values set over it. */
    public DataComponentMap apply(DataComponentPatch patch) {
        Map<DataComponentType<?>, Object> merged = new LinkedHashMap<>(values);
        merged.putAll(patch.values());
        return new DataComponentMap(merged);
    }
}
