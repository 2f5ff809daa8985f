package com.pelbenia.spellsofsins.registry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SpellsOfSinsAttributes {
    /**
     * Values are clamped to their ranges: spell power 0 to 100, magic resist -5 to 1.
     */
    public static final DeferredRegister<Attribute> ATTRIBUTES =
        DeferredRegister.create(BuiltInRegistries.ATTRIBUTE, "spellsofsins");

    /** Puissance des sorts de l'école Sins (base 1.0, syncable). */
    public static final DeferredHolder<Attribute, Attribute> SINS_SPELL_POWER =
        ATTRIBUTES.register("sins_spell_power", () ->
            new RangedAttribute("attribute.spellsofsins.sins_spell_power", 1.0, 0.0, 100.0)
                .setSyncable(true)
        );

    /** Résistance à l'école Sins (base 0.0, syncable). */
    public static final DeferredHolder<Attribute, Attribute> SINS_MAGIC_RESIST =
        ATTRIBUTES.register("sins_magic_resist", () ->
            new RangedAttribute("attribute.spellsofsins.sins_magic_resist", 0.0, -5.0, 1.0)
                .setSyncable(true)
        );

    /**
     * Must be given the mod event bus before registration runs, or neither attribute exists. Both are
     * then attached to every living entity type, since the spell mod attaches only its own attributes.
     */
    public static void register(IEventBus modEventBus) {
        ATTRIBUTES.register(modEventBus);
        modEventBus.addListener(EntityAttributeModificationEvent.class, event -> event.getTypes().forEach(type -> {
            event.add(type, SINS_SPELL_POWER);
            event.add(type, SINS_MAGIC_RESIST);
        }));
    }
}
