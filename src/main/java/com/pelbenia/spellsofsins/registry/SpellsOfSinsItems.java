/*
 * Declares the mod's items in a NeoForge deferred register, creating the grimoire only once the
 * item registry event runs after register is called.
 */
package com.pelbenia.spellsofsins.registry;

import com.pelbenia.spellsofsins.registry.items.SinsGrimoireItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SpellsOfSinsItems {
    /**
     * Entries are named in the spellsofsins namespace, so the grimoire's id is
     * spellsofsins:sins_grimoire.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "spellsofsins");

    /**
     * Typed as SinsGrimoireItem so callers get the spell book without casting. It resolves only after
     * registration.
     */
    public static final DeferredHolder<Item, SinsGrimoireItem> SINS_GRIMOIRE =
            ITEMS.register("sins_grimoire", () -> new SinsGrimoireItem(new Item.Properties()));

    public static void register(IEventBus modEventBus) {
        // Without this call the register never joins the registry event, and SINS_GRIMOIRE stays
        // unresolved.
        ITEMS.register(modEventBus);
    }
}
