// Stand-in for Minecraft 1.21.1's BlockHitResult (not the real class): a block met, or a miss at the end.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    private final Type type;

    public BlockHitResult(Type type, Vec3 location) {
        super(location);
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
