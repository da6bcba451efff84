// Stand-in for Minecraft's ClientPlayerEntity: the client's twin of the server player, with the keyboard input.
package net.minecraft;

public class class_746 extends class_1657 {
    public final class_744 input = new class_744();

    public class_746(class_638 world, class_3222 serverPlayer) {
        super(world, serverPlayer.getName(), serverPlayer);
    }
}
