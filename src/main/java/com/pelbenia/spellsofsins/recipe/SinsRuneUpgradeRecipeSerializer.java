/*
 * Converts the upgrade recipe to and from recipe data and network buffers. Both forms carry
 * exactly the three ingredients the recipe holds and rebuild it through its constructor.
 */
package com.pelbenia.spellsofsins.recipe;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;

/**
 * Sérialiseur pour les recettes de forge SinsRuneUpgrade.
 */
public class SinsRuneUpgradeRecipeSerializer implements RecipeSerializer<SinsRuneUpgradeRecipe> {

    /**
     * Each field is required, so recipe data missing template, base or addition fails to decode;
     * the getters supply the same values when encoding.
     */
    public static final MapCodec<SinsRuneUpgradeRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Ingredient.CODEC.fieldOf("template").forGetter(SinsRuneUpgradeRecipe::templateIngredient),
            Ingredient.CODEC.fieldOf("base").forGetter(SinsRuneUpgradeRecipe::baseIngredient),
            Ingredient.CODEC.fieldOf("addition").forGetter(SinsRuneUpgradeRecipe::additionIngredient)
    ).apply(instance, SinsRuneUpgradeRecipe::new));

    /**
     * Entries are written and read in template, base, addition order, which must match the
     * constructor's parameter order so each decoded ingredient lands in the right slot.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SinsRuneUpgradeRecipe> STREAM_CODEC =
        StreamCodec.composite(
            Ingredient.CONTENTS_STREAM_CODEC, SinsRuneUpgradeRecipe::templateIngredient,
            Ingredient.CONTENTS_STREAM_CODEC, SinsRuneUpgradeRecipe::baseIngredient,
            Ingredient.CONTENTS_STREAM_CODEC, SinsRuneUpgradeRecipe::additionIngredient,
            SinsRuneUpgradeRecipe::new
        );

    @Override
    public MapCodec<SinsRuneUpgradeRecipe> codec() {
        return CODEC;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, SinsRuneUpgradeRecipe> streamCodec() {
        return STREAM_CODEC;
    }
}
