/*
 * Makes the listed sons_of_sins items wearable as Curios charms that raise sins spell power and
 * maximum mana. At common setup, queued work looks up each listed item in the item registry and
 * registers a SinsMagicCurio for it with the Curios API. Curios then asks that curio for attribute
 * modifiers per slot, and it returns the two bonuses only when the slot identifier is the charm
 * slot.
 */
package com.pelbenia.spellsofsins.events;

import com.pelbenia.spellsofsins.registry.SpellsOfSinsAttributes;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Handles Curios magic boost attributes for other mods' items in the Charm slot.
 * Adds +20% sins_spell_power and +100 max mana when in the Charm slot.
 */
@EventBusSubscriber(modid = "spellsofsins", bus = EventBusSubscriber.Bus.MOD)
public class SinsCurioMagicBoostHandler {

    private static final String OTHER_MOD_ID = "sons_of_sins";
    private static final String CURIO_SLOT_NAME = "charm";
    /**
     * Multiplied by the attribute's base value, so a base of 1.0 gains 0.20.
     */
    private static final double SINS_SPELL_POWER_BONUS = 0.20;  // +20% spell power
    /**
     * Added as a flat amount, so a max mana of 100 becomes 200.
     */
    private static final double MAX_MANA_BONUS = 100.0;        // +100 mana
    
    // Items from other mods that should grant sins magic boost when in Charm slot
    private static final String[] BOOSTED_CURIOS = {
        "ether_engine"
    };

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers registration so it runs on the main thread after the parallel setup
        // phase, not on a setup worker thread.
        event.enqueueWork(() -> {
            for (String itemPath : BOOSTED_CURIOS) {
                ResourceLocation itemId = ResourceLocation.fromNamespaceAndPath(OTHER_MOD_ID, itemPath);
                Item item = BuiltInRegistries.ITEM.get(itemId);
                
                // Register this item as a curio in the charm slot
                CuriosApi.registerCurio(item, new SinsMagicCurio(itemPath));
            }
        });
    }

    private static class SinsMagicCurio implements ICurioItem {
        private final String itemPath;

        /**
         * The path is kept so that modifier ids differ per item: two different boosted items worn
         * together get separate ids, so their bonuses add instead of one overwriting the other.
         */
        public SinsMagicCurio(String itemPath) {
            this.itemPath = itemPath;
        }

        @Override
        public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(
                SlotContext slotContext,
                ResourceLocation id,
                ItemStack stack) {
            
            Multimap<Holder<Attribute>, AttributeModifier> map =
                    LinkedHashMultimap.create();

            // Check if in charm slot
            if (!slotContext.identifier().equals(CURIO_SLOT_NAME)) {
                // Any slot other than the charm slot gets an empty map, so the item grants nothing
                // there.
                return map;
            }

            // Add +20% sins_spell_power bonus
            map.put(
                    SpellsOfSinsAttributes.SINS_SPELL_POWER,
                    new AttributeModifier(
                            ResourceLocation.fromNamespaceAndPath("spellsofsins", "sins_curio_spell_power_" + itemPath),
                            SINS_SPELL_POWER_BONUS,
                            AttributeModifier.Operation.ADD_MULTIPLIED_BASE
                    )
            );

            // Add +100 max mana bonus
            map.put(
                    AttributeRegistry.MAX_MANA,
                    new AttributeModifier(
                            ResourceLocation.fromNamespaceAndPath("spellsofsins", "sins_curio_max_mana_" + itemPath),
                            MAX_MANA_BONUS,
                            AttributeModifier.Operation.ADD_VALUE
                    )
            );

            return map;
        }
    }
}
