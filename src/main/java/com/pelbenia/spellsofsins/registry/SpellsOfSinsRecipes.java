/*
 * Registers the recipe serializer for the rune upgrade recipe; the recipe's getSerializer reads it
 * back through SINS_RUNE_UPGRADE_SERIALIZER.
 */
package com.pelbenia.spellsofsins.registry;

import com.pelbenia.spellsofsins.recipe.SinsRuneUpgradeRecipeSerializer;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SpellsOfSinsRecipes {

    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
        DeferredRegister.create(Registries.RECIPE_SERIALIZER, "spellsofsins");

    /**
     * Recipe data whose type is spellsofsins:sins_rune_upgrade is decoded by this serializer,
     * which is created only when the registry populates.
     */
    public static final DeferredHolder<RecipeSerializer<?>, SinsRuneUpgradeRecipeSerializer> SINS_RUNE_UPGRADE_SERIALIZER =
        RECIPE_SERIALIZERS.register("sins_rune_upgrade", SinsRuneUpgradeRecipeSerializer::new);

    public static void register(IEventBus modEventBus) {
        RECIPE_SERIALIZERS.register(modEventBus);
    }
}
