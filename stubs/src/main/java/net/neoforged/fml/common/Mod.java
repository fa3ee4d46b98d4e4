// Stand-in for FML's @Mod: marks a class that the loader constructs for the mod of that id, on the given sides.
package net.neoforged.fml.common;

import net.neoforged.api.distmarker.Dist;

public @interface Mod {
    String value();

    Dist[] dist() default {Dist.CLIENT, Dist.DEDICATED_SERVER};
}
