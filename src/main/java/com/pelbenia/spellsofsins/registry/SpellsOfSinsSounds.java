/*
 * Registers the Sins cast sound event, which the Sins school takes as its cast sound.
 */
package com.pelbenia.spellsofsins.registry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SpellsOfSinsSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "spellsofsins");

    /**
     * Registry name and sound id are both spellsofsins:sins_cast; with a variable-range event, the
     * hearing range follows the volume it is played at rather than staying fixed.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> SINS_CAST =
            SOUNDS.register("sins_cast", () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.fromNamespaceAndPath("spellsofsins", "sins_cast")));

    public static void register(IEventBus modEventBus) {
        SOUNDS.register(modEventBus);
    }
}
