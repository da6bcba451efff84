/*
 * Holds a 27-slot inventory on an entity kept invisible and pinned to a parent RC vehicle. The
 * server sets the parent and a block offset and pushes the parent's entity id and the offset into
 * tracked data. Each tick reads that data, rotates the offset by the vehicle's yaw and places the
 * cargo there, and the server copies the yaw for rendering. If the parent id stops resolving to a
 * vehicle, the server drops the items and removes the entity. Saving writes items, offset and
 * parent UUID; loading turns the UUID back into an entity id when that entity is present.
 */
package dev.jason.rcvehicles;

import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1277;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_747;

/**
 * Invisible storage entity that follows an RC vehicle at a fixed,
 * body-relative offset.
 */
public class RcCargoEntity extends class_1297 {
    /**
     * Inventory size; load ignores saved slots outside 0 to 26.
     */
    public static final int CARGO_SLOTS = 27;

    /**
     * Parent's entity id for clients; 0 means no parent, and tick then leaves the cargo where it
     * is.
     */
    private static final class_2940<Integer> PARENT_ID =
            class_2945.method_12791(RcCargoEntity.class, class_2943.field_13327);
    /**
     * Offset parts are ints because the offset is a block position relative to the vehicle body.
     */
    private static final class_2940<Integer> OFF_X =
            class_2945.method_12791(RcCargoEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> OFF_Y =
            class_2945.method_12791(RcCargoEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> OFF_Z =
            class_2945.method_12791(RcCargoEntity.class, class_2943.field_13327);
    /**
     * Written only by the server, inside tick.
     */
    private static final class_2940<Float> CARGO_YAW =
            class_2945.method_12791(RcCargoEntity.class, class_2943.field_13320);

    private final class_1277 inventory = new class_1277(CARGO_SLOTS);
    /**
     * Server copy of the offset that save writes; starts at the zero offset.
     */
    private class_2338 mountOffset = class_2338.field_10980;
    /**
     * Persistent link to the parent, since entity ids are not kept across reloads; null until set
     * or loaded.
     */
    private UUID parentVehicleId = null;

    public RcCargoEntity(class_1299<? extends RcCargoEntity> type, class_1937 world) {
        super(type, world);
        // Its purpose is to BE the invisible attachment, so it always is.
        method_5875(true);
    }

    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(PARENT_ID, 0);
        builder.method_56912(OFF_X, 0);
        builder.method_56912(OFF_Y, 0);
        builder.method_56912(OFF_Z, 0);
        builder.method_56912(CARGO_YAW, 0.0F);
    }

    public class_1277 getInventory() {
        return inventory;
    }

    public void setMountOffset(class_2338 offset) {
        this.mountOffset = offset;
        // Only the server writes tracked data; on a client only the field changes.
        if (!this.rcWorld().method_8608()) {
            this.field_6011.method_12778(OFF_X, offset.method_10263());
            this.field_6011.method_12778(OFF_Y, offset.method_10264());
            this.field_6011.method_12778(OFF_Z, offset.method_10260());
        }
    }

    public class_2338 getMountOffset() {
        return mountOffset;
    }

    public void setParentVehicle(class_1297 vehicle) {
        this.parentVehicleId = vehicle.method_5667();
        // The UUID is kept for saving while clients get the runtime id.
        if (!this.rcWorld().method_8608()) {
            this.field_6011.method_12778(PARENT_ID, vehicle.method_5628());
        }
    }

    public UUID getParentVehicle() {
        return parentVehicleId;
    }

    /** The parent vehicle's body yaw, synced to clients. */
    public float getCargoYaw() {
        return this.field_6011.method_12789(CARGO_YAW);
    }

    public class_1937 rcWorld() {
        return this.method_37908();
    }

    public boolean method_5863() {
        return true;
    }

    public boolean method_5810() {
        return false;
    }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return false;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // Re-asserted every tick so the cargo always stays invisible.
        this.method_5875(true);

        // Never fall or respond to water/lava — it stays wherever the vehicle puts it.
        this.method_18799(class_243.field_1353);

        // Read from tracked data, not from the UUID, so clients, which never receive the UUID, can
        // position the cargo too.
        int parentId = this.field_6011.method_12789(PARENT_ID);
        if (parentId != 0) {
            class_1297 parent = this.rcWorld().method_8469(parentId);
            // If the id resolves to nothing or to something that is not an RC vehicle, the else
            // branch runs, and it acts only on the server.
            if (parent instanceof RcVehicleBase vehicle) {
                int ox = this.field_6011.method_12789(OFF_X);
                int oy = this.field_6011.method_12789(OFF_Y);
                int oz = this.field_6011.method_12789(OFF_Z);

                // Rotate the body-relative offset into world space by the vehicle's yaw.
                float ang = (180.0F - vehicle.method_36454()) * 0.017453292F;
                // With yaw 0 the angle is 180 degrees, so sin 0 and cos -1 give rx = -ox and rz =
                // -oz; at yaw 180 the offset is used unchanged.
                double sin = Math.sin(ang);
                double cos = Math.cos(ang);
                double rx = ox * cos + oz * sin;
                double rz = -ox * sin + oz * cos;

                double px = vehicle.method_23317() + rx;
                double py = vehicle.method_23318() + oy;
                double pz = vehicle.method_23321() + rz;

                this.method_5814(px, py, pz);
                // The other three fields get the same point, so old and new positions match and
                // the cargo does not trail behind the vehicle.
                this.field_6038 = px;
                this.field_5971 = py;
                this.field_5989 = pz;

                // Mirror the vehicle's body yaw so the cargo's model can rotate with it.
                if (!this.rcWorld().method_8608()) {
                    this.field_6011.method_12778(CARGO_YAW, vehicle.method_36454());
                }
            } else if (!this.rcWorld().method_8608()) {
                // Vehicle gone: drop the contents and remove this cargo.
                this.dropContents();
                this.method_31472();
            }
        }
    }

    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // Only the main hand opens the menu; other hands pass.
        if (hand != class_1268.field_5808) {
            return class_1269.field_5811;
        }
        // Clients report success without opening anything; the menu is opened on the server.
        if (this.rcWorld().method_8608()) {
            return class_1269.field_5812;
        }
        player.method_17355(new class_747(
                (syncId, playerInv, playerEntity) -> class_1707.method_19245(syncId, playerInv, this.inventory),
                class_2561.method_43470("Cargo")));
        return class_1269.field_5812;
    }

    /** Drops the contents into the world and empties the inventory. */
    public void dropContents() {
        if (this.rcWorld().method_8608()) {
            return;
        }
        // Each non-empty stack is dropped from this entity, then every slot is cleared at once.
        for (int i = 0; i < this.inventory.method_5439(); i++) {
            class_1799 stack = this.inventory.method_5438(i);
            if (!stack.method_7960()) {
                this.method_5775((class_3218) this.rcWorld(), stack);
            }
        }
        this.inventory.method_5448();
    }

    protected void method_5749(class_2487 nbt) {
        // Clearing first means slots missing from the saved list end up empty rather than keeping
        // old stacks.
        this.inventory.method_5448();

        // Type 10 selects compound entries; bad slot numbers and stacks that fail to parse are
        // skipped.
        class_2499 list = nbt.method_10554("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            int slot = entry.method_10550("Slot");
            if (slot >= 0 && slot < this.inventory.method_5439()) {
                class_1799.field_24671.parse(
                        this.method_56673().method_57093(class_2509.field_11560),
                        entry.method_10562("Stack"))
                        .result()
                        .ifPresent(stack -> this.inventory.method_5447(slot, stack));
            }
        }

        // Missing keys read as 0, giving a zero offset.
        this.mountOffset = new class_2338(
                nbt.method_10550("MountX"), nbt.method_10550("MountY"), nbt.method_10550("MountZ"));
        this.field_6011.method_12778(OFF_X, this.mountOffset.method_10263());
        this.field_6011.method_12778(OFF_Y, this.mountOffset.method_10264());
        this.field_6011.method_12778(OFF_Z, this.mountOffset.method_10260());

        long most = nbt.method_10537("ParentMost");
        long least = nbt.method_10537("ParentLeast");
        // When save wrote no parent keys, both halves read as 0 and no parent is set.
        if (most != 0L || least != 0L) {
            this.parentVehicleId = new UUID(most, least);
            // The entity id can only be found if the parent is already loaded in this server
            // world; otherwise PARENT_ID stays 0 and tick leaves the cargo in place.
            if (this.rcWorld() instanceof class_3218 sw) {
                class_1297 v = sw.method_14190(this.parentVehicleId);
                if (v != null) {
                    this.field_6011.method_12778(PARENT_ID, v.method_5628());
                }
            }
        }
    }

    protected void method_5652(class_2487 nbt) {
        // Only non-empty slots are written, each tagged with its index.
        class_2499 list = new class_2499();
        for (int i = 0; i < this.inventory.method_5439(); i++) {
            class_1799 stack = this.inventory.method_5438(i);
            if (!stack.method_7960()) {
                class_2487 entry = new class_2487();
                entry.method_10569("Slot", i);
                // getOrThrow makes a stack that cannot be encoded throw during save.
                class_2520 encoded = class_1799.field_24671.encodeStart(
                        this.method_56673().method_57093(class_2509.field_11560), stack)
                        .getOrThrow();
                entry.method_10566("Stack", encoded);
                list.add(entry);
            }
        }
        nbt.method_10566("Items", list);

        nbt.method_10569("MountX", this.mountOffset.method_10263());
        nbt.method_10569("MountY", this.mountOffset.method_10264());
        nbt.method_10569("MountZ", this.mountOffset.method_10260());
        // Without a parent these keys are omitted, which load reads as zeros.
        if (this.parentVehicleId != null) {
            nbt.method_10544("ParentMost", this.parentVehicleId.getMostSignificantBits());
            nbt.method_10544("ParentLeast", this.parentVehicleId.getLeastSignificantBits());
        }
    }
}
