package com.pelbenia.spellsofsins;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import sonsofsins.OwnableMob;

/** Loads every mod once, as the host does on a client, and places entities in the worlds the tests cast in. */
final class TestHost {
    private static final ModLoader LOADER = ModLoader.load(Dist.CLIENT, "Tester");

    private TestHost() {
    }

    /** The loaded host; each test class calls it before anything else, so no entity is made before the mods load. */
    static ModLoader load() {
        return LOADER;
    }

    static Item item(String id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
    }

    static <T extends Entity> T spawn(Level level, EntityType<T> type, double x, double z) {
        T entity = type.create(level);
        entity.setPos(x, 0, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /** A sons_of_sins mob of that kind, owned by the owner (or by nobody when null). */
    static OwnableMob mob(Level level, String kind, Entity owner, double x, double z) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("sons_of_sins", kind));
        OwnableMob mob = (OwnableMob) spawn(level, type, x, z);
        if (owner != null) mob.setOwnerUUID(owner.getUUID());
        return mob;
    }

    static AbstractSpell spell(String path) {
        return SpellRegistry.getSpell("spellsofsins:" + path);
    }

    static void cast(String path, int spellLevel, ServerLevel level, LivingEntity caster) {
        spell(path).onCast(level, spellLevel, caster, CastSource.SPELLBOOK, new MagicData());
    }

    /** How many traces of that kind (particles, sound) the level holds for that id. */
    static long traces(Level level, String kind, String id) {
        return level.traces.stream().filter(t -> t.kind().equals(kind) && id.equals(idOf(t.what()))).count();
    }

    private static String idOf(Object what) {
        if (what instanceof ParticleType<?> particle) return String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(particle));
        return what instanceof SoundEvent sound ? sound.getLocation().toString() : String.valueOf(what);
    }
}
