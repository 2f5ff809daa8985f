// Stand-in for FML's FMLCommonSetupEvent (not the real class).
package net.neoforged.fml.event.lifecycle;

import java.util.List;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
    public FMLCommonSetupEvent(List<Runnable> work) {
        super(work);
    }
}
