// Stand-in for Minecraft: Resource, one file of a resource pack that can be opened.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

public class class_3298 {
    private final Opener opener;

    public class_3298(Opener opener) {
        this.opener = opener;
    }

    public InputStream method_14482() throws IOException {
        return opener.open();
    }

    @FunctionalInterface
    public interface Opener {
        InputStream open() throws IOException;
    }
}
