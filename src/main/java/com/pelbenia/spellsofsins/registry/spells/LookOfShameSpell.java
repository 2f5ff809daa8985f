/*
 * A long-cast spell that, once cast on the server, finds the living entity in the caster's line of
 * sight within 20 blocks and blinds it for ten seconds. It has one level, a flat mana cost of 70,
 * a 40-tick cast time and a 60-second cooldown. findTarget first clips the view ray against block
 * colliders, then searches entities only up to that point, so walls block targeting. onCast runs
 * the base cast logic before searching, and applies nothing when no target is found.
 */
package com.pelbenia.spellsofsins.registry.spells;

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
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LookOfShameSpell extends AbstractSpell {

    private static final ResourceLocation CAST_SOUND_ID =
            ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "cast.raise_dead.start");
    private static final ResourceLocation CAST_FINISH_SOUND_ID =
            ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "cast.generic.poison");
    private static final double TARGET_RANGE = 20.0;
    /**
     * 10 seconds at 20 ticks per second gives 200 ticks.
     */
    private static final int BLINDNESS_DURATION_TICKS = 10 * 20;
    /**
     * Amplifier 0 is the effect's first level.
     */
    private static final int BLINDNESS_AMPLIFIER = 0;

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(SpellsOfSinsSchools.SINS_ID)
            .setMaxLevel(1)
            .setCooldownSeconds(60.0)
            .build();

    public LookOfShameSpell() {
        this.baseManaCost = 70;
        this.manaCostPerLevel = 0;
        this.castTime = 40; // 2 secondes
    }

    @Override
    public ResourceLocation getSpellResource() {
        return ResourceLocation.fromNamespaceAndPath("spellsofsins", "look_of_shame");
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
        // ofNullable keeps a null registry lookup from escaping as a null sound.
        return Optional.ofNullable(BuiltInRegistries.SOUND_EVENT.get(CAST_SOUND_ID));
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.ofNullable(BuiltInRegistries.SOUND_EVENT.get(CAST_FINISH_SOUND_ID));
    }

    static LivingEntity findTarget(Level level, LivingEntity caster) {
        Vec3 start = caster.getEyePosition();
        Vec3 look = caster.getViewVector(1f);
        Vec3 end = start.add(look.scale(TARGET_RANGE));

        // Stop the ray on solid blocks (no obstructed targeting through walls).
        var blockHit = level.clip(new ClipContext(
                start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
        // A block hit shortens the search segment. For example, a wall 8 blocks ahead limits
        // targeting to 8 blocks instead of 20.
        Vec3 reach = blockHit.getType() != HitResult.Type.MISS ? blockHit.getLocation() : end;

        // The box is the caster's bounding box swept along the full 20-block look vector and grown
        // by 1 on every side. It limits which entities are tested, while the segment limits where
        // they can be hit.
        AABB searchBox = caster.getBoundingBox()
                .expandTowards(look.scale(TARGET_RANGE))
                .inflate(1.0);

        // Candidates must be living, not the caster, not spectators, and pickable. Each
        // candidate's box is grown by 0.3 before testing it against the segment, and the hit
        // nearest the eye is returned.
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(
                level, caster, start, reach, searchBox,
                candidate -> candidate instanceof LivingEntity
                        && candidate != caster
                        && !candidate.isSpectator()
                        && candidate.isPickable(),
                0.3f);

        if (entityHit == null) return null;
        if (entityHit.getEntity() instanceof LivingEntity living) {
            return living;
        }
        return null;
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity,
                       CastSource castSource, MagicData playerMagicData) {

        // On the client this returns before super.onCast, so both the base handling and the effect
        // happen only server-side.
        if (!(level instanceof ServerLevel serverLevel)) return;
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);

        LivingEntity target = findTarget(serverLevel, entity);
        // super.onCast has already run here, so a miss ends the cast without any effect.
        if (target == null) return;

        target.addEffect(new MobEffectInstance(
                MobEffects.BLINDNESS,
                BLINDNESS_DURATION_TICKS,
                BLINDNESS_AMPLIFIER));
    }
}
