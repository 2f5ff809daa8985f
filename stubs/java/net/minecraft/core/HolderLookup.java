// Stand-in for Minecraft 1.21.1's HolderLookup (not the real interface): the registries a recipe may read.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
