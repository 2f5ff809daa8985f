/*
 * Adds a spell-power bonus to the four pieces of a sons_of_sins armor set whenever the game
 * collects an item stack's attribute modifiers. Each event resolves every set entry to a
 * registered item, finds the one this stack is, and attaches a modifier bound to that piece's slot
 * group, so it counts only while worn in its own slot.
 */
package com.pelbenia.spellsofsins.events;

import com.pelbenia.spellsofsins.registry.SpellsOfSinsAttributes;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

/**
 * Handles attribute modifiers for armor pieces.
 * Adds +15% sins_spell_power (ADD_MULTIPLIED_BASE) to the sons_of_sins Remnant Set.
 */
@EventBusSubscriber(modid = "spellsofsins")
public class SinsArmorAttributeHandler {

    /**
     * Namespace joined with each map key to form the registry id of a set piece.
     */
    private static final String OTHER_MOD_ID = "sons_of_sins";
    
    // Remnant Set items
    private static final Map<String, EquipmentSlotGroup> REMNANT_SET = Map.of(
        "remnant_helmet", EquipmentSlotGroup.HEAD,
        "remnant_chestplate", EquipmentSlotGroup.CHEST,
        "remnant_leggings", EquipmentSlotGroup.LEGS,
        "remnant_boots", EquipmentSlotGroup.FEET
    );

    @SubscribeEvent
    public static void onItemAttributeModifiers(ItemAttributeModifierEvent event) {
        for (var entry : REMNANT_SET.entrySet()) {
            String itemPath = entry.getKey();
            EquipmentSlotGroup slotGroup = entry.getValue();

            // The modifier id below embeds this same path, so each piece has its own id and the
            // four bonuses add up instead of replacing one another: with a base of 1.0 and all
            // four worn, the value becomes 1.0 + 4 × 0.15 = 1.6.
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
                            ResourceLocation.fromNamespaceAndPath("spellsofsins", "sins_armor_bonus_" + itemPath),
                            0.15,
                            AttributeModifier.Operation.ADD_MULTIPLIED_BASE
                    ),
                    slotGroup
            );
            break; // Found matching item, no need to continue
        }
    }
}
