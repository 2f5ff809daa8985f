/*
 * Casts each sins spell on a new server level and reads the outcome from entity state and from the
 * level's traces, a list of recorded sounds, particles and explosions. Every test calls newWorld
 * first, which replaces the level and caster fields. Mobs are placed by x and z only, and owned
 * mobs take their owner as an argument, so each position in a test is a distance from the caster
 * at the origin.
 */
package com.pelbenia.spellsofsins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelbenia.spellsofsins.registry.SpellsOfSinsEffects;
import com.pelbenia.spellsofsins.registry.SpellsOfSinsSchools;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sonsofsins.OwnableMob;

/** Each spell cast from the spell registry on a server level; the caster stands at the origin, looking to +z. */
class SpellsTest {
    /**
     * Per-test state set by newWorld; JUnit makes a new test instance for each test method, so
     * these fields never carry over between tests.
     */
    private ServerLevel level;
    private Player caster;

    @BeforeAll
    static void loadMods() {
        TestHost.load();
    }

    private Player newWorld() {
        level = new ServerLevel();
        // Returns the caster so a test can chain setHealth or setYRot onto the new world.
        caster = TestHost.spawn(level, EntityType.PLAYER, 0, 0);
        return caster;
    }

    private LivingEntity zombie(double x, double z) {
        return TestHost.spawn(level, EntityType.ZOMBIE, x, z);
    }

    private static Level.Trace explosion(Level level) {
        // Takes the first explosion trace; orElseThrow fails the test if the cast made none.
        return level.traces.stream().filter(t -> t.kind().equals("explosion")).findFirst().orElseThrow();
    }

    @Test
    void betrayingSacrificesTheNearestOwnedMobAndFullyHealsTheCaster() {
        newWorld().setHealth(5);
        // The unowned grub stands closest, at 1 block, but only mobs owned by the caster count, so
        // the owned one at 3 is taken and the one at 6 is spared.
        OwnableMob stranger = TestHost.mob(level, "grub", null, 1, 0);
        OwnableMob near = TestHost.mob(level, "nibbler", caster, 3, 0);
        OwnableMob far = TestHost.mob(level, "devourer", caster, 6, 0);
        TestHost.cast("betraying", 1, level, caster);
        assertFalse(near.isAlive());
        assertTrue(far.isAlive() && stranger.isAlive());
        // Health goes from 5 to 20, the player's maximum.
        assertEquals(20, caster.getHealth());
        assertEquals(1, TestHost.traces(level, "particles", "sons_of_sins:blood_particle"));
    }

    @Test
    void betrayingWithoutAnOwnedMobDoesNothing() {
        newWorld().setHealth(5);
        OwnableMob stranger = TestHost.mob(level, "grub", null, 1, 0);
        TestHost.cast("betraying", 1, level, caster);
        assertTrue(stranger.isAlive());
        assertEquals(5, caster.getHealth());
        // The only trace is a sound: no particles and no heal without a sacrifice.
        assertEquals(List.of("sound"), level.traces.stream().map(Level.Trace::kind).toList());
    }

