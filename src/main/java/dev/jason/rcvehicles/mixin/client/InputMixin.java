/*
 * Swaps the result of class_744's method_3128 for class_241.field_1340 while
 * RcRemoteInputHandler.bound is set and either hand holds an RC_REMOTE; otherwise the original
 * value passes through. The static flag is read fresh on each call.
 */
package dev.jason.rcvehicles.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import dev.jason.rcvehicles.ModItems;
import dev.jason.rcvehicles.client.RcRemoteInputHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_241;
import net.minecraft.class_310;
import net.minecraft.class_744;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Environment(EnvType.CLIENT)
@Mixin(class_744.class)
public class InputMixin {

    @ModifyReturnValue(method = "method_3128", at = @At("RETURN"))
    private class_241 rcvehicles$lockMovementWhileDriving(class_241 original) {
        // While a bound remote is held, the player's own movement input is zeroed.
        class_746 player = class_310.method_1551().field_1724;
        // Player is null-checked first so neither hand is queried on null, and one matching hand
        // is enough to trigger the swap.
        if (player != null && RcRemoteInputHandler.bound
                && (player.method_6047().method_31574(ModItems.RC_REMOTE)
                || player.method_6079().method_31574(ModItems.RC_REMOTE))) {
            return class_241.field_1340;
        }
        return original;
    }
}
