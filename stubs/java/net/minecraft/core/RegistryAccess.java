// Stand-in for Minecraft 1.21.1's RegistryAccess (not the real class): every registry, built-in or read from data.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess INSTANCE = new RegistryAccess();

    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        @SuppressWarnings("unchecked")
        Registry<T> registry = (Registry<T>) Registry.byKey(key.location());
        if (registry == null) throw new IllegalStateException("Missing registry: " + key.location());
        return registry;
    }
}
