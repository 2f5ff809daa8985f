package com.pelbenia.spellsofsins.events;

import com.pelbenia.spellsofsins.registry.SpellsOfSinsAttributes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

/**
 * Handles attribute modifiers for items from sons_of_sins.
 * Adds +15% sins_spell_power (ADD_MULTIPLIED_BASE) when held in mainhand.
 */
@EventBusSubscriber(modid = "spellsofsins")
public class SinsItemMagicBoostHandler {

    private static final String OTHER_MOD_ID = "sons_of_sins";
    /**
     * This is a fraction used with ADD_MULTIPLIED_BASE: a base of 1.0 becomes 1.15.
     */
    private static final double SINS_SPELL_POWER_BONUS = 0.15;  // +15% spell power
    
    // Items from sons_of_sins that should grant sins_spell_power when in mainhand
    private static final String[] BOOSTED_ITEMS = {
        "sickle_of_struggle",
        "butcher_cleaver",
        "flesh_sword"
    };

    /**
     * Runs for every item stack as its default modifiers are built. Stacks that are not one of the
     * listed items are left unchanged.
     */
    @SubscribeEvent
    public static void onItemAttributeModifiers(ItemAttributeModifierEvent event) {
        for (String itemPath : BOOSTED_ITEMS) {
            // The paths must match the registry names used by the sons_of_sins mod.
            // butcher_cleaver and sickle_of_struggle also receive spell slots in
            // SinsToolImbueHandler.
            ResourceLocation itemId = ResourceLocation.fromNamespaceAndPath(OTHER_MOD_ID, itemPath);
            Item targetItem = BuiltInRegistries.ITEM.get(itemId);

            // Only modify if the stack is the correct item
            if (!event.getItemStack().is(targetItem)) {
                continue;
            }

            // Add +15% sins_spell_power bonus
            event.addModifier(
                    SpellsOfSinsAttributes.SINS_SPELL_POWER,
                    new AttributeModifier(
                            ResourceLocation.fromNamespaceAndPath("spellsofsins", "sins_magic_boost_" + itemPath),
                            SINS_SPELL_POWER_BONUS,
                            AttributeModifier.Operation.ADD_MULTIPLIED_BASE
                    ),
                    EquipmentSlotGroup.MAINHAND
            );
            // A stack is exactly one item, so once a match is found the remaining entries cannot
            // match.
            break; // Found matching item, no need to continue
        }
    }
}
