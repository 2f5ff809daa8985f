// Stand-in for Minecraft 1.21.1's Attributes (not the real class): the one vanilla attribute used here.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = BuiltInRegistries.ATTRIBUTE.register(
            ResourceLocation.parse("generic.max_health"),
            new RangedAttribute("attribute.name.generic.max_health", 20.0, 1.0, 1024.0));
}
