// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14832 = register("entity.minecart.inside");
    public static final class_3414 field_14572 = register("item.elytra.flying");
    public static final class_3414 field_15171 = register("entity.boat.paddle_water");

    private static class_3414 register(String path) {
        return class_7923.vanilla(class_7923.field_41172, path, new class_3414());
    }
}
