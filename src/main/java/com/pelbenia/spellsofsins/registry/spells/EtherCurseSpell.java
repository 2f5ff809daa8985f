/*
 * Defines one spell on the Iron's Spells 'n Spellbooks AbstractSpell API. The constructor fields
 * and the default config give the library a fixed cost, cast time, cooldown and school. onCast
 * does nothing on the client, reuses LookOfShameSpell.findTarget to pick the target, applies a
 * wither effect built from the class constants, and then has the server level broadcast particles
 * around that target. Sounds and the particle type are looked up by id in the built-in registries
 * at each call, so a missing entry gives an empty sound or a logged warning rather than an
 * exception.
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

import java.util.Optional;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Long cast. The living entity the caster looks at within 20 blocks, found as Look of Shame finds its
 * target, is withered for 10 s and wrapped in ether souls. With no target, nothing happens.
 */
public class EtherCurseSpell extends AbstractSpell {

    /**
     * Both cast sounds use ids in the irons_spellbooks namespace and are resolved again in the
     * sound getters on every call, not cached.
     */
    private static final ResourceLocation CAST_SOUND_ID = ResourceLocation.fromNamespaceAndPath(
            "irons_spellbooks", "cast.raise_dead.start");
    private static final ResourceLocation CAST_FINISH_SOUND_ID = ResourceLocation.fromNamespaceAndPath(
            "irons_spellbooks", "cast.generic.poison");
    /**
     * This particle id is in the sons_of_sins namespace, not this mod's spellsofsins, so it
     * resolves only if that namespace has registered it; otherwise the spawn method logs and
     * returns.
     */
    private static final ResourceLocation ETHER_SOUL_PARTICLE_ID = ResourceLocation.fromNamespaceAndPath(
            "sons_of_sins", "ether_soul");

    /**
     * 200 ticks is 10 s. Amplifier 0 is Wither I.
     */
    private static final int WITHER_DURATION_TICKS = 200;
    private static final int WITHER_AMPLIFIER = 0;
    /**
     * Count, per-axis spread and speed are passed unchanged to ServerLevel.sendParticles.
     */
    private static final int PARTICLE_COUNT = 20;
    private static final double PARTICLE_SPREAD = 0.5;
    private static final double PARTICLE_SPEED = 0.02;

    /**
     * Built once per spell instance and returned as is by getDefaultConfig; the school resource
     * ties the spell to the sins school, and the 30 s cooldown follows each cast.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(SpellsOfSinsSchools.SINS_ID)
            .setMaxLevel(1)
            .setCooldownSeconds(30)
            .build();

    public EtherCurseSpell() {
        // Max level is 1, so the flat 60 cost is the only one that applies.
        this.baseManaCost = 60;
        // With the per-level cost at 0, the cost stays at 60 whatever spellLevel the library
        // passes.
        this.manaCostPerLevel = 0;
        this.castTime = 40; // 2 secondes
    }

    @Override
    public ResourceLocation getSpellResource() {
        // The registry id is spellsofsins:ether_curse; the tests cast the spell by its path,
        // ether_curse.
        return ResourceLocation.fromNamespaceAndPath("spellsofsins", "ether_curse");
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
        // If the registry lookup returns null for the id, the Optional is empty and the spell
        // offers no start sound.
        return Optional.ofNullable(BuiltInRegistries.SOUND_EVENT.get(CAST_SOUND_ID));
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.ofNullable(BuiltInRegistries.SOUND_EVENT.get(CAST_FINISH_SOUND_ID));
    }

    // Particules d'âme éthérée autour de la cible, à mi-hauteur; un type introuvable ou non simple est loggué
    private void spawnEtherSoulParticles(ServerLevel serverLevel, LivingEntity target) {
        // Looked up when the spell is cast, so a particle registered by another mod is found as
        // long as it exists by then.
        ParticleType<?> particleType = BuiltInRegistries.PARTICLE_TYPE.get(ETHER_SOUL_PARTICLE_ID);
        if (particleType == null) {
            SpellsOfSins.LOGGER.warn("EtherCurseSpell: ParticleType introuvable pour {}", ETHER_SOUL_PARTICLE_ID);
            return;
        }
        // Only a type that is itself a ParticleOptions, as simple particle types are, can go
        // straight to sendParticles; types that need extra data fall to the warning branch. The
        // centre is raised by half the bounding-box height, so a target 1.95 tall gets particles
        // at y + 0.975.
        if (particleType instanceof ParticleOptions particleOptions) {
            serverLevel.sendParticles(particleOptions, target.getX(), target.getY() + target.getBbHeight() / 2.0,
                    target.getZ(), PARTICLE_COUNT, PARTICLE_SPREAD, PARTICLE_SPREAD, PARTICLE_SPREAD, PARTICLE_SPEED);
        } else {
            SpellsOfSins.LOGGER.warn("EtherCurseSpell: {} n'est pas un ParticleType simple exploitable directement", ETHER_SOUL_PARTICLE_ID);
        }
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // The curse is applied only on the server; on the client the cast does nothing here.
        if (!(level instanceof ServerLevel serverLevel)) return;
        // Because this call comes after the client check, the parent's onCast also runs only on
        // the server.
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);

        // findTarget may return null. The test that turns the caster away then sees only a sound
        // trace: no wither and no particles.
        LivingEntity target = LookOfShameSpell.findTarget(serverLevel, entity);
        if (target == null) return;

        // A new instance is built from the constants on each cast, so changing them changes every
        // later cast.
        target.addEffect(new MobEffectInstance(MobEffects.WITHER, WITHER_DURATION_TICKS, WITHER_AMPLIFIER));
        // The particles come after the effect, so a failed particle lookup still leaves the wither
        // in place.
        spawnEtherSoulParticles(serverLevel, target);
    }
}
