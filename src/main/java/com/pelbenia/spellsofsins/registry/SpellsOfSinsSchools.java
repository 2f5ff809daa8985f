/*
 * Registers the Sins school with the spell registry. It ties together the school's id, focus item
 * tag, colored display name, power and resistance attributes, cast sound and damage type key, all
 * defined in the sibling registry classes.
 */
package com.pelbenia.spellsofsins.registry;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SpellsOfSinsSchools {
    /**
     * Shared by the school and the damage type key, so both are spellsofsins:sins.
     */
    public static final ResourceLocation SINS_ID =
            ResourceLocation.fromNamespaceAndPath("spellsofsins", "sins");
    public static final ResourceKey<DamageType> SINS_DAMAGE_TYPE =
            ResourceKey.create(Registries.DAMAGE_TYPE, SINS_ID);

    public static final DeferredRegister<SchoolType> SCHOOLS =
            DeferredRegister.create(SchoolRegistry.SCHOOL_REGISTRY_KEY, "spellsofsins");

    /**
     * The school is built inside the supplier when the registry populates, not at class load;
     * 0xF0FF6C is the RGB value used to color the school's name.
     */
    public static final Supplier<SchoolType> SINS =
            SCHOOLS.register("sins", () -> new SchoolType(
                    SINS_ID,
                    SpellsOfSinsTags.SINS_FOCUS,
                    Component.translatable("school.spellsofsins.sins")
                            .withStyle(Style.EMPTY.withColor(0xF0FF6C)),
                    SpellsOfSinsAttributes.SINS_SPELL_POWER,
                    SpellsOfSinsAttributes.SINS_MAGIC_RESIST,
                    SpellsOfSinsSounds.SINS_CAST,
                    SINS_DAMAGE_TYPE
            ));

    public static void register(IEventBus modEventBus) {
        SCHOOLS.register(modEventBus);
    }
}
