// Stand-in for Minecraft 1.21.1's DataComponents (not the real class): the vanilla components the mod uses.
package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class DataComponents {
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = new DataComponentType<>();

    static {
        BuiltInRegistries.DATA_COMPONENT_TYPE.register(ResourceLocation.parse("attribute_modifiers"), ATTRIBUTE_MODIFIERS);
    }
}
