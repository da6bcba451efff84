package dev.jason.rcvehicles;

import java.util.List;
import java.util.Objects;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

/**
 * Shared base for all RC vehicles.
 *
 * Handles seats, driver/passenger roles, remote input, and chunk loading.
 * Flying is handled by {@link RcPlaneEntity}; seating and driving are common here.
 *
 * Multi-seat: passengers use seat offsets; the first living rider is the driver.
 * Remote inputs are cached for up to ten ticks.
 */
public abstract class RcVehicleBase extends class_1297 {

    /**
     * Last remote input, replayed each tick until remoteInputAge reaches 10.
     */
    protected boolean inForward, inBack, inLeft, inRight, inUp, inDown;
    /**
     * Starts at 10 so a new or loaded vehicle coasts until a packet arrives.
     */
    protected int remoteInputAge = 10;
    /** Ticks since the last particle burst. */
    private int particleTimer = 0;

    /** Chunk currently kept loaded while remote-driven (null = none). */
    private class_1923 forcedChunk = null;

    // Paint
    private VehiclePaint paint = null; // created lazily on first read

    /**
     * Size comes from getTextureSize, so subclasses get their own canvas size.
     */
    public VehiclePaint getPaint() {
        if (paint == null) {
            paint = new VehiclePaint(getTextureSize(), getTextureSize());
        }
        return paint;
    }

    public void setPaint(VehiclePaint paint) {
        // Replace the whole canvas; null resets to a blank one.
        this.paint = paint == null ? new VehiclePaint(getTextureSize(), getTextureSize()) : paint;
    }

    /** Pixel size of the painted texture. Override when paint needs more resolution. */
    public int getTextureSize() {
        return 128; // default canvas size
    }

    protected RcVehicleBase(class_1299<? extends RcVehicleBase> type, class_1937 world) {
        super(type, world);
    }

    /** Seat offsets in vehicle space, in rider order. */
    public List<class_243> getSeatOffsets() {
        return List.of(new class_243(0.0, 0.35, 0.0));
    }

    /** Run movement and drag for this vehicle type. */
    protected abstract void applyMovement(boolean forward, boolean back, boolean left, boolean right,
                                          boolean up, boolean down, boolean steerToLook,
                                          float lookYaw, float lookPitch);

    /** Let the vehicle idle. Used while no driver or remote input is active. */
    protected abstract void coast();

    /** Extra downforce or passive motion. Defaults to none. */
    protected void applyPassiveVertical() {
    }

    // --- multi-seat mounting ---

    @Override
    protected boolean method_5818(class_1297 passenger) {
        // Cargo always fits; it does not take a seat.
        if (passenger instanceof RcCargoEntity) {
            return true;
        }

        // Cargo never counts toward the seat limit.
        int seated = 0;
        for (class_1297 e : this.method_5685()) {
            if (!(e instanceof RcCargoEntity)) {
                seated++;
            }
        }
        // At least one rider is allowed even if a subclass returns no seat offsets.
        return seated < Math.max(1, this.getSeatOffsets().size());
    }

    @Override
    protected void method_5865(class_1297 passenger, class_1297.class_4738 updater) {
        // Cargo and riders are positioned in different ways: riders by seat order, cargo by its
        // own block offset.
        if (!this.method_5626(passenger)) {
            return;
        }

        class_243 local;
        if (!(passenger instanceof RcCargoEntity cargo)) {
            int index = 0;
            int seatCounter = 0;
            // A rider's seat is its position among the non-cargo passengers, in passenger-list
            // order.
            for (class_1297 e : this.method_5685()) {
                if (e instanceof RcCargoEntity) continue;
                if (e == passenger) {
                    index = seatCounter;
                    break;
                }
                seatCounter++;
            }

            List<class_243> seats = this.getSeatOffsets();
            if (seats.isEmpty()) {
                return;
            }
            // Riders past the end of the seat list all share the last seat.
            local = seats.get(Math.min(index, seats.size() - 1));
        } else {
            class_2338 p = cargo.getMountOffset();
            local = new class_243(p.method_10263(), p.method_10264(), p.method_10260());
        }

        // Rotate the local offset by the vehicle yaw. Vehicle models face 180 degrees off.
        float ang = (180f - this.method_36454()) * (float) (Math.PI / 180.0);
        // At yaw 0, ang is π, giving sin 0 and cos -1, so local (x, z) becomes (-x, -z). At yaw
        // 90, (x, z) becomes (z, -x).
        double sin = -Math.sin(ang);
        double cos = Math.cos(ang);
        double rx = local.field_1352 * cos - local.field_1350 * sin;
        double rz = local.field_1352 * sin + local.field_1350 * cos;

        updater.accept(passenger, this.method_23317() + rx, this.method_23318() + local.field_1351, this.method_23321() + rz);
    }

