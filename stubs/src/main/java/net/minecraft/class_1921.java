// Stand-in for Minecraft: RenderLayer, reduced to the texture it draws with.
package net.minecraft;

import java.util.Objects;

public record class_1921(class_2960 texture) {
    public class_1921 {
        Objects.requireNonNull(texture, "texture");
    }
}
