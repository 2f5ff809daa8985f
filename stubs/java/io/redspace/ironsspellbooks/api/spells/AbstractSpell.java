// Stand-in for the spell mod's AbstractSpell (not the real class). A spell's name is its resource's path,
// its school the one its config names. Spell power = (base + per level x (level - 1)) x the caster's
// power attribute of that school (1 without it). The default cast plays the cast finish sound.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class AbstractSpell {
    protected int baseSpellPower = 1;
    protected int spellPowerPerLevel = 1;
    protected int castTime;
    protected int baseManaCost;
    protected int manaCostPerLevel;

    public abstract ResourceLocation getSpellResource();

    public abstract DefaultConfig getDefaultConfig();

    public abstract CastType getCastType();

    public abstract Optional<SoundEvent> getCastStartSound();

    public abstract Optional<SoundEvent> getCastFinishSound();

    public String getSpellName() {
        return getSpellResource().getPath();
    }

    /** The translation key of the spell's name. */
    public String getComponentId() {
        return "spell." + getSpellResource().getNamespace() + "." + getSpellName();
    }

    public SchoolType getSchoolType() {
        return SchoolRegistry.getSchool(getDefaultConfig().schoolResource);
    }

    public float getSpellPower(int spellLevel, Entity sourceEntity) {
        double schoolPower = sourceEntity instanceof LivingEntity living ? getSchoolType().getPowerFor(living) : 1;
        return (float) ((baseSpellPower + spellPowerPerLevel * (spellLevel - 1)) * schoolPower);
    }

    public SpellDamageSource getDamageSource(Entity attacker) {
        return new SpellDamageSource(attacker, attacker, this);
    }

    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of();
    }

    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        getCastFinishSound().ifPresent(sound -> level.playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                sound, SoundSource.PLAYERS, 2.0f, 1.0f));
    }
}
