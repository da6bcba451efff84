// Stand-in for Minecraft's MinecraftClient: the one client, its world, player, options, camera, screen and textures.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_759 heldItemRenderer = new class_759();
    /** Every sound played on this client, as "id volume pitch". */
    public final List<String> sounds = new ArrayList<>();
    /** The server player this client plays as. */
    public class_3222 connection;
    private final class_1060 textureManager = new class_1060();
    private final class_3300 resourceManager = new class_3300();
    private class_1297 cameraEntity;

    public static class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, 427, 240);
    }

    public void method_1504(class_1297 entity) {
        cameraEntity = entity;
    }

    public class_1297 method_1560() {
        return cameraEntity;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    public void execute(Runnable task) {
        // Runs at once on any thread; Minecraft queues calls from off its render thread.
        task.run();
    }
}
