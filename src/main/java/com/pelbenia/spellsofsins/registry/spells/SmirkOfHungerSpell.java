/*
 * Runs a long-cast self-buff: after a 20-tick cast, the caster gets the SMIRK_OF_HUNGER effect for
 * 1200 ticks at amplifier 0. onCast does nothing on the client. On the server it adds the effect
 * first and then calls super.onCast, the reverse of the order in the other spells.
 */
package com.pelbenia.spellsofsins.registry.spells;

import com.pelbenia.spellsofsins.registry.SpellsOfSinsEffects;
import com.pelbenia.spellsofsins.registry.SpellsOfSinsSchools;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SmirkOfHungerSpell extends AbstractSpell {

    private static final ResourceLocation CAST_SOUND_ID = ResourceLocation.fromNamespaceAndPath(
            "irons_spellbooks", "cast.raise_dead.start");
    private static final ResourceLocation CAST_FINISH_SOUND_ID = ResourceLocation.fromNamespaceAndPath(
            "irons_spellbooks", "cast.generic.poison");

    // 1200 ticks = 60s
    private static final int EFFECT_DURATION_TICKS = 1_200;
    private static final int EFFECT_AMPLIFIER = 0;

    /**
     * A max level of 1 and a 60-second cooldown mean the 60-second effect can be recast once it
     * ends.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(SpellsOfSinsSchools.SINS_ID)
            .setMaxLevel(1)
            .setCooldownSeconds(60)
            .build();

    /**
     * The cost is a flat 40 mana because the per-level cost is 0. The 20-tick cast time is 1
     * second of channelling.
     */
    public SmirkOfHungerSpell() {
        this.baseManaCost = 40;
        this.manaCostPerLevel = 0;
        this.castTime = 20;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return ResourceLocation.fromNamespaceAndPath("spellsofsins", "smirk_of_hunger");
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public CastType getCastType() {
        return CastType.LONG;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.ofNullable(BuiltInRegistries.SOUND_EVENT.get(CAST_SOUND_ID));
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.ofNullable(BuiltInRegistries.SOUND_EVENT.get(CAST_FINISH_SOUND_ID));
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Effet appliqué uniquement côté serveur
        if (!(level instanceof ServerLevel)) {
            // On the client this returns before adding the effect and before super.onCast, so the
            // effect is only ever applied by the server.
            return;
        }

        // Effet custom sur le lanceur : non ambiant, particules visibles, icône affichée
        entity.addEffect(new MobEffectInstance(
                SpellsOfSinsEffects.SMIRK_OF_HUNGER,
                EFFECT_DURATION_TICKS,
                EFFECT_AMPLIFIER,
                false,
                true,
                true));

        // super.onCast is reached only on the server, and only after the effect has been added.
        // The other spells call it too, so each plays its cast finish sound.
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
