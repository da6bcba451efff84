// Stand-in for Minecraft: NativeImageBackedTexture, a texture made from an image in memory.
package net.minecraft;

public class class_1043 extends class_1044 {
    private final class_1011 image;
    private int uploads;
    private boolean closed;

    public class_1043(class_1011 image) {
        this.image = image;
    }

    public void method_4524() {
        if (closed) throw new IllegalStateException("Texture is closed");
        // Only counts calls; nothing goes to a GPU, unlike Minecraft.
        uploads++;
    }

    public int uploads() { return uploads; }
    public class_1011 getImage() { return image; }
    public boolean isClosed() { return closed; }

    @Override
    public void close() {
        if (closed) return;
        closed = true;
        if (image != null) image.close();
    }
}
