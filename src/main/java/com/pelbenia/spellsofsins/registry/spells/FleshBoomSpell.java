/*
 * Runs a long-cast spell that finds the nearest creature owned by the caster, removes it and sets
 * off an explosion where it stood. On the server, onCast turns the listed type IDs into entity
 * types and scans a box around the caster. It keeps only entities of those types whose saved
 * "Owner" UUID matches the caster, then picks the closest one by squared distance. The spell level
 * picks the explosion power from a three-entry table. That power also sets the particle spread and
 * the size of the box that gets the poison effect. When a registry lookup fails, each helper logs
 * a warning and skips only its own step.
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

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class FleshBoomSpell extends AbstractSpell {

    private static final ResourceLocation CAST_SOUND_ID = ResourceLocation.fromNamespaceAndPath(
            "irons_spellbooks", "cast.raise_dead.start");
    private static final ResourceLocation CAST_FINISH_SOUND_ID = ResourceLocation.fromNamespaceAndPath(
            "irons_spellbooks", "cast.generic.poison");

    private static final ResourceLocation ETHER_SOUL_PARTICLE_ID = ResourceLocation.fromNamespaceAndPath(
            "sons_of_sins", "ether_soul");
    private static final ResourceLocation ACID_BLOODSTREAM_EFFECT_ID = ResourceLocation.fromNamespaceAndPath(
            "minecraft", "poison");

    /**
     * These IDs are looked up again on every cast by resolveCarcassTypes. An ID that is not
     * registered is dropped with a warning rather than failing the cast.
     */
    private static final List<ResourceLocation> CARCASS_TYPE_IDS = Arrays.asList(
            ResourceLocation.fromNamespaceAndPath("sons_of_sins", "grub"),
            ResourceLocation.fromNamespaceAndPath("sons_of_sins", "nibbler"),
            ResourceLocation.fromNamespaceAndPath("sons_of_sins", "guzzler"),
            ResourceLocation.fromNamespaceAndPath("sons_of_sins", "gulber"),
            ResourceLocation.fromNamespaceAndPath("sons_of_sins", "devourer"));

    /**
     * The caster's bounding box is grown by this amount on every side, so the search area is a
     * cube reaching 16 blocks past the caster, not a sphere.
     */
    private static final double SEARCH_RADIUS = 16.0;
    /**
     * Indexed by spellLevel - 1 and clamped in onCast: level 1 gives 2.0, level 3 gives 5.0, and a
     * level of 0 or 7 falls back to 2.0 or 5.0.
     */
    private static final float[] EXPLOSION_POWER_BY_LEVEL = { 2.0f, 3.5f, 5.0f };
    private static final int PARTICLE_COUNT = 20;
    private static final double PARTICLE_SPEED = 0.02;

    /**
     * 300 ticks is 15 seconds at 20 ticks per second. Amplifier 3 is shown in game as level IV,
     * because amplifier 0 is level I.
     */
    private static final int ACID_BLOODSTREAM_DURATION_TICKS = 300;
    private static final int ACID_BLOODSTREAM_AMPLIFIER = 3;

    /**
     * Max level 3 matches the length of EXPLOSION_POWER_BY_LEVEL. If the max level is raised, the
     * extra levels keep the 5.0 power because of the clamp in onCast.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(SpellsOfSinsSchools.SINS_ID)
            .setMaxLevel(3)
            .setCooldownSeconds(30)
            .build();

    public FleshBoomSpell() {
        this.baseManaCost = 50;
        this.manaCostPerLevel = 40;
        // A cast time of 40 ticks is 2 seconds of channelling for this LONG cast.
        this.castTime = 40;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return ResourceLocation.fromNamespaceAndPath("spellsofsins", "flesh_boom");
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
        // If the registry lookup returns null for this ID, the result is an empty Optional rather
        // than null.
        return Optional.ofNullable(BuiltInRegistries.SOUND_EVENT.get(CAST_SOUND_ID));
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.ofNullable(BuiltInRegistries.SOUND_EVENT.get(CAST_FINISH_SOUND_ID));
    }

    // Résoudre la liste d'EntityType ciblés à partir des ResourceLocation, en logguant les entrées introuvables
    private Set<EntityType<?>> resolveCarcassTypes() {
        Set<EntityType<?>> types = new HashSet<>();
        for (ResourceLocation id : CARCASS_TYPE_IDS) {
            // A missing ID becomes null here, and that null is what sends it to the warning
            // branch.
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getOptional(id).orElse(null);
            if (type != null) {
                types.add(type);
            } else {
                SpellsOfSins.LOGGER.warn("FleshBoomSpell: EntityType introuvable pour {}", id);
            }
        }
        return types;
    }

    // Tag "Owner" lu depuis la sauvegarde NBT de l'entité (saveWithoutId)
    private boolean isOwnedBy(Entity candidate, UUID casterUUID) {
        // The whole entity is saved into a fresh tag just to read one key, which costs one full
        // NBT save per candidate.
        CompoundTag tag = new CompoundTag();
        candidate.saveWithoutId(tag);
        // An entity with no "Owner" UUID never counts as owned, so wild creatures of a listed type
        // are never picked.
        if (!tag.hasUUID("Owner")) {
            return false;
        }
        return casterUUID.equals(tag.getUUID("Owner"));
    }

    // Particules d'âme éthérée : utilisables seulement si le ParticleType est aussi un ParticleOptions (type simple); dispersion égale à la puissance d'explosion
    private void spawnEtherSoulParticles(ServerLevel serverLevel, double x, double y, double z, float explosionPower) {
        ParticleType<?> particleType = BuiltInRegistries.PARTICLE_TYPE.get(ETHER_SOUL_PARTICLE_ID);
        if (particleType == null) {
            SpellsOfSins.LOGGER.warn("FleshBoomSpell: ParticleType introuvable pour {}", ETHER_SOUL_PARTICLE_ID);
            return;
        }
        // Only a particle type that is also its own ParticleOptions can be sent as is. Any other
        // type is logged and no particles are shown.
        if (particleType instanceof ParticleOptions particleOptions) {
            // The explosion power is used as the spread on all three axes, so a level 2 cast
            // scatters 20 particles over about 3.5 blocks each way.
            serverLevel.sendParticles(particleOptions, x, y, z, PARTICLE_COUNT, explosionPower, explosionPower, explosionPower, PARTICLE_SPEED);
        } else {
            SpellsOfSins.LOGGER.warn("FleshBoomSpell: {} n'est pas un ParticleType simple exploitable directement", ETHER_SOUL_PARTICLE_ID);
        }
    }

    // Effet "Acid Bloodstream" : mappé sur le MobEffect poison vanilla; la zone d'application suit le rayon d'explosion (AABB inflate autour du point d'impact)
    private void applyAcidBloodstream(ServerLevel serverLevel, double x, double y, double z, float explosionPower) {
        // A Holder is looked up because MobEffectInstance is built from the holder here, not from
        // the bare MobEffect.
        Optional<Holder.Reference<MobEffect>> acidBloodstreamHolder =
                BuiltInRegistries.MOB_EFFECT.getHolder(ACID_BLOODSTREAM_EFFECT_ID);
        if (acidBloodstreamHolder.isEmpty()) {
            SpellsOfSins.LOGGER.warn("FleshBoomSpell: MobEffect introuvable pour {}", ACID_BLOODSTREAM_EFFECT_ID);
            return;
        }

        // A zero-size box at the blast point, grown by the power, gives a cube of side 2 × power:
        // 4 blocks at level 1 and 10 at level 3. Every LivingEntity inside gets the effect, with
        // no owner check.
        AABB affectedBox = new AABB(x, y, z, x, y, z).inflate(explosionPower);
        List<LivingEntity> affectedEntities = serverLevel.getEntitiesOfClass(LivingEntity.class, affectedBox);
        for (LivingEntity target : affectedEntities) {
            target.addEffect(new MobEffectInstance(
                    acidBloodstreamHolder.get(), ACID_BLOODSTREAM_DURATION_TICKS, ACID_BLOODSTREAM_AMPLIFIER));
        }
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // The return comes before super.onCast, so on the client neither the base cast handling
        // nor anything below runs.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);

        // Résolution des types de carcasses; si aucun n'est résolu, rien à détoner (log déjà émis par résolution)
        Set<EntityType<?>> carcassTypes = resolveCarcassTypes();
        if (carcassTypes.isEmpty()) {
            return;
        }

        // Scan des entités à portée du lanceur
        AABB searchBox = entity.getBoundingBox().inflate(SEARCH_RADIUS);
        UUID casterUUID = entity.getUUID();
        // Passing the caster as the entity to exclude keeps the caster out of the candidate list.
        List<Entity> allNearby = serverLevel.getEntities(entity, searchBox);

        // Filtre par type de carcasse + filtre par appartenance ("Owner"); arrêt si rien trouvé
        List<Entity> nearbyOwnedCarcasses = allNearby.stream()
                .filter(candidate -> carcassTypes.contains(candidate.getType()))
                .filter(candidate -> isOwnedBy(candidate, casterUUID))
                .toList();
        if (nearbyOwnedCarcasses.isEmpty()) {
            return;
        }

        // On sélectionne la carcasse la plus proche du lanceur, palier d'explosion déduit de spellLevel (1→2.0, 2→3.5, 3→5.0, clampé)
        Entity nearestCarcass = nearbyOwnedCarcasses.stream()
                .min(Comparator.comparingDouble(entity::distanceToSqr))
                .orElse(null);
        if (nearestCarcass == null) {
            return;
        }

        // The position is read before the carcass is removed, so the blast and effects are centred
        // where it stood.
        double x = nearestCarcass.getX();
        double y = nearestCarcass.getY();
        double z = nearestCarcass.getZ();
        // The level is clamped to the range 1 to 3 before subtracting 1. For example, spellLevel 2
        // gives min(max(2,1),3) - 1 = 1, which selects power 3.5.
        int levelIndex = Math.min(Math.max(spellLevel, 1), EXPLOSION_POWER_BY_LEVEL.length) - 1;
        float explosionPower = EXPLOSION_POWER_BY_LEVEL[levelIndex];

        // Suppression de la carcasse (LivingEntity→kill(), sinon discard()) avant de déclencher l'explosion autour de sa position
        if (nearestCarcass instanceof LivingEntity livingCarcass) {
            livingCarcass.kill();
        } else {
            nearestCarcass.discard();
        }

        // Explosion de type MOB, attribuée au lanceur
        serverLevel.explode(entity, x, y, z, explosionPower, Level.ExplosionInteraction.MOB);

        // The particles and poison come after the explosion, so the effect lands on entities that
        // survived the blast inside the box.
        spawnEtherSoulParticles(serverLevel, x, y, z, explosionPower);
        applyAcidBloodstream(serverLevel, x, y, z, explosionPower);
    }
}
