// Stand-in for the spell mod's DamageSources (not the real class).
package io.redspace.ironsspellbooks.damage;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    /** Hurts a living target; anything else takes no damage. */
    public static boolean applyDamage(Entity target, float amount, DamageSource source) {
        return target instanceof LivingEntity living && living.hurt(source, amount);
    }
}
