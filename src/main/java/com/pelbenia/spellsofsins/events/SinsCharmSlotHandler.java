package com.pelbenia.spellsofsins.events;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Handles Curios charm slot compatibility for items from sons_of_sins.
 * These items are made equippable in the charm slot via the Curios API.
 */
@EventBusSubscriber(modid = "spellsofsins", bus = EventBusSubscriber.Bus.MOD)
public class SinsCharmSlotHandler {

    private static final String OTHER_MOD_ID = "sons_of_sins";
    private static final String CURIO_SLOT_NAME = "charm";
    
    // Items from sons_of_sins that should be charmable
    private static final String[] CHARM_ITEMS = {
        "w"
    };

    /**
     * Lifecycle setup events arrive on the mod bus, which is why this class subscribes with
     * Bus.MOD.
     */
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the lambda on the main thread after parallel setup, so the registry
        // reads and curio registrations happen one at a time.
        event.enqueueWork(() -> {
            for (String itemPath : CHARM_ITEMS) {
                ResourceLocation itemId = ResourceLocation.fromNamespaceAndPath(OTHER_MOD_ID, itemPath);
                Item item = BuiltInRegistries.ITEM.get(itemId);
                
                // Register this item as a curio in the charm slot
                CuriosApi.registerCurio(item, new SinsCharmCurio());
            }
        });
    }

    /**
     * Each listed item gets its own instance. The class has no state, so every instance behaves
     * the same.
     */
    private static class SinsCharmCurio implements ICurioItem {
        @Override
        public boolean canEquip(SlotContext slotContext, ItemStack stack) {
            // Only a slot whose identifier is exactly "charm" accepts the item. Every other Curios
            // slot refuses it.
            return slotContext.identifier().equals(CURIO_SLOT_NAME);
        }
    }
}
