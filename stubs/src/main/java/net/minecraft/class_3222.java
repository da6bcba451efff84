// Stand-in for Minecraft's ServerPlayerEntity; the player whose client is connected carries it.
package net.minecraft;

public class class_3222 extends class_1657 {
    /** The client this player plays from, or null for a player with none. */
    public class_310 client;

    public class_3222(class_3218 world, String name, class_3222 previous) {
        super(world, name, previous);
    }
}
