/*
 * Defines a smithing recipe that takes three ingredients, one per smithing slot, and outputs a
 * copy of the armor base with an extra Sins spell power modifier. matches decides whether the
 * craft is allowed. assemble builds the result from the actual slot contents. getResultItem builds
 * a preview from the first item the base ingredient lists, using the same slot mapping and
 * modifier. The serializer's codecs build the recipe through the constructor and read the
 * ingredients back through the three getters.
 */
package com.pelbenia.spellsofsins.recipe;

import com.pelbenia.spellsofsins.registry.SpellsOfSinsAttributes;
import com.pelbenia.spellsofsins.registry.SpellsOfSinsRecipes;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;

/**
 * Recette de forge ajoutant le bonus Sins Spell Power sur une pièce d'armure.
 */
public class SinsRuneUpgradeRecipe implements SmithingRecipe {

    /**
     * Used with ADD_MULTIPLIED_BASE, so it adds this fraction of the attribute's base. With a base
     * of 1.0, Sins spell power goes from 1.0 to 1.1 while the piece is worn.
     */
    public static final double SPELL_POWER_BONUS = 0.1; // +10%

    private final Ingredient template;
    private final Ingredient base;
    private final Ingredient addition;

    public SinsRuneUpgradeRecipe(Ingredient template, Ingredient base, Ingredient addition) {
        this.template = template;
        this.base = base;
        this.addition = addition;
    }

    public Ingredient templateIngredient() { return template; }
    public Ingredient baseIngredient() { return base; }
    public Ingredient additionIngredient() { return addition; }

    @Override
    public boolean matches(SmithingRecipeInput input, Level level) {
        // All three slots must pass, and the level is not consulted.
        return template.test(input.template())
            && base.test(input.base())
            && addition.test(input.addition());
    }

    @Override
    public ItemStack assemble(SmithingRecipeInput input, HolderLookup.Provider registries) {
        ItemStack baseStack = input.base();
        // Copying leaves the stack in the base slot unchanged and keeps its other components on
        // the result.
        ItemStack result = baseStack.copy();

        // Ajouter le modificateur SINS_SPELL_POWER uniquement sur les pièces d'armure
        if (!(result.getItem() instanceof ArmorItem armorItem)) {
            // A non-armor base yields an empty stack, so no output appears even when matches
            // passed.
            return ItemStack.EMPTY;
        }
        // A chestplate, for example, maps to CHEST, so the bonus counts only while it is worn
        // there; any other slot falls back to the ARMOR group.
        EquipmentSlotGroup slot = switch (armorItem.getEquipmentSlot()) {
            case HEAD  -> EquipmentSlotGroup.HEAD;
            case CHEST -> EquipmentSlotGroup.CHEST;
            case LEGS  -> EquipmentSlotGroup.LEGS;
            case FEET  -> EquipmentSlotGroup.FEET;
            default    -> EquipmentSlotGroup.ARMOR;
        };

        // Starts from the stack's current modifier list, or an empty one, so the bonus is added
        // next to the modifiers the piece already lists; set then replaces the whole component
        // with the updated list.
        ItemAttributeModifiers existing = result.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        ItemAttributeModifiers updated = existing.withModifierAdded(
            SpellsOfSinsAttributes.SINS_SPELL_POWER,
            new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("spellsofsins", "sins_rune_upgrade"),
                SPELL_POWER_BONUS,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE
            ),
            slot
        );
        result.set(DataComponents.ATTRIBUTE_MODIFIERS, updated);
        return result;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        // Retourne un exemple de résultat (la base avec le bonus)
        ItemStack[] possibleBases = base.getItems();
        // An ingredient that lists no items leaves nothing to preview.
        if (possibleBases.length == 0) return ItemStack.EMPTY;
        ItemStack preview = possibleBases[0].copy();
        // If the first listed item is not armor, the preview is a plain copy without the bonus.
        if (preview.getItem() instanceof ArmorItem armorItem) {
            EquipmentSlotGroup slot = switch (armorItem.getEquipmentSlot()) {
                case HEAD  -> EquipmentSlotGroup.HEAD;
                case CHEST -> EquipmentSlotGroup.CHEST;
                case LEGS  -> EquipmentSlotGroup.LEGS;
                case FEET  -> EquipmentSlotGroup.FEET;
                default    -> EquipmentSlotGroup.ARMOR;
            };
            ItemAttributeModifiers existing = preview.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
            ItemAttributeModifiers updated = existing.withModifierAdded(
                SpellsOfSinsAttributes.SINS_SPELL_POWER,
                new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("spellsofsins", "sins_rune_upgrade"),
                    SPELL_POWER_BONUS,
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE
                ),
                slot
            );
            preview.set(DataComponents.ATTRIBUTE_MODIFIERS, updated);
        }
        return preview;
    }

    @SuppressWarnings("removal")
    @Override
    public boolean isTemplateIngredient(ItemStack stack) {
        // Each slot test reuses the ingredient that matches checks for that slot, so both agree on
        // which items may go there.
        return template.test(stack);
    }

    @SuppressWarnings("removal")
    @Override
    public boolean isBaseIngredient(ItemStack stack) {
        return base.test(stack);
    }

    @SuppressWarnings("removal")
    @Override
    public boolean isAdditionIngredient(ItemStack stack) {
        return addition.test(stack);
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        // Reads the deferred holder, so it only resolves after SpellsOfSinsRecipes has registered
        // the serializer.
        return SpellsOfSinsRecipes.SINS_RUNE_UPGRADE_SERIALIZER.get();
    }
}
