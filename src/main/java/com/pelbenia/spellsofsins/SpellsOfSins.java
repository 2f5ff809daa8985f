/*
 * Hands the mod event bus to seven registers in a fixed order, so that each register's deferred
 * entries are added when the loader fires its registry events.
 */
package com.pelbenia.spellsofsins;

import com.pelbenia.spellsofsins.registry.SpellsOfSinsAttributes;
import com.pelbenia.spellsofsins.registry.SpellsOfSinsEffects;
import com.pelbenia.spellsofsins.registry.SpellsOfSinsItems;
import com.pelbenia.spellsofsins.registry.SpellsOfSinsRecipes;
import com.pelbenia.spellsofsins.registry.SpellsOfSinsSchools;
import com.pelbenia.spellsofsins.registry.SpellsOfSinsSounds;
import com.pelbenia.spellsofsins.registry.SpellsOfSinsSpells;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point of the mod: hands the mod event bus to every register. Schools go before spells, since
 * the spells name their school.
 */
@Mod("spellsofsins")
public class SpellsOfSins {
    /**
     * Shared logger for the whole mod; other classes, such as the ether curse spell, log their
     * warnings through it.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(SpellsOfSins.class);

    /**
     * The loader passes both arguments, and the container is not used here; every register must be
     * hooked to the bus in this constructor.
     */
    public SpellsOfSins(IEventBus modEventBus, ModContainer modContainer) {
        SpellsOfSinsAttributes.register(modEventBus);
        SpellsOfSinsSounds.register(modEventBus);
        SpellsOfSinsEffects.register(modEventBus);
        SpellsOfSinsItems.register(modEventBus);
        SpellsOfSinsRecipes.register(modEventBus);
        SpellsOfSinsSchools.register(modEventBus);
        SpellsOfSinsSpells.register(modEventBus);
    }
}
