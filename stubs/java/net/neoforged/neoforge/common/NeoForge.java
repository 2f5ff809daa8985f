// Stand-in for NeoForge's NeoForge class (not the real one): the game bus, built with the real bus
// library; it refuses mod bus events, as NeoForge's does.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(type -> {
        if (IModBusEvent.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException(type.getSimpleName() + " belongs on a mod bus, not the game bus");
        }
    }).checkTypesOnDispatch().build();
}
