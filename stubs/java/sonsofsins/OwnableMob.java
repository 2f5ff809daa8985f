// Stand-in for the mobs of the sons_of_sins mod (not the real classes): living, with an owner it saves
// under "Owner".
package sonsofsins;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class OwnableMob extends LivingEntity {
    private UUID owner;

    public OwnableMob(EntityType<? extends OwnableMob> type, Level level) {
        super(type, level);
    }

    public void setOwnerUUID(UUID owner) {
        this.owner = owner;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (owner != null) tag.putUUID("Owner", owner);
    }
}
