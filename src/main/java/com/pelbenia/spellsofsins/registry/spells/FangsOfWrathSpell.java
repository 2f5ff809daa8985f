/*
 * Implements an instant spell that damages living entities in a 120-degree cone reaching 6 blocks
 * from the caster's eyes, then draws the cone with particles. On the server, onCast prefilters
 * entities with a box stretched along the look vector and keeps the non-allied targets that
 * isInCone accepts. It deals each one 0.8 times the spell power, then spawns the particle fan and
 * calls super.onCast. getDamage feeds both onCast and the tooltip from getUniqueInfo, so they show
 * the same value.
 */
package com.pelbenia.spellsofsins.registry.spells;

import com.pelbenia.spellsofsins.registry.SpellsOfSinsSchools;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class FangsOfWrathSpell extends AbstractSpell {
    private static final ResourceLocation CAST_SOUND_ID = ResourceLocation.fromNamespaceAndPath(
            "irons_spellbooks", "cast.raise_dead.start"
    );
    private static final ResourceLocation CAST_FINISH_SOUND_ID = ResourceLocation.fromNamespaceAndPath(
            "irons_spellbooks", "cast.generic.poison"
    );

    private static final double RANGE = 6.0;
    private static final double HALF_ANGLE_DEGREES = 60.0;
    /**
     * isInCone compares a dot product with this cosine, 0.5 for 60 degrees, which makes the full
     * cone 120 degrees wide.
     */
    private static final double COS_HALF_ANGLE = Math.cos(Math.toRadians(HALF_ANGLE_DEGREES));
    private static final float DAMAGE_MULTIPLIER = 0.8f;

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.UNCOMMON)
            .setSchoolResource(SpellsOfSinsSchools.SINS_ID)
            .setMaxLevel(5)
            .setCooldownSeconds(10.0)
            .build();

    /**
     * castTime 0 fits the INSTANT cast type; baseSpellPower and spellPowerPerLevel feed
     * getSpellPower, whose result getDamage scales.
     */
    public FangsOfWrathSpell() {
        this.baseManaCost = 50;
        this.manaCostPerLevel = 10;
        this.baseSpellPower = 6;
        this.spellPowerPerLevel = 2;
        this.castTime = 0;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return ResourceLocation.fromNamespaceAndPath("spellsofsins", "fangs_of_wrath");
    }

    @Override
    public DefaultConfig getDefaultConfig() { return this.defaultConfig; }

    @Override
    public CastType getCastType() { return CastType.INSTANT; }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.ofNullable(BuiltInRegistries.SOUND_EVENT.get(CAST_SOUND_ID));
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.ofNullable(BuiltInRegistries.SOUND_EVENT.get(CAST_FINISH_SOUND_ID));
    }

    private float getDamage(int spellLevel, LivingEntity caster) {
        // For example, a spell power of 10 gives 8 damage.
        return getSpellPower(spellLevel, caster) * DAMAGE_MULTIPLIER;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                Component.translatable("ui.irons_spellbooks.damage",
                        Utils.stringTruncation(getDamage(spellLevel, caster), 1))
        );
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (!(level instanceof ServerLevel serverLevel)) return;

        Vec3 eye = entity.getEyePosition();
        // Normalizing makes the dot product in isInCone equal the cosine of the angle to each
        // target.
        Vec3 look = entity.getViewVector(1.0f).normalize();
        float damage = getDamage(spellLevel, entity);

        // AABB pré-filtrée (allonge le joueur dans sa direction, sans filtre d'angle)
        // L'inflate latéral est calibré pour englober le cône entier avec marge.
        AABB searchBox = entity.getBoundingBox()
                .expandTowards(look.scale(RANGE))
                .inflate(RANGE * Math.sin(Math.toRadians(HALF_ANGLE_DEGREES)));

        // expandTowards stretches the caster's box 6 blocks along the look vector, and inflate
        // adds about 5.2 blocks (6 × sin 60°) on each side. That covers every point of the cone,
        // and the predicate tests isInCone last, after the cheap checks.
        List<LivingEntity> targets = serverLevel.getEntitiesOfClass(
                LivingEntity.class,
                searchBox,
                target -> target != entity
                        && target.isAlive()
                        && !target.isSpectator()
                        && !entity.isAlliedTo(target)
                        && isInCone(eye, look, target)
        );

        // Application des dégats
        for (LivingEntity target : targets) {
            DamageSources.applyDamage(target, damage, getDamageSource(entity));
        }

        spawnConeParticles(serverLevel, entity, look);
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    private boolean isInCone(Vec3 eye, Vec3 look, LivingEntity target) {
        // Distance is measured from the eye to the center of the target's box, so a large mob
        // whose edge is in range but whose center lies beyond 6 blocks is missed.
        Vec3 toTarget = target.getBoundingBox().getCenter().subtract(eye);
        double distance = toTarget.length();

        if (distance > RANGE) return false;
        // Cible au contact immédiat de l'œil du lanceur → on touche quoi qu'il arrive
        if (distance < 1.5) return true;

        // A target 45 degrees off the look direction gives about 0.71 and is hit; one at 70
        // degrees gives about 0.34 and is not.
        return toTarget.normalize().dot(look) >= COS_HALF_ANGLE;
    }

    /**
     * Visualisation côté serveur : à chaque bloc devant le lanceur, 7 points
     * répartis sur la largeur du cône émettent des particules "CRIT" et
     * "DAMAGE_INDICATOR".
     */
    private void spawnConeParticles(ServerLevel level, LivingEntity caster, Vec3 look) {
        // The fan starts at the caster's mid-height rather than the eyes and spreads only
        // horizontally, so it ignores pitch even though the damage cone follows it.
        Vec3 origin = caster.position().add(0, caster.getBbHeight() * 0.5, 0);

        // Vecteur horizontal et droite horizontale pour balayer la largeur
        Vec3 horizontal = new Vec3(look.x, 0, look.z);
        // Looking almost straight up or down leaves a near-zero horizontal projection that cannot
        // be normalized. No particles are then drawn, though the damage has already been dealt.
        if (horizontal.lengthSqr() < 0.0001) return;
        horizontal = horizontal.normalize();
        Vec3 right = new Vec3(-horizontal.z, 0, horizontal.x);

        // tan 60° ≈ 1.73, but the cone ends RANGE blocks away, so at step d the half-width is the
        // smaller of d × tan 60° and √(RANGE² − d²), and the outermost points stay within RANGE.
        double tanHalf = Math.tan(Math.toRadians(HALF_ANGLE_DEGREES));

        for (double d = 1.0; d <= RANGE; d += 1.0) {
            // Worked values: d = 2 gives min(3.46, 5.66) = 3.46, d = 3 gives about 5.20 for both
            // terms, d = 5 gives 3.32, and d = 6 gives 0, so the seven points meet at the tip.
            double halfWidth = Math.min(d * tanHalf, Math.sqrt(RANGE * RANGE - d * d));
            // k from −3 to 3 places points at −1, −2/3, … , 1 times the half-width. Over the six
            // steps that makes 42 positions, each sending 3 crit particles and 1 damage-indicator
            // particle.
            for (int k = -3; k <= 3; k++) {
                Vec3 pos = origin
                        .add(horizontal.scale(d))
                        .add(right.scale(halfWidth * (k / 3.0)));
                level.sendParticles(ParticleTypes.CRIT, pos.x, pos.y, pos.z,
                        3, 0.15, 0.15, 0.15, 0.1);
                level.sendParticles(ParticleTypes.DAMAGE_INDICATOR, pos.x, pos.y, pos.z,
                        1, 0.1, 0.1, 0.1, 0.0);
            }
        }
    }
}
