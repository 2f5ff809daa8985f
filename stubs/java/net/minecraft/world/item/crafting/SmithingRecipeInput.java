// Stand-in for Minecraft 1.21.1's SmithingRecipeInput (not the real record): the smithing table's three slots.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SmithingRecipeInput(ItemStack template, ItemStack base, ItemStack addition) implements RecipeInput {
}
