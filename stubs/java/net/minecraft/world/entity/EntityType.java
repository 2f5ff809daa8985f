// Stand-in for Minecraft 1.21.1's EntityType (not the real class): makes entities of one kind and size.
// A living type carries the attributes its entities get (max health, then whatever
// EntityAttributeModificationEvent adds).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", new EntityType<>((type, level) -> new Player(level), 0.6f, 1.8f, true));
    public static final EntityType<LivingEntity> ZOMBIE = register("zombie", new EntityType<>(LivingEntity::new, 0.6f, 1.95f, true));

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final List<Holder<Attribute>> attributes;

    public EntityType(EntityFactory<T> factory, float width, float height, boolean living) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.attributes = living ? new ArrayList<>(List.of(Attributes.MAX_HEALTH)) : null;
    }

    private static <T extends Entity> EntityType<T> register(String path, EntityType<T> type) {
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.parse(path), type);
        return type;
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    /** The attributes of a living type, null for any other. */
    public List<Holder<Attribute>> getAttributes() { return attributes; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
