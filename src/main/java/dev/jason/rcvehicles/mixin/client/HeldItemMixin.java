/*
 * Cancels the injected class_759 method at its head whenever a client player exists but the camera
 * entity is a different entity, so none of that method's body runs for that call; in every other
 * case it proceeds unchanged.
 */
package dev.jason.rcvehicles.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_759.class)
public class HeldItemMixin {

    @Inject(method = "method_3233", at = @At("HEAD"), cancellable = true)
    private void rcvehicles$hideHandWhileSpectating(CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        class_1297 camera = client.method_1560();
        class_746 player = client.field_1724;
        // The check is by reference, and with no player the method always runs.
        if (player != null && camera != player) {
            ci.cancel();
        }
    }
}
