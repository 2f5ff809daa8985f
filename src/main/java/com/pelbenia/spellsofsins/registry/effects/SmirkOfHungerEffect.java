package com.pelbenia.spellsofsins.registry.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;

/**
 * Every 5 seconds, a player who is hurt and has enough food trades 2 food points for 2 health. The
 * amplifier is not used.
 */
public class SmirkOfHungerEffect extends MobEffect {
    /** Fréquence de déclenchement : 100 ticks = 5 secondes. */
    private static final int INTERVAL_TICKS = 100;

    /** Seuil de sécurité : en dessous, le joueur refuse de se sacrifier. */
    private static final int MIN_FOOD_LEVEL = 6;

    /** Coût en points-faim à chaque déclenchement. */
    private static final int FOOD_COST = 2;

    /** Soin : 2 points de vie rendus (= 1 cœur). */
    private static final float HEAL_AMOUNT = 2.0f;

    public SmirkOfHungerEffect() {
        // NEUTRAL : ni buff ni debuff côté HUD et status effects.
        super(MobEffectCategory.NEUTRAL, 0x8B0000);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // True whenever the remaining duration is a multiple of 100, including 0.
        return duration % INTERVAL_TICKS == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // Food and health are changed only on the server. Other ticks return true so the effect
        // stays active.
        if (entity.level().isClientSide()) {
            return true;
        }
        if (!(entity instanceof Player player)) {
            return true;
        }

        FoodData foodData = player.getFoodData();
        // With food 8, 8 - 2 = 6 passes and leaves 6. With food 7, 5 < 6 fails. A player at full
        // health keeps their food.
        boolean canSacrifice = foodData.getFoodLevel() - FOOD_COST >= MIN_FOOD_LEVEL
                && player.getHealth() < player.getMaxHealth();
        if (!canSacrifice) {
            return true;
        }

        foodData.setFoodLevel(foodData.getFoodLevel() - FOOD_COST);
        player.heal(HEAL_AMOUNT);
        return true;
    }
}
