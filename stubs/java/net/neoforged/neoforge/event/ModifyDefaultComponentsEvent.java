// Stand-in for NeoForge's ModifyDefaultComponentsEvent (not the real class): fired on the mod buses once
// items exist, for mods to change items' default components.
package net.neoforged.neoforge.event;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class ModifyDefaultComponentsEvent extends Event implements IModBusEvent {
    public void modify(Item item, Consumer<DataComponentPatch.Builder> patch) {
        DataComponentPatch.Builder builder = new DataComponentPatch.Builder();
        patch.accept(builder);
        item.modifyDefaultComponentsFrom(builder.build());
    }
}
