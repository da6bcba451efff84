// Stand-in for Minecraft: AbstractTexture, the base of every texture the texture manager keeps.
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
    /**
     * Empty here; the game's texture releases its GPU texture.
     */
    @Override
    public void close() {
    }
}
