/*
 * Implements a long-cast spell that kills the caster's nearest owned familiar of five listed
 * entity types within 16 blocks and then restores the caster to full health. onCast works only on
 * the server. It resolves the type IDs through the entity registry and gathers nearby entities. It
 * keeps those whose type matches and whose saved NBT names the caster as Owner, then picks the
 * closest. It kills or discards that entity, sprays blood particles where it stood and sets the
 * caster's health to its maximum. Missing registry entries are logged and skipped rather than
 * thrown.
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

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class BetrayingSpell extends AbstractSpell {

    private static final ResourceLocation CAST_SOUND_ID = ResourceLocation.fromNamespaceAndPath(
            "irons_spellbooks", "cast.raise_dead.start"
    );
    private static final ResourceLocation CAST_FINISH_SOUND_ID = ResourceLocation.fromNamespaceAndPath(
            "irons_spellbooks", "cast.generic.poison"
    );
    private static final ResourceLocation BLOOD_PARTICLE_ID = ResourceLocation.fromNamespaceAndPath(
            "sons_of_sins", "blood_particle"
    );

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        // SOUND_EVENT lookups give null for an unregistered ID, so ofNullable turns a missing
        // sound into an empty Optional instead of an error.
        return Optional.ofNullable(BuiltInRegistries.SOUND_EVENT.get(CAST_FINISH_SOUND_ID));
    }

    /**
     * Les 5 Sons of Sins sacrifiables. Étend cette liste si d'autres addons
     * exposent des familiars de l'utilisateur.
     */
    private static final List<ResourceLocation> SACRIFICEABLE_TYPE_IDS = Arrays.asList(
            ResourceLocation.fromNamespaceAndPath("sons_of_sins", "grub"),
            ResourceLocation.fromNamespaceAndPath("sons_of_sins", "nibbler"),
            ResourceLocation.fromNamespaceAndPath("sons_of_sins", "guzzler"),
            ResourceLocation.fromNamespaceAndPath("sons_of_sins", "gulber"),
            ResourceLocation.fromNamespaceAndPath("sons_of_sins", "devourer")
    );

    /** Rayon de recherche autour du lanceur, en blocs. */
    private static final double SEARCH_RADIUS = 16.0;

    /** Paramètres de l'AOE de particules de sang. */
    private static final int PARTICLE_COUNT = 50;
    private static final double PARTICLE_SPREAD = 1.0;
    private static final double PARTICLE_SPEED = 0.01;

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(SpellsOfSinsSchools.SINS_ID)
            .setMaxLevel(1) // Pas de montée de niveau
            .setCooldownSeconds(30.0) // 30s de cooldown
            .build();

    /**
     * With the level capped at 1 and no per-level cost, every cast costs exactly 30 mana.
     */
    public BetrayingSpell() {
        // maxLevel = 1, donc pas de scaling sur le niveau.
        this.baseManaCost = 30;
        this.manaCostPerLevel = 0;
        this.castTime = 40; // 2 secondes d'incantation
    }

    @Override
    public ResourceLocation getSpellResource() {
        return ResourceLocation.fromNamespaceAndPath("spellsofsins", "betraying");
    }

    @Override
    public DefaultConfig getDefaultConfig() { return defaultConfig; }

    @Override public CastType getCastType() { return CastType.LONG; }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.ofNullable(BuiltInRegistries.SOUND_EVENT.get(CAST_SOUND_ID));
    }

    /** Résout les EntityType sacrificables. */
    private Set<EntityType<?>> resolveSacrificeableTypes() {
        Set<EntityType<?>> types = new HashSet<>();
        for (ResourceLocation id : SACRIFICEABLE_TYPE_IDS) {
            // An unresolved ID is warned about and left out, so the returned set holds between
            // zero and five types, depending on what is registered when the spell is cast.
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getOptional(id).orElse(null);
            if (type != null) {
                types.add(type);
            } else {
                SpellsOfSins.LOGGER.warn("BetrayingSpell: EntityType introuvable pour {}", id);
            }
        }
        return types;
    }

    /**
     * Détecte la possession via NBT. Les Sons of Sins stockent l'owner dans
     * la clé "Owner".
     */
    private boolean isOwnedBy(Entity candidate, UUID casterUUID) {
        // This serializes the whole candidate just to read one key, which is why onCast filters by
        // type first: only entities of a sacrificeable type pay this cost.
        CompoundTag tag = new CompoundTag();
        candidate.saveWithoutId(tag);
        // hasUUID only matches a UUID stored in the form getUUID reads, so an entity with no such
        // Owner entry counts as unowned.
        if (!tag.hasUUID("Owner")) return false;
        return casterUUID.equals(tag.getUUID("Owner"));
    }

    /**
     * Spawn des particules de sang par paquet de PARTICLE_COUNT, dispersées
     * sur un rayon PARTICLE_SPREAD autour du point.
     */
    private void spawnBloodParticles(ServerLevel serverLevel, double x, double y, double z) {
        ParticleType<?> particleType = BuiltInRegistries.PARTICLE_TYPE.get(BLOOD_PARTICLE_ID);
        // PARTICLE_TYPE lookups return null for an unknown ID; the warning then replaces the
        // burst, and the caller still goes on to heal.
        if (particleType == null) {
            SpellsOfSins.LOGGER.warn("BetrayingSpell: ParticleType introuvable pour {}", BLOOD_PARTICLE_ID);
            return;
        }
        // Seul un type qui est lui-même un ParticleOptions (type simple)
        // peut être envoyé directement.
        if (particleType instanceof ParticleOptions particleOptions) {
            // With a positive count, sendParticles scatters the 50 particles randomly using 1.0 as
            // the offset on each axis and 0.01 as speed.
            serverLevel.sendParticles(
                    particleOptions,
                    x, y, z,
                    PARTICLE_COUNT,
                    PARTICLE_SPREAD, PARTICLE_SPREAD, PARTICLE_SPREAD,
                    PARTICLE_SPEED
            );
        } else {
            SpellsOfSins.LOGGER.warn("BetrayingSpell: {} n'est pas un ParticleType simple exploitable directement", BLOOD_PARTICLE_ID);
        }
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Client-side calls return before super.onCast, so it and every effect below run only on
        // the server.
        if (!(level instanceof ServerLevel serverLevel)) return;
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);

        Set<EntityType<?>> sacrificeableTypes = resolveSacrificeableTypes();
        // If none of the IDs resolved, no entity can match, so the cast ends here; super.onCast
        // has already run at this point.
        if (sacrificeableTypes.isEmpty()) {
            return;
        }

        // Pipeline de filtre : entités proches → type sacrificable → possédées
        // (NBT) → distance la plus courte au lanceur.
        AABB searchBox = entity.getBoundingBox().inflate(SEARCH_RADIUS);
        UUID casterUUID = entity.getUUID();

        // getEntities leaves out the caster itself. The box reaches 16 blocks past the caster's
        // bounding box on every axis, so it is a cube, not a sphere, and entities near its corners
        // can be more than 16 blocks away.
        List<Entity> allNearby = serverLevel.getEntities(entity, searchBox);
        List<Entity> nearbyOwnedMobs = allNearby.stream()
                .filter(candidate -> sacrificeableTypes.contains(candidate.getType()))
                .filter(candidate -> isOwnedBy(candidate, casterUUID))
                .toList();

        if (nearbyOwnedMobs.isEmpty()) {
            return;
        }

        // Ranking by squared distance gives the same order as true distance without a square root:
        // mobs 3 and 5 blocks away compare as 9 and 25.
        Entity nearestMob = nearbyOwnedMobs.stream()
                .min(Comparator.comparingDouble(entity::distanceToSqr))
                .orElse(null);
        if (nearestMob == null) return;

        // Capture pour le burst AOE autour de la mort.
        double x = nearestMob.getX();
        // This aims the burst at the mob's vertical middle: a mob at y 64 with height 0.5 gives
        // 64.25. The coordinates are read before the kill so they mark where it died.
        double y = nearestMob.getY() + nearestMob.getBbHeight() / 2.0;
        double z = nearestMob.getZ();

        // Un Son of Sins est un LivingEntity → kill() propre. Sinon, discard.
        if (nearestMob instanceof LivingEntity livingMob) {
            livingMob.kill();
        } else {
            nearestMob.discard();
        }

        // The particles use the captured coordinates after the mob is gone. The full heal below
        // applies even when the particle type could not be found.
        spawnBloodParticles(serverLevel, x, y, z);

        // Soin complet du lanceur.
        entity.setHealth(entity.getMaxHealth());
    }
}