    /** Seats a clicking player, as driver when nobody is driving yet. */
    protected boolean handleSeatClick(class_1657 player) {
        // Only the server seats players; the client reports handled so it doesn't act on its own.
        if (this.rcWorld().method_8608()) {
            return true;
        }

        // Clicking the vehicle you are already on does nothing.
        if (player.method_5765() && player.method_5854() == this) {
            return true;
        }

        if (this.method_5818(player)) {
            // Checked before mounting, because once seated this player could be the one returned
            // as driver.
            boolean willDrive = this.method_5642() == null;
            player.method_5804(this);
            if (willDrive) {
                player.method_7353(
                        class_2561.method_43470("You are driving")
                                .method_27695(class_124.field_1060, class_124.field_1067),
                        true
                );
            } else {
                player.method_7353(class_2561.method_43470("Passenger").method_27692(class_124.field_1054), true);
            }
        } else {
            player.method_7353(class_2561.method_43470("Vehicle is full").method_27692(class_124.field_1080), true);
        }
        // Always handled, even when full, so the click goes no further.
        return true;
    }

    public class_1937 rcWorld() {
        return this.method_37908();
    }

    @Override
    public boolean method_5863() {
        return true;
    } // lets players target and click the vehicle

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // Holding a remote in either hand skips seating, so remote use on a vehicle binds it
        // instead.
        boolean holdingRemote = player.method_6047().method_31574(ModItems.RC_REMOTE)
                || player.method_6079().method_31574(ModItems.RC_REMOTE);
        // Only the main-hand call seats the player, so one click can't be processed twice.
        if (hand == class_1268.field_5808 && !holdingRemote) {
            this.handleSeatClick(player);
        }
        return class_1269.field_5812;
    }

    /**
     * The driver is the first living passenger, not necessarily whoever sits in seat 0.
     */
    public class_1309 method_5642() {
        for (class_1297 e : this.method_5685()) {
            if (e instanceof class_1309 living) {
                return living;
            }
        }
        return null;
    }

    /** Apply RC input from the server network layer. Driver seat wins when occupied. */
    public void applyRemoteInput(boolean forward, boolean back, boolean left, boolean right, boolean up, boolean down) {
        this.inForward = forward;
        this.inBack = back;
        this.inLeft = left;
        this.inRight = right;
        this.inUp = up;
        this.inDown = down;
        // Tick runs this input while the age is below 10, so one packet drives for 10 ticks.
        this.remoteInputAge = 0;
    }

    /** Add or remove a 3x3 keep-loaded area around the vehicle. */
    private static void applyForce(class_3218 world, class_1923 centre, boolean forced) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                // Covers the 3x3 chunks centred on the vehicle's chunk.
                world.method_17988(centre.field_9181 + dx, centre.field_9180 + dz, forced);
            }
        }
    }

    /** Update keep-loaded chunks based on whether remote input is active. */
    private void updateForcedChunks(boolean active) {
        if (!(this.rcWorld() instanceof class_3218 world)) return;
        class_1923 target = active ? new class_1923(this.method_24515()) : null;
        // Chunk positions are compared by value, so forcing changes only when the vehicle enters a
        // new chunk or activity changes.
        if (Objects.equals(this.forcedChunk, target)) return;
        // The old area is released before the new one is forced. The overlapping chunks are
        // cleared and then re-forced, so they end up still loaded. The reverse order would leave
        // them unloaded.
        if (this.forcedChunk != null) applyForce(world, this.forcedChunk, false);
        if (target != null) applyForce(world, target, true);
        this.forcedChunk = target;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        this.applyPassiveVertical();
        // Particles are spawned server-side.
        if (!this.rcWorld().method_8608()) {
            this.tickParticles();
        }

        // A seated driver moves the vehicle on the side that controls it.
        // If a driver is seated, skip cached remote input and release the remote's chunks.
        if (this.method_5642() != null) {
            // A seated driver keeps the vehicle near a player, so the remote's forced chunks are
            // released.
            this.updateForcedChunks(false);
            if (this.method_5787()) {
                class_1309 driver = this.method_5642();
                float throttle = driver.field_6250;
                // Only the sign of the driver's forward input matters. Steering and pitch come
                // from the driver's look direction.
                this.applyMovement(throttle > 0f, throttle < 0f, false, false, false, false, true, driver.method_36454(), driver.method_36455());
            }
            // remoteInputAge is not advanced here. Leftover cached input runs again once the
            // driver leaves.
            return;
        }

        if (!this.rcWorld().method_8608()) {
            // Remote driving and coasting happen only on the server.
            if (this.remoteInputAge < 10) {
                // Remote driving keeps this chunk loaded.
                this.updateForcedChunks(true);
                this.applyMovement(this.inForward, this.inBack, this.inLeft, this.inRight, this.inUp, this.inDown, false, 0f, 0f);
                this.remoteInputAge++;
            } else {
                this.updateForcedChunks(false);
                this.coast();
            }
        }
    }

    /** Engine sound. Override per vehicle. */
    public class_3414 getEngineSound() {
        return class_3417.field_14832;
    }


    protected void tickParticles() {
        if (!(this.rcWorld() instanceof class_3218 world)) return;

        // Moving means squared speed above 0.002, about 0.045 blocks per tick.
        double speedSq = this.method_18798().method_37268();
        boolean moving = speedSq > 0.002;

        particleTimer++;
        int interval = moving ? 3 : 12; // emit more often while moving
        if (particleTimer < interval) return;
        // The timer resets even when no particle is produced, so idle ticks keep the 12-tick
        // rhythm.
        particleTimer = 0;

        class_2394 effect = getVehicleParticle(moving);
        if (effect == null) return;

        // Emit just behind the vehicle so it trails.
        float yawRad = this.method_36454() * (float) (Math.PI / 180.0);
        // Opposite to the movement direction (-sin, cos), so the trail sits 0.6 blocks behind.
        double behindX = Math.sin(yawRad) * 0.6;
        double behindZ = -Math.cos(yawRad) * 0.6;
        double px = this.method_23317() + behindX;
        double py = this.method_23318() + this.emitHeight();
        double pz = this.method_23321() + behindZ;

        int count = moving ? 3 : 1;
        world.method_65096(effect, px, py, pz, count, 0.15, 0.05, 0.15, 0.02);
    }

    /** Trail emitter height above the vehicle position. Defaults to near the frame. */
    protected double emitHeight() {
        return 0.15;
    }

    /** Ambient particle. `null` emits nothing. Override per vehicle. */
    protected class_2394 getVehicleParticle(boolean moving) {
        return moving ? class_2398.field_11251 : null; // only while moving
    }

    /** One-shot assembly poof. */
    public void spawnAssemblyPoof() {
        if (!(this.rcWorld() instanceof class_3218 world)) return;
        world.method_65096(class_2398.field_11204, this.method_23317(), this.method_23318() + 0.3, this.method_23321(),
                12, 0.4, 0.3, 0.4, 0.05);
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Released before removal, because after removal nothing would tick to release the chunks.
        this.updateForcedChunks(false); // never leak keep-loaded area
        super.method_5650(reason);
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // All damage is refused.
        return false;
    } // immortal

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    // Read paint from the entity NBT. Tolerate old vehicles by falling back to blank.
    @Override
    protected void method_5749(class_2487 nbt) {
        // The canvas is rebuilt at this vehicle's size; an absent tag gives an empty array, which
        // fromFlatArray turns into a blank canvas.
        int size = this.getTextureSize();
        int[] data = nbt.method_10545("Paint") ? nbt.method_10561("Paint") : new int[0];
        this.paint = VehiclePaint.fromFlatArray(data, size, size);
        // Vehicles saved without the flag default to showing the base.
        this.paint.setBaseOn(nbt.method_10545("PaintBaseOn") ? nbt.method_10577("PaintBaseOn") : true);
    }

    // Save paint so it survives unload/reload.
    @Override
    protected void method_5652(class_2487 nbt) {
        // getPaint creates a blank canvas if none exists, so the tags are always written.
        nbt.method_10539("Paint", this.getPaint().toFlatArray());
        nbt.method_10556("PaintBaseOn", this.getPaint().isBaseOn());
    }
}
