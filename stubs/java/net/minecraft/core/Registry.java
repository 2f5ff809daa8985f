// Stand-in for Minecraft 1.21.1's Registry (not the real class): ids to values, in registration order.
// get answers null for an id it lacks, getOptional empty. Every registry made is listed, in the order made, for the loader.
package net.minecraft.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private static final Map<ResourceLocation, Registry<?>> REGISTRIES = new LinkedHashMap<>();

    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> entries = new LinkedHashMap<>();
    /** Tag id to the ids of its entries, read from data. */
    private final Map<ResourceLocation, Set<ResourceLocation>> tags = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
        REGISTRIES.put(key.location(), this);
    }

    public static Registry<?> byKey(ResourceLocation id) {
        return REGISTRIES.get(id);
    }

    public static Collection<Registry<?>> all() {
        return REGISTRIES.values();
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public Holder.Reference<T> register(ResourceLocation id, T value) {
        if (entries.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        entries.put(id, holder);
        return holder;
    }

    /**
     * An unknown id gives null in every stub registry; Minecraft's defaulted registries, such as
     * items and entity types, give their default entry instead.
     */
    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = entries.get(id);
        return holder == null ? null : holder.value();
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(get(id));
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(entries.get(id));
    }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key.location()).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key.location() + ": " + key.location()));
    }

    /**
     * An unregistered value gives null here even in registries Minecraft defaults, which answer
     * the default key.
     */
    public ResourceLocation getKey(T value) {
        return entries.values().stream().filter(h -> h.value() == value).findFirst().map(h -> h.key().location()).orElse(null);
    }

    public Set<ResourceLocation> keySet() {
        return entries.keySet();
    }

    public Set<ResourceLocation> tag(ResourceLocation tagId) {
        return tags.computeIfAbsent(tagId, id -> new java.util.LinkedHashSet<>());
    }
}
