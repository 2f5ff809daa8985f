// Stand-in for Minecraft 1.21.1's Item (not the real class): an item and its default components.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;

public class Item {
    private DataComponentMap components = DataComponentMap.EMPTY;

    public Item(Properties properties) {
    }

    public DataComponentMap components() {
        return components;
    }

    /** What ModifyDefaultComponentsEvent does to an item: the patch is set over its defaults. */
    public void modifyDefaultComponentsFrom(DataComponentPatch patch) {
        components = components.apply(patch);
    }

    public static class Properties {
    }
}
