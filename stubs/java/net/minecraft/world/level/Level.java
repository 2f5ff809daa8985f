// Stand-in for Minecraft 1.21.1's Level (not the real class): the entities a run adds, the solid blocks
// it places, and a list of what happened in it (sounds, particles, explosions) that a run can read.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    private final boolean clientSide;
    private final List<Entity> entities = new ArrayList<>();
    private final Set<BlockPos> solidBlocks = new HashSet<>();
    public final List<Trace> traces = new ArrayList<>();

    /** One thing that happened: its kind ("sound", "particles", "explosion"), what, where and how much. */
    public record Trace(String kind, Object what, Vec3 at, double amount) {
    }

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.INSTANCE;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    /** Stand-in helper: puts a solid block at the position. */
    public void placeSolidBlock(BlockPos pos) {
        solidBlocks.add(pos);
    }

    public List<Entity> getEntities(Entity except, AABB box) {
        return getEntities(except, box, entity -> true);
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, entity -> entity != except && filter.test(entity));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, entity -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.isRemoved() && type.isInstance(entity) && entity.getBoundingBox().intersects(box)
                    && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** Walks the segment in twentieths of a block and stops in the first solid block. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 delta = context.getTo().subtract(context.getFrom());
        int steps = Math.max(1, (int) Math.ceil(delta.length() * 20));
        for (int i = 0; i <= steps; i++) {
            Vec3 point = context.getFrom().add(delta.scale((double) i / steps));
            if (solidBlocks.contains(BlockPos.containing(point))) return new BlockHitResult(HitResult.Type.BLOCK, point);
        }
        return new BlockHitResult(HitResult.Type.MISS, context.getTo());
    }

    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        traces.add(new Trace("explosion", interaction, new Vec3(x, y, z), radius));
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        traces.add(new Trace("sound", sound, new Vec3(x, y, z), volume));
    }

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT, TRIGGER
    }
}
