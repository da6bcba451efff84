// Stand-in for Minecraft's Entity: position, angles, velocity, collision, riding, tracked data and attachments.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final double EPS = 1.0E-7;

    private final class_1299<?> type;
    private final class_1937 world;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    protected final class_2945 field_6011;
    public int field_6012;
    public double field_6038;
    public double field_5971;
    public double field_5989;
    private double x;
    private double y;
    private double z;
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    private float prevYaw;
    private float prevPitch;
    private boolean onGround;
    private boolean noGravity;
    private boolean touchingWater;
    private boolean removed;
    private final List<class_1297> passengers = new ArrayList<>();
    private class_1297 vehicle;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.build();
    }

    protected void method_5693(class_2945.class_9222 builder) {
    }

    protected void method_5749(class_2487 nbt) {
    }

    protected void method_5652(class_2487 nbt) {
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public int method_5628() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public class_2945 getDataTracker() {
        return field_6011;
    }

    public class_5455 method_56673() {
        return class_5455.INSTANCE;
    }

    // --- position and angles ---

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_2338 method_24515() {
        return class_2338.ofFloored(x, y, z);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.field_6038 = x;
        this.field_5971 = y;
        this.field_5989 = z;
        this.yaw = this.prevYaw = yaw;
        this.pitch = this.prevPitch = pitch;
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36457(float pitch) {
        // Stored as given; Minecraft's setPitch clamps pitch to the range -90 to 90.
        this.pitch = pitch;
    }

    public float method_61415(float tickDelta) {
        return prevYaw + (yaw - prevYaw) * tickDelta;
    }

    public float method_61414(float tickDelta) {
        return prevPitch + (pitch - prevPitch) * tickDelta;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5799() {
        return touchingWater;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public float method_49476() {
        return 0.0F;
    }

    public class_238 method_5829() {
        double half = type.width / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    // --- ticking and movement ---

    public void method_5773() {
        field_6012++;
        field_6038 = x;
        field_5971 = y;
        field_5989 = z;
        prevYaw = yaw;
        prevPitch = pitch;
        // Any non-empty fluid in the block at the feet counts here; Minecraft checks for water
        // across the bounding box.
        touchingWater = !world.method_8316(method_24515()).method_15769();
    }

    /** Moves axis by axis, stopping at solid blocks; a blocked horizontal move may step up. */
    public void method_5784(class_1313 type, class_243 movement) {
        // Collides only with solid blocks taken as whole cells; other entities, block shapes and
        // the world border play no part, unlike Minecraft.
        class_238 start = method_5829();
        double[] min = {start.minX(), start.minY(), start.minZ()};
        double[] max = {start.maxX(), start.maxY(), start.maxZ()};
        double[] moved = moveBox(min, max, movement.field_1352, movement.field_1351, movement.field_1350);
        double stepHeight = method_49476();
        boolean blocked = moved[0] != movement.field_1352 || moved[2] != movement.field_1350;
        boolean grounded = onGround || (movement.field_1351 < 0 && moved[1] != movement.field_1351);
        if (blocked && grounded && stepHeight > 0) {
            double[] min2 = {start.minX(), start.minY(), start.minZ()};
            double[] max2 = {start.maxX(), start.maxY(), start.maxZ()};
            double up = clip(1, min2, max2, stepHeight);
            shift(1, min2, max2, up);
            double sx = clip(0, min2, max2, movement.field_1352);
            shift(0, min2, max2, sx);
            double sz = clip(2, min2, max2, movement.field_1350);
            shift(2, min2, max2, sz);
            double down = clip(1, min2, max2, -up);
            shift(1, min2, max2, down);
            if (sx * sx + sz * sz > moved[0] * moved[0] + moved[2] * moved[2]) {
                min = min2;
                moved = new double[]{sx, up + down, sz};
            }
        }
        boolean stoppedFall = movement.field_1351 < 0 && moved[1] != movement.field_1351;
        onGround = stoppedFall;
        if (stoppedFall || (movement.field_1351 > 0 && moved[1] < movement.field_1351)) {
            velocity = new class_243(velocity.field_1352, 0, velocity.field_1350);
        }
        method_5814(min[0] + this.type.width / 2.0, min[1], min[2] + this.type.width / 2.0);
    }

    private double[] moveBox(double[] min, double[] max, double dx, double dy, double dz) {
        double my = clip(1, min, max, dy);
        shift(1, min, max, my);
        double mx = clip(0, min, max, dx);
        shift(0, min, max, mx);
        double mz = clip(2, min, max, dz);
        shift(2, min, max, mz);
        return new double[]{mx, my, mz};
    }

    private static void shift(int axis, double[] min, double[] max, double by) {
        min[axis] += by;
        max[axis] += by;
    }

    /** How far the box may move along one axis before it meets a solid block. */
    private double clip(int axis, double[] min, double[] max, double delta) {
        if (delta == 0) return 0;
        int a1 = (axis + 1) % 3;
        int a2 = (axis + 2) % 3;
        int from = (int) Math.floor(delta > 0 ? max[axis] - EPS : min[axis] + EPS);
        int to = (int) Math.floor(delta > 0 ? max[axis] + delta - EPS : min[axis] + delta + EPS);
        int step = delta > 0 ? 1 : -1;
        for (int c = from; c != to + step; c += step) {
            for (int i = (int) Math.floor(min[a1] + EPS); i <= (int) Math.floor(max[a1] - EPS); i++) {
                for (int j = (int) Math.floor(min[a2] + EPS); j <= (int) Math.floor(max[a2] - EPS); j++) {
                    int[] cell = new int[3];
                    cell[axis] = c;
                    cell[a1] = i;
                    cell[a2] = j;
                    if (world.method_8320(new class_2338(cell[0], cell[1], cell[2])).isSolid()) {
                        double limit = delta > 0 ? c - max[axis] : c + 1 - min[axis];
                        return delta > 0 ? Math.max(0, Math.min(delta, limit)) : Math.min(0, Math.max(delta, limit));
                    }
                }
            }
        }
        return delta;
    }

    // --- riding ---

    public List<class_1297> method_5685() {
        return passengers;
    }

    public boolean method_5626(class_1297 passenger) {
        return passengers.contains(passenger);
    }

    public class_1309 method_5642() {
        return null;
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    public class_1297 method_5854() {
        return vehicle;
    }

    protected boolean method_5818(class_1297 passenger) {
        return passengers.isEmpty();
    }

    public boolean method_5804(class_1297 vehicle) {
        // No check stops an entity from riding its own passenger chain here, unlike Minecraft's
        // startRiding.
        if (vehicle == this.vehicle || !vehicle.method_5818(this)) return false;
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    /** Replaces the passengers, as mirroring from the other side does. */
    public void setPassengers(List<class_1297> riders) {
        for (class_1297 p : new ArrayList<>(passengers)) p.stopRiding();
        for (class_1297 p : riders) {
            p.stopRiding();
            p.vehicle = this;
            passengers.add(p);
        }
    }

    protected void method_5865(class_1297 passenger, class_4738 updater) {
        // Places the passenger at the vehicle's own coordinates; Minecraft adds a riding offset.
        updater.accept(passenger, x, y, z);
    }

    public void updatePassengerPositions() {
        for (class_1297 p : new ArrayList<>(passengers)) method_5865(p, class_1297::method_5814);
    }

    /** With a player in control, only that player's own client moves it; otherwise the server does. */
    public boolean method_5787() {
        class_1309 controller = method_5642();
        if (controller instanceof class_1657) return controller instanceof class_746 && world.method_8608();
        return !world.method_8608();
    }

    // --- interaction and life ---

    public boolean method_5863() {
        return false;
    }

    public boolean method_5810() {
        return false;
    }

    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return false;
    }

    public void method_5650(class_5529 reason) {
        removed = true;
        stopRiding();
        setPassengers(List.of());
        world.removeEntity(this);
    }

    public void method_31472() {
        method_5650(class_5529.DISCARDED);
    }

    public boolean method_31481() {
        return removed;
    }

    public class_1542 method_5775(class_3218 world, class_1799 stack) {
        // An empty stack still spawns a drop and no pickup delay is set, unlike Minecraft, which
        // returns null for an empty stack.
        class_1542 drop = new class_1542(class_1299.field_6052, world);
        drop.setStack(stack);
        drop.method_5814(x, y, z);
        world.method_8649(drop);
        return drop;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        // Recorded only in a client world here; Minecraft's playSound on the server sends it to
        // nearby players.
        if (world.method_8608()) {
            class_310.method_1551().sounds.add(class_7923.field_41172.method_10221(sound) + " " + volume + " " + pitch);
        }
    }

    // --- attachments (Fabric API's AttachmentTarget) ---

    @SuppressWarnings("unchecked")
    public <A> A getAttached(AttachmentType<A> type) {
        return (A) attachments.get(type);
    }

    public <A> void setAttached(AttachmentType<A> type, A value) {
        // Returns nothing, and a null value is stored rather than removing the entry, unlike
        // Fabric API's setAttached, which returns the previous value.
        attachments.put(type, value);
    }

    public <A> void removeAttached(AttachmentType<A> type) {
        attachments.remove(type);
    }

    public Map<AttachmentType<?>, Object> attachments() {
        return attachments;
    }

    // --- saving and mirroring ---

    public class_2487 writeNbt() {
        // Velocity, flags and attachments are not saved, and the UUID is two longs rather than
        // Minecraft's int array.
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", class_7923.field_41177.method_10221(type).toString());
        nbt.method_10566("Pos", new class_2520.Value(new double[]{x, y, z}));
        nbt.method_10566("Rotation", new class_2520.Value(new float[]{yaw, pitch}));
        nbt.method_10544("UUIDMost", uuid.getMostSignificantBits());
        nbt.method_10544("UUIDLeast", uuid.getLeastSignificantBits());
        method_5652(nbt);
        return nbt;
    }

    public void readNbt(class_2487 nbt) {
        double[] pos = (double[]) ((class_2520.Value) nbt.entries.get("Pos")).value();
        float[] angles = (float[]) ((class_2520.Value) nbt.entries.get("Rotation")).value();
        method_5808(pos[0], pos[1], pos[2], angles[0], angles[1]);
        uuid = new UUID(nbt.method_10537("UUIDMost"), nbt.method_10537("UUIDLeast"));
        method_5749(nbt);
    }

    /** Takes the other instance's position, last position, angles, velocity and flags. */
    public void copyStateFrom(class_1297 o) {
        x = o.x;
        y = o.y;
        z = o.z;
        field_6038 = o.field_6038;
        field_5971 = o.field_5971;
        field_5989 = o.field_5989;
        yaw = o.yaw;
        pitch = o.pitch;
        prevYaw = o.prevYaw;
        prevPitch = o.prevPitch;
        velocity = o.velocity;
        onGround = o.onGround;
        noGravity = o.noGravity;
    }

    public enum class_5529 {
        DISCARDED;

        /** shouldDestroy: a discarded entity is gone for good. */
        public boolean method_31486() {
            return true;
        }
    }

    @FunctionalInterface
    public interface class_4738 {
        void accept(class_1297 entity, double x, double y, double z);
    }
}
