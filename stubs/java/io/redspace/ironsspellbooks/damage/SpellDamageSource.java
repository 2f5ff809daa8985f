// Stand-in for the spell mod's SpellDamageSource (not the real class): damage of the spell's school's
// damage type, which must be in the loaded data.
package io.redspace.ironsspellbooks.damage;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public class SpellDamageSource extends DamageSource {
    public SpellDamageSource(Entity directEntity, Entity causingEntity, AbstractSpell spell) {
        super(directEntity.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                .getHolderOrThrow(spell.getSchoolType().getDamageType()), directEntity, causingEntity);
    }
}
