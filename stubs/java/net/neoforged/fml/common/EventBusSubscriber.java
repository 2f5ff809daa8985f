// Stand-in for FML 4's @EventBusSubscriber (not the real annotation). Each @SubscribeEvent static method
// of the class goes on the bus its event type belongs to; bus is ignored, as FML 4 does.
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
