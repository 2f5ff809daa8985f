/*
 * Runs an instant spell that teleports the caster's nearest owned creature, from up to 64 blocks
 * away, to the caster's position. On the server, onCast turns the listed type IDs into entity
 * types and scans a box around the caster. It keeps entities of those types whose saved "Owner"
 * UUID matches the caster, and moves only the closest of them. If no type is registered or no
 * owned creature is found, the cast does nothing after super.onCast.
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
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class FleshCallingSpell extends AbstractSpell {

    private static final ResourceLocation CAST_SOUND_ID = ResourceLocation.fromNamespaceAndPath(
            "irons_spellbooks", "cast.raise_dead.start");
    private static final ResourceLocation CAST_FINISH_SOUND_ID = ResourceLocation.fromNamespaceAndPath(
            "irons_spellbooks", "cast.generic.poison");

    /**
     * These are the same five IDs as in FleshBoomSpell. They are resolved on every cast, and
     * unregistered ones are skipped with a warning.
     */
    private static final List<ResourceLocation> CARCASS_TYPE_IDS = Arrays.asList(
            ResourceLocation.fromNamespaceAndPath("sons_of_sins", "grub"),
            ResourceLocation.fromNamespaceAndPath("sons_of_sins", "nibbler"),
            ResourceLocation.fromNamespaceAndPath("sons_of_sins", "guzzler"),
            ResourceLocation.fromNamespaceAndPath("sons_of_sins", "gulber"),
            ResourceLocation.fromNamespaceAndPath("sons_of_sins", "devourer"));

    /**
     * The caster's bounding box is grown by 64 on each side, so the search is a cube, and corner
     * entities can be farther than 64 blocks away.
     */
    private static final double SEARCH_RADIUS = 64.0;

    /**
     * With a max level of 1, the level passed to onCast is never used.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(SpellsOfSinsSchools.SINS_ID)
            .setMaxLevel(1)
            .setCooldownSeconds(40)
            .build();

    /**
     * The cost is a flat 100 because the per-level cost is 0 and there is only one level. No cast
     * time is set because the cast type is INSTANT.
     */
    public FleshCallingSpell() {
        this.baseManaCost = 100;
        this.manaCostPerLevel = 0;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return ResourceLocation.fromNamespaceAndPath("spellsofsins", "flesh_calling");
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        // If the registry lookup returns null, the result is an empty Optional rather than null.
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
            // An unregistered ID becomes null and goes to the warning branch rather than into the
            // set.
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getOptional(id).orElse(null);
            if (type != null) {
                types.add(type);
            } else {
                SpellsOfSins.LOGGER.warn("FleshCallingSpell: EntityType introuvable pour {}", id);
            }
        }
        return types;
    }

    // Tag "Owner" lu depuis la sauvegarde NBT de l'entité (saveWithoutId)
    private boolean isOwnedBy(Entity candidate, UUID casterUUID) {
        // Each candidate is saved in full into a fresh tag to read "Owner". An entity without that
        // UUID is treated as not owned.
        CompoundTag tag = new CompoundTag();
        candidate.saveWithoutId(tag);
        if (!tag.hasUUID("Owner")) {
            return false;
        }
        return casterUUID.equals(tag.getUUID("Owner"));
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Client-side casts return before super.onCast, so the teleport happens only on the
        // server.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);

        // Résolution des types de carcasses; si aucun n'est résolu, rien à téléporter (log déjà émis par résolution)
        Set<EntityType<?>> carcassTypes = resolveCarcassTypes();
        if (carcassTypes.isEmpty()) {
            return;
        }

        // Scan des entités à portée du lanceur
        AABB searchBox = entity.getBoundingBox().inflate(SEARCH_RADIUS);
        UUID casterUUID = entity.getUUID();
        // The caster is passed as the entity to exclude, so it can never be picked as a target.
        List<Entity> allNearby = serverLevel.getEntities(entity, searchBox);

        // Filtre par type de carcasse + filtre par appartenance ("Owner"); arrêt si rien trouvé
        List<Entity> ownedCarcasses = allNearby.stream()
                .filter(candidate -> carcassTypes.contains(candidate.getType()))
                .filter(candidate -> isOwnedBy(candidate, casterUUID))
                .toList();
        if (ownedCarcasses.isEmpty()) {
            return;
        }

        // On sélectionne la carcasse possédée la plus proche du lanceur, sans toucher aux autres quand il y en a plusieurs
        Entity nearestCarcass = ownedCarcasses.stream()
                .min(Comparator.comparingDouble(entity::distanceToSqr))
                .orElse(null);
        if (nearestCarcass == null) {
            return;
        }

        // Téléportation vers la position du lanceur, aucun mouvement relatif, yaw/pitch de la carcasse conservés
        nearestCarcass.teleportTo(serverLevel, entity.getX(), entity.getY(), entity.getZ(),
                EnumSet.noneOf(RelativeMovement.class),
                nearestCarcass.getYRot(), nearestCarcass.getXRot());
    }
}
