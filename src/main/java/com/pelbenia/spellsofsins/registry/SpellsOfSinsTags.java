/*
 * Declares the item tag spellsofsins:sins_focus, which the Sins school uses as its focus tag; the
 * items in the tag come from tag data, not from code.
 */
package com.pelbenia.spellsofsins.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class SpellsOfSinsTags {

    /**
     * Tag des focus magiques de l'école Sins.
     */
    public static final TagKey<Item> SINS_FOCUS = TagKey.create(
        Registries.ITEM,
        ResourceLocation.fromNamespaceAndPath("spellsofsins", "sins_focus")
    );
}
