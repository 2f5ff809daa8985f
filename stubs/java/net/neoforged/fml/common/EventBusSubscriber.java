// Stand-in for FML 4's @EventBusSubscriber (not the real annotation). Each @SubscribeEvent static method
// of the class goes on the bus named here, as FML before NeoForge 21.1.181 does; later FML routes each
// listener by its event type, which is the same for a class that names its events' bus.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};

    String modid() default "";

    @Deprecated
    Bus bus() default Bus.GAME;

    @Deprecated
    enum Bus {
        GAME, MOD
    }
}