    @Test
    void touchOfGreedCursesEveryoneNearbyButTheCasterAndTheMobsItOwns() {
        newWorld();
        Holder<MobEffect> greed = BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.parse("sons_of_sins:greed")).orElseThrow();
        OwnableMob owned = TestHost.mob(level, "grub", caster, 2, 0);
        // An unowned mob is cursed like any other entity, while the owned grub at 2 blocks is not.
        OwnableMob stranger = TestHost.mob(level, "grub", null, -2, 0);
        LivingEntity near = zombie(0, 4);
        // The zombie at 4 blocks is cursed and the one at 10 is not, so the spell's reach lies
        // between those distances.
        LivingEntity far = zombie(0, 10);
        TestHost.cast("touch_of_greed", 1, level, caster);
        // 100 ticks is 5 s of greed.
        assertEquals(100, near.getEffect(greed).getDuration());
        assertEquals(100, stranger.getEffect(greed).getDuration());
        assertNull(owned.getEffect(greed));
        assertNull(far.getEffect(greed));
        assertNull(caster.getEffect(greed));
    }

    @Test
    void fleshBoomDetonatesTheNearestOwnedCarcassAndPoisonsAroundIt() {
        newWorld();
        OwnableMob carcass = TestHost.mob(level, "grub", caster, 0, 4);
        // The nearer owned mob, at 4, is detonated; the one at 9 stays alive and, 5 blocks from
        // the blast, is not poisoned.
        OwnableMob other = TestHost.mob(level, "guzzler", caster, 0, 9);
        LivingEntity bystander = zombie(1, 4);
        TestHost.cast("flesh_boom", 2, level, caster);
        assertFalse(carcass.isAlive());
        assertTrue(other.isAlive());
        // Level 2 gives power 3.5, between 2.0 at level 1 and 5.0 at level 3, a step of 1.5 per
        // level.
        assertEquals(3.5, explosion(level).amount(), 1e-6);
        assertEquals(4.0, explosion(level).at().z, 1e-9);
        assertEquals(1, TestHost.traces(level, "particles", "sons_of_sins:ether_soul"));
        MobEffectInstance poison = bystander.getEffect(MobEffects.POISON);
        // 300 ticks at amplifier 3, which is Poison IV.
        assertEquals(300, poison.getDuration());
        assertEquals(3, poison.getAmplifier());
        assertNull(other.getEffect(MobEffects.POISON));
    }

    @Test
    void fleshBoomPowerFollowsTheLevelClampedToOneToThree() {
        int[] levels = {0, 1, 3, 7};
        // Levels 0 and 7 are clamped to 1 and 3, so they give the same power as those levels.
        double[] powers = {2.0, 2.0, 5.0, 5.0};
        for (int i = 0; i < levels.length; i++) {
            newWorld();
            TestHost.mob(level, "grub", caster, 0, 4);
            TestHost.cast("flesh_boom", levels[i], level, caster);
            assertEquals(powers[i], explosion(level).amount(), 1e-6, "level " + levels[i]);
        }
    }

    @Test
    void fleshCallingBringsTheNearestOwnedCarcassWithin64Blocks() {
        newWorld();
        // The unowned grub at 10 is ignored. The owned one at 40 is brought onto the caster, who
        // first moves to (1, 2, 3), while the one at 50 stays put, 47 blocks ahead of the caster.
        TestHost.mob(level, "grub", null, 0, 10);
        OwnableMob nearest = TestHost.mob(level, "grub", caster, 0, 40);
        OwnableMob farther = TestHost.mob(level, "gulber", caster, 0, 50);
        caster.setPos(1, 2, 3);
        TestHost.cast("flesh_calling", 1, level, caster);
        assertEquals(caster.position().distanceToSqr(nearest.position()), 0, 1e-9);
        assertEquals(50 - 3, farther.getZ() - caster.getZ(), 1e-9);

        newWorld();
        // 70 blocks is past the 64-block reach, so the mob stays where it was.
        OwnableMob outOfReach = TestHost.mob(level, "grub", caster, 0, 70);
        TestHost.cast("flesh_calling", 1, level, caster);
        assertEquals(70, outOfReach.getZ(), 1e-9);
    }

    @Test
    void lookOfShameBlindsTheEntityLookedAtUnlessAWallStandsBetween() {
        newWorld();
        LivingEntity watched = zombie(0, 10);
        LivingEntity behind = zombie(0, -5);
        TestHost.cast("look_of_shame", 1, level, caster);
        // The zombie 10 blocks ahead gets 200 ticks of Blindness I, and the one behind gets none.
        assertEquals(200, watched.getEffect(MobEffects.BLINDNESS).getDuration());
        assertEquals(0, watched.getEffect(MobEffects.BLINDNESS).getAmplifier());
        assertNull(behind.getEffect(MobEffects.BLINDNESS));

        newWorld();
        LivingEntity hidden = zombie(0, 10);
        // A solid block halfway, at z 5, breaks the line of sight, so nothing is blinded.
        level.placeSolidBlock(new BlockPos(0, 1, 5));
        TestHost.cast("look_of_shame", 1, level, caster);
        assertNull(hidden.getEffect(MobEffects.BLINDNESS));
    }

    @Test
    void etherCurseWithersTheEntityLookedAtAndNothingWithoutOne() {
        newWorld();
        LivingEntity target = zombie(0, 8);
        TestHost.cast("ether_curse", 1, level, caster);
        // Withered for 200 ticks at amplifier 0, with a single ether_soul particle trace.
        assertEquals(200, target.getEffect(MobEffects.WITHER).getDuration());
        assertEquals(0, target.getEffect(MobEffects.WITHER).getAmplifier());
        assertEquals(1, TestHost.traces(level, "particles", "sons_of_sins:ether_soul"));

        // Yaw 180 turns the caster to face -z, so the zombie at z 8 is behind, no target is found
        // and only the sound trace remains.
        newWorld().setYRot(180);
        LivingEntity spared = zombie(0, 8);
        TestHost.cast("ether_curse", 1, level, caster);
        assertNull(spared.getEffect(MobEffects.WITHER));
        assertEquals(List.of("sound"), level.traces.stream().map(Level.Trace::kind).toList());
    }

    @Test
    void fangsOfWrathHurtsNonAlliedEntitiesInFrontForEightyPercentOfItsPower() {
        newWorld();
        LivingEntity front = zombie(0, 3);
        LivingEntity behind = zombie(0, -3);
        LivingEntity ally = zombie(-1, 3);
        // Sharing a team makes the zombie an ally, which spares it even though it stands in front.
        ally.team = caster.team = "sinners";
        TestHost.cast("fangs_of_wrath", 1, level, caster);
        // Damage is 80% of the level 1 power of 6.0: 6 × 0.8 = 4.8, so health goes from 20 to
        // 15.2.
        assertEquals(20 - 6 * 0.8f, front.getHealth(), 1e-5);
        assertTrue(front.getLastDamageSource().is(SpellsOfSinsSchools.SINS_DAMAGE_TYPE));
        assertEquals(20, behind.getHealth());
        assertEquals(20, ally.getHealth());
        assertEquals(1, TestHost.traces(level, "sound", "irons_spellbooks:cast.generic.poison"));
    }

    @Test
    void fangsOfWrathConeEndsAtSixtyDegreesAndSixBlocksButHitsPointBlank() {
        newWorld();
        // Hit: 55° off the facing at 4 blocks, 5.5 blocks straight ahead, and 0.5 behind at point
        // blank. Missed: 65° off on the other side, and 6.5 blocks ahead.
        double a = Math.toRadians(55);
        double b = Math.toRadians(65);
        LivingEntity[] hit = {zombie(4 * Math.sin(a), 4 * Math.cos(a)), zombie(0, 5.5), zombie(0, -0.5)};
        LivingEntity[] missed = {zombie(-4 * Math.sin(b), 4 * Math.cos(b)), zombie(0, 6.5)};
        TestHost.cast("fangs_of_wrath", 1, level, caster);
        for (LivingEntity entity : hit) assertTrue(entity.getHealth() < 20);
        for (LivingEntity entity : missed) assertEquals(20, entity.getHealth());
    }

    @Test
    void smirkOfHungerTradesTwoFoodForTwoHealthEveryHundredTicks() {
        newWorld().setHealth(10);
        TestHost.cast("smirk_of_hunger", 1, level, caster);
        // The cast lasts 1200 ticks, which is 60 s.
        assertEquals(1200, caster.getEffect(SpellsOfSinsEffects.SMIRK_OF_HUNGER).getDuration());
        caster.tick();
        // The first tick already trades: food goes from 20 to 18 and health from 10 to 12.
        assertEquals(18, caster.getFoodData().getFoodLevel());
        assertEquals(12, caster.getHealth());
        // The next 99 ticks change nothing; the 100th tick after the first makes the second trade,
        // to food 16 and health 14.
        for (int i = 0; i < 99; i++) caster.tick();
        assertEquals(12, caster.getHealth());
        caster.tick();
        assertEquals(16, caster.getFoodData().getFoodLevel());
        assertEquals(14, caster.getHealth());
    }

    @Test
    void smirkOfHungerSparesPlayersAtFullHealthOrUnderEightFood() {
        // Full health with full food gives no trade; food 8 at health 10 trades down to 6; food 7
        // is below the threshold of 8, so no trade.
        int[] food = {20, 8, 7};
        float[] health = {20, 10, 10};
        int[] foodAfter = {20, 6, 7};
        for (int i = 0; i < food.length; i++) {
            Player player = newWorld();
            player.setHealth(health[i]);
            player.getFoodData().setFoodLevel(food[i]);
            // The effect is added directly for 100 ticks without casting the spell, so only the
            // per-tick rule is under test.
            player.addEffect(new MobEffectInstance(SpellsOfSinsEffects.SMIRK_OF_HUNGER, 100, 0));
            player.tick();
            assertEquals(foodAfter[i], player.getFoodData().getFoodLevel(), "food " + food[i]);
        }
    }
}
