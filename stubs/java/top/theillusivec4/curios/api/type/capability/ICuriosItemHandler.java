// Stand-in for the Curios API's ICuriosItemHandler (not the real interface): an entity's curio slots.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface ICuriosItemHandler {
    /** Puts the stack in the slot if the slot takes it; the attributes of the stack it replaces come off, its own go on. */
    void setEquippedCurio(String identifier, int index, ItemStack stack);

    boolean isEquipped(Item item);
}
