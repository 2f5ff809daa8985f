// Stand-in for the sons_of_sins mod (not the real one): registers exactly the ids the add-on looks up:
// the remnant armor, the tools and weapons, ether_engine and w, five ownable mobs, the greed effect and
// two particles. None of them does anything of its own.
package sonsofsins;

import java.util.List;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("sons_of_sins")
public class SonsOfSins {
    private static final List<String> ITEMS = List.of("sinful_pickaxe", "sinful_axe", "sinful_shovel", "sinful_hoe",
            "sinful_sword", "butcher_cleaver", "sickle_of_struggle", "flesh_sword", "ether_engine", "w");
    private static final List<String> MOBS = List.of("grub", "nibbler", "guzzler", "gulber", "devourer");

    public SonsOfSins(IEventBus modEventBus) {
        DeferredRegister<Item> items = DeferredRegister.create(Registries.ITEM, "sons_of_sins");
        items.register("remnant_helmet", () -> new ArmorItem(ArmorItem.Type.HELMET, new Item.Properties()));
        items.register("remnant_chestplate", () -> new ArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));
        items.register("remnant_leggings", () -> new ArmorItem(ArmorItem.Type.LEGGINGS, new Item.Properties()));
        items.register("remnant_boots", () -> new ArmorItem(ArmorItem.Type.BOOTS, new Item.Properties()));
        ITEMS.forEach(name -> items.register(name, () -> new Item(new Item.Properties())));
        items.register(modEventBus);

        DeferredRegister<EntityType<?>> mobs = DeferredRegister.create(Registries.ENTITY_TYPE, "sons_of_sins");
        MOBS.forEach(name -> mobs.register(name, () -> new EntityType<OwnableMob>(OwnableMob::new, 0.9f, 0.9f, true)));
        mobs.register(modEventBus);

        DeferredRegister<MobEffect> effects = DeferredRegister.create(Registries.MOB_EFFECT, "sons_of_sins");
        effects.register("greed", () -> new MobEffect(MobEffectCategory.HARMFUL, 0xD4AF37) {
        });
        effects.register(modEventBus);

        DeferredRegister<ParticleType<?>> particles = DeferredRegister.create(Registries.PARTICLE_TYPE, "sons_of_sins");
        particles.register("blood_particle", SimpleParticleType::new);
        particles.register("ether_soul", SimpleParticleType::new);
        particles.register(modEventBus);
    }
}
