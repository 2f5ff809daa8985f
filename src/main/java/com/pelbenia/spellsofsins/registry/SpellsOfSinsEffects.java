/*
 * Registers the mod's mob effects under the spellsofsins namespace; register must be given the mod
 * event bus for the deferred entries to be created.
 */
package com.pelbenia.spellsofsins.registry;

import com.pelbenia.spellsofsins.registry.effects.SmirkOfHungerEffect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SpellsOfSinsEffects {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "spellsofsins");

    /**
     * Registry name is smirk_of_hunger; the holder resolves only after registration has run.
     */
    public static final DeferredHolder<MobEffect, SmirkOfHungerEffect> SMIRK_OF_HUNGER =
            EFFECTS.register("smirk_of_hunger", SmirkOfHungerEffect::new);

    public static void register(IEventBus eventBus) {
        EFFECTS.register(eventBus);
    }
}
