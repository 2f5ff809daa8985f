/*
 * Runs a long-cast area spell that puts an effect looked up by ID on living entities around the
 * caster. After a 100-tick cast, the server resolves the effect's holder and collects every
 * LivingEntity in a box 5 blocks past the caster's bounding box. It leaves out the caster and any
 * entity whose saved "Owner" UUID is the caster's. If the effect ID is not registered, the spell
 * logs a warning and affects no one.
 */
package com.pelbenia.spellsofsins.registry.spells;

import com.pelbenia.spellsofsins.SpellsOfSins;
import com.pelbenia.spellsofsins.registry.SpellsOfSinsSchools;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

// AoE applique 100 ticks de "sons_of_sins:greed" aux LivingEntity non possédées
// par le lanceur dans un rayon de 5 blocs. Cible déjà sous l'effet : application
// simple via addEffect, sans logique de cumul.
public class TouchOfGreedSpell extends AbstractSpell {

    private static final ResourceLocation CAST_SOUND_ID = ResourceLocation.fromNamespaceAndPath(
            "irons_spellbooks", "cast.raise_dead.start");
    private static final ResourceLocation CAST_FINISH_SOUND_ID = ResourceLocation.fromNamespaceAndPath(
            "irons_spellbooks", "cast.generic.poison");

    /**
     * The effect is looked up by this ID on every cast, so the spell depends on it being
     * registered at that time.
     */
    private static final ResourceLocation GREED_EFFECT_ID = ResourceLocation.fromNamespaceAndPath(
            "sons_of_sins", "greed");

    /**
     * The caster's bounding box is grown by 5 on every side, so the area is a cube around the
     * caster, not a sphere.
     */
    private static final double EFFECT_RADIUS = 5.0;
    /**
     * 100 ticks is 5 seconds, the same length as the cast time.
     */
    private static final int EFFECT_DURATION_TICKS = 100;
    private static final int EFFECT_AMPLIFIER = 0;

    /**
     * A max level of 1 means the spell level passed to onCast does not change radius, duration or
     * amplifier.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(SpellsOfSinsSchools.SINS_ID)
            .setMaxLevel(1)
            .setCooldownSeconds(30)
            .build();

    /**
     * The cost is a flat 130 mana. The 100-tick cast time is 5 seconds of channelling.
     */
    public TouchOfGreedSpell() {
        this.baseManaCost = 130;
        this.manaCostPerLevel = 0;
        this.castTime = 100;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return ResourceLocation.fromNamespaceAndPath("spellsofsins", "touch_of_greed");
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

    // Tag "Owner" lu depuis la sauvegarde NBT de l'entité (saveWithoutId) — même pattern que FleshBoomSpell/FleshCallingSpell
    private boolean isOwnedBy(LivingEntity candidate, UUID casterUUID) {
        // This is used as the filter predicate, so every LivingEntity in the box is saved in full
        // once per cast. An entity without an "Owner" UUID counts as not owned and is targeted.
        CompoundTag tag = new CompoundTag();
        candidate.saveWithoutId(tag);
        if (!tag.hasUUID("Owner")) {
            return false;
        }
        return casterUUID.equals(tag.getUUID("Owner"));
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Effet appliqué uniquement côté serveur
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        // super.onCast runs before the effect lookup, so it still runs when the effect is missing
        // and no target is affected.
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);

        // Résolution de l'effet "sons_of_sins:greed" via BuiltInRegistries.MOB_EFFECT.getHolder; arrêt avec log s'il est introuvable
        Optional<Holder.Reference<MobEffect>> greedEffectHolder = BuiltInRegistries.MOB_EFFECT.getHolder(GREED_EFFECT_ID);
        // When the holder is missing, the method returns before scanning, so no entity is touched.
        if (greedEffectHolder.isEmpty()) {
            SpellsOfSins.LOGGER.warn("TouchOfGreedSpell: MobEffect introuvable pour {}", GREED_EFFECT_ID);
            return;
        }

        UUID casterUUID = entity.getUUID();
        // The box is built from the caster's bounding box, so a larger caster reaches slightly
        // farther.
        AABB effectBox = entity.getBoundingBox().inflate(EFFECT_RADIUS);

        // Scan des LivingEntity à portée, exclusion du lanceur lui-même et de toute entité possédée par lui (tag NBT "Owner")
        List<LivingEntity> nearbyEntities = serverLevel.getEntitiesOfClass(
                LivingEntity.class,
                effectBox,
                candidate -> candidate != entity && !isOwnedBy(candidate, casterUUID));

        // Each remaining entity gets its own new instance with the fixed duration and amplifier.
        for (LivingEntity target : nearbyEntities) {
            target.addEffect(new MobEffectInstance(greedEffectHolder.get(), EFFECT_DURATION_TICKS, EFFECT_AMPLIFIER));
        }
    }
}
