package net.minecraft;

import net.fabricmc.loader.Launcher;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Stand-in for Minecraft's client interaction manager; the launcher's mixin handlers run in it as woven. */
public class class_636 {
    /** Right-clicks a block: accepted when the hit is on a block, whatever the hand holds. */
    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hitResult) {
        Launcher.inject(class_636.class, "method_2896", "HEAD",
                player, hand, hitResult, new CallbackInfoReturnable<class_1269>("method_2896", true));
        class_1269 result = hitResult.missed() ? class_1269.field_5811 : class_1269.field_5812;
        Launcher.inject(class_636.class, "method_2896", "RETURN",
                player, hand, hitResult, new CallbackInfoReturnable<>("method_2896", true, result));
        return result;
    }
}
