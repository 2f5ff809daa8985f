// Stand-in for Minecraft 1.21.1's DataComponentPatch (not the real class): components set over defaults.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;

public record DataComponentPatch(Map<DataComponentType<?>, Object> values) {
    public static class Builder {
        private final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) {
            values.put(type, value);
            return this;
        }

        public DataComponentPatch build() {
            return new DataComponentPatch(values);
        }
    }
}
