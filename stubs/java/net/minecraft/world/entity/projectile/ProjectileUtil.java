// Stand-in for Minecraft 1.21.1's ProjectileUtil (not the real class): the entity a segment meets first.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    /**
     * Of the entities in the box that pass the filter, the one whose box, grown by the inflation, the
     * segment from start to end enters nearest to start; null if none.
     */
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 start, Vec3 end, AABB box,
                                                     Predicate<Entity> filter, float inflation) {
        double nearest = Double.MAX_VALUE;
        Entity hit = null;
        for (Entity candidate : level.getEntities(projectile, box, filter)) {
            Optional<Vec3> point = candidate.getBoundingBox().inflate(inflation).clip(start, end);
            if (point.isPresent() && start.distanceToSqr(point.get()) < nearest) {
                nearest = start.distanceToSqr(point.get());
                hit = candidate;
            }
        }
        return hit == null ? null : new EntityHitResult(hit);
    }
}
