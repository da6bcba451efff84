// Stand-in for Fabric API's AttachmentType: an id, and the codec of a persistent attachment.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import net.minecraft.class_2960;

public record AttachmentType<A>(class_2960 identifier, Codec<A> persistenceCodec) {
    public boolean isPersistent() {
        return persistenceCodec != null;
    }
}
