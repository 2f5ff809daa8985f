// Stand-in for Minecraft 1.21.1's AABB (not the real class): an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public AABB inflate(double amount) {
        return new AABB(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
    }

    /** Grows the box on the side the vector points to. */
    public AABB expandTowards(Vec3 v) {
        return new AABB(minX + Math.min(v.x, 0), minY + Math.min(v.y, 0), minZ + Math.min(v.z, 0),
                maxX + Math.max(v.x, 0), maxY + Math.max(v.y, 0), maxZ + Math.max(v.z, 0));
    }

    public boolean intersects(AABB other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
                && minZ < other.maxZ && maxZ > other.minZ;
    }

    public Vec3 getCenter() {
        return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2);
    }

    /** Where the segment from start to end first enters the box, if it does. */
    public Optional<Vec3> clip(Vec3 start, Vec3 end) {
        // A segment that starts inside the box gives its start here; the real clip looks only for
        // a face crossed from outside, and then gives empty.
        Vec3 delta = end.subtract(start);
        double[] range = {0, 1};
        boolean crosses = slab(start.x, delta.x, minX, maxX, range)
                && slab(start.y, delta.y, minY, maxY, range)
                && slab(start.z, delta.z, minZ, maxZ, range);
        return crosses ? Optional.of(start.add(delta.scale(range[0]))) : Optional.empty();
    }

    private static boolean slab(double start, double delta, double min, double max, double[] range) {
        if (Math.abs(delta) < 1.0E-9) return start >= min && start <= max;
        double t1 = (min - start) / delta;
        double t2 = (max - start) / delta;
        range[0] = Math.max(range[0], Math.min(t1, t2));
        range[1] = Math.min(range[1], Math.max(t1, t2));
        return range[0] <= range[1];
    }
}
