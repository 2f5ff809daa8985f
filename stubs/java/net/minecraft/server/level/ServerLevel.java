// Stand-in for Minecraft 1.21.1's ServerLevel (not the real class): a server-side level that sends particles.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        traces.add(new Trace("particles", type, new Vec3(x, y, z), count));
        return count;
    }
}
