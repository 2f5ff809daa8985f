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
 * Gives Sons of Sins tools single-slot spell containers so they can be imbued.
 */
@EventBusSubscriber(modid = "spellsofsins", bus = EventBusSubscriber.Bus.MOD)
public class SinsToolImbueHandler {

    private static final String OTHER_MOD_ID = "sons_of_sins";

    // Tools that should be imbued with spells
    private static final String[] IMBUABLE_TOOLS = {
        "sinful_pickaxe",
        "sinful_axe",
        "sinful_shovel",
        "sinful_hoe",
        "sinful_sword",
        "butcher_cleaver",
        "sickle_of_struggle"
    };

    /**
     * This runs once while default components are built, so the spell container becomes part of
     * every stack of each listed tool.
     */
    @SubscribeEvent
    public static void onModifyDefaultComponents(ModifyDefaultComponentsEvent event) {
        // Imbue tools from Sons of Sins
        for (String path : IMBUABLE_TOOLS) {
            ResourceLocation itemId = ResourceLocation.fromNamespaceAndPath(OTHER_MOD_ID, path);
            Item item = BuiltInRegistries.ITEM.get(itemId);

            // Don't override if the item already has a spell container
            if (item.components().has(ComponentRegistry.SPELL_CONTAINER.get())) {
                continue;
            }

            // Create a spell container with a single slot
            event.modify(item, builder -> {
                // One slot, with the same arguments SinsArmorImbueHandler passes for the
                // chestplate.
                ISpellContainer spellContainer = ISpellContainer.create(
                    1,
                    true,
                    true
                );

                builder.set(ComponentRegistry.SPELL_CONTAINER.get(), spellContainer);
            });
        }
    }
}
