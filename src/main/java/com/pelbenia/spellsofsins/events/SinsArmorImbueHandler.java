package com.pelbenia.spellsofsins.events;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.registries.ComponentRegistry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;

/**
 * Gives the Remnant Chestplate a single-slot spell container so it can be imbued.
 */
@EventBusSubscriber(modid = "spellsofsins", bus = EventBusSubscriber.Bus.MOD)
public class SinsArmorImbueHandler {

    private static final String OTHER_MOD_ID = "sons_of_sins";
    private static final String CHESTPLATE_PATH = "remnant_chestplate";

    /**
     * This runs once while default components are built, so the change applies to every chestplate
     * stack.
     */
    @SubscribeEvent
    public static void onModifyDefaultComponents(ModifyDefaultComponentsEvent event) {
        ResourceLocation itemId = ResourceLocation.fromNamespaceAndPath(OTHER_MOD_ID, CHESTPLATE_PATH);
        Item chestplate = BuiltInRegistries.ITEM.get(itemId);

        // Don't override if the item already has a spell container
        if (chestplate.components().has(ComponentRegistry.SPELL_CONTAINER.get())) {
            return;
        }

        // Create a spell container with a single slot
        event.modify(chestplate, builder -> {
            // One slot, with the same flags SinsToolImbueHandler passes, so the chestplate and the
            // tools behave alike when imbued.
            ISpellContainer spellContainer = ISpellContainer.create(1, true, true);

            builder.set(ComponentRegistry.SPELL_CONTAINER.get(), spellContainer);
        });
    }
}
