// Stand-in for Minecraft: HeldItemRenderer; runs the mixin hooks, then draws the hand into a recorded frame.
package net.minecraft;

import net.fabricmc.loader.api.FabricLoader;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import standin.Frame;

public class class_759 {
    public void method_3233(class_1309 entity, class_1799 stack, class_4587 matrices, class_4597 vertexConsumers, int light) {
        CallbackInfo ci = new CallbackInfo("method_3233", true);
        FabricLoader.getInstance().inject("method_3233", ci);
        if (ci.isCancelled()) return;
        if (vertexConsumers instanceof Frame frame) frame.setHandDrawn(true);
    }
}
