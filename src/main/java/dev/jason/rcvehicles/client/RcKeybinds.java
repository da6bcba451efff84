/*
 * Registers two key bindings once, H for part info and K for settings, and hooks the end of each
 * client tick to drain their presses. The info key opens PartInfoScreen for the main-hand item
 * when PartInfo knows it; the settings key opens RcConfigScreen with a null parent.
 */
package dev.jason.rcvehicles.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1799;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/**
 * Client keybindings:
 *   - RC Info        (default H): open the info/spec screen for the part held in the main hand
 *   - RC Settings    (default K): open the mod settings screen
 */
@Environment(EnvType.CLIENT)
public final class RcKeybinds {
    private static class_304 infoKey;
    private static class_304 settingsKey;

    private RcKeybinds() {}

    private static boolean registered = false;

    public static void register() {
        // A repeat call returns here, so neither the bindings nor the tick listener are registered
        // twice.
        if (registered) return;
        registered = true;
        infoKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.rcvehicles.info", class_3675.class_307.field_1668, GLFW.GLFW_KEY_H, "key.categories.rcvehicles"));
        settingsKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.rcvehicles.settings", class_3675.class_307.field_1668, GLFW.GLFW_KEY_K, "key.categories.rcvehicles"));

        // Each while loop runs until method_1436 returns false, so several presses in one tick
        // open the screen that many times.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (infoKey.method_1436()) openInfoForHeld(client);
            while (settingsKey.method_1436()) client.method_1507(new RcConfigScreen(null));
        });
    }

    /**
     * Does nothing with no player, an empty main hand, or an item PartInfo.forItem has no entry
     * for.
     */
    private static void openInfoForHeld(class_310 client) {
        if (client.field_1724 == null) return;
        class_1799 held = client.field_1724.method_6047();
        if (held.method_7960()) return;
        PartInfo info = PartInfo.forItem(held.method_7909());
        if (info != null) {
            client.method_1507(new PartInfoScreen(info));
        }
    }
}
