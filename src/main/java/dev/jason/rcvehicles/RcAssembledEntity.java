/*
 * Defines a vehicle entity whose behaviour comes from a map of part offsets to block ids.
 * VehicleStats.from(parts) turns that map into a mode, speed and turn multipliers and a can-move
 * flag. pushStats writes these into synced tracker entries, along with a text encoding of the
 * parts that clients decode to find seats. Each movement call first burns fuel through
 * consumeFuel, then dispatches on mode to ground, fly or plane physics, or coasts when the tank is
 * empty. The speed and steerState fields carry momentum between ticks for every branch.
 * Right-clicks refuel, disassemble with the wrench, or hand off to seat handling, checked in that
 * order.
 */
package dev.jason.rcvehicles;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_7923;

/**
 * A vehicle built from detected parts. Ground/fly/float physics all scale through {@link VehicleStats}.
 */
public class RcAssembledEntity extends RcVehicleBase {

    // ---- physics tuning ----
    private static final float BASE_ACCEL     = 0.040f;
    /**
     * Ground and fly modes multiply BASE_ACCEL, BASE_MAX_SPEED and MAX_REVERSE by the synced speed
     * multiplier each tick; with a multiplier of 1.5, forward speed caps at 0.75 and reverse at
     * -0.30.
     */
    private static final float BASE_MAX_SPEED = 0.50f;
    private static final float MAX_REVERSE    = 0.20f;
    private static final float FRICTION       = 0.90f;
    /**
     * Subtracted from the vertical velocity once per tick while airborne; on the ground the
     * vertical velocity is pinned to -0.1 instead.
     */
    private static final double GRAVITY       = 0.08;

    // vertical / flight
    private static final double CLIMB_SPEED   = 0.22;
    private static final float  FLY_TURN      = 4.0f;
    private static final double BUOYANCY      = 0.10;     // float mode rises toward surface
    /**
     * Caps the per-tick rise, which is computed as half the current vertical velocity plus
     * BUOYANCY: from rest it is 0.10, from 0.10 it is 0.15, and anything faster stays at 0.15.
     */
    private static final double MAX_RISE      = 0.15;

    // fuel
    private static final int MAX_FUEL  = 3 * 2000;
    /**
     * The tank holds 6000 units; one coal or charcoal adds 1600 and one blaze powder 2400, with
     * setFuel clamping any overflow to MAX_FUEL.
     */
    private static final int COAL_FUEL = 1600;
    private static final int BLAZE_FUEL = 2400;

    // ---- grounded handling ----
    private static final float MAX_TURN   = 4.5f;      // deg/tick at full speed
    /**
     * Fraction of the gap between target and current steering that is closed each tick; stepping
     * the target from 0 to 1 gives 0.35, then 0.5775, then about 0.725.
     */
    private static final float STEER_EASE = 0.35f;
    /** how aggressively heading bends toward travel direction (0 = drift, 1 = no slide) */
    private static final float GRIP = 0.80f;

    // ---- synced state ----
    private static final class_2940<String>  MODE      = class_2945.method_12791(RcAssembledEntity.class, class_2943.field_13326);
    /**
     * These tracker entries are defined on this class and seeded with defaults in method_5693;
     * apart from FUEL, only pushStats writes them, and readers such as mode() and getClientParts
     * go through them rather than through parts.
     */
    private static final class_2940<Float>   SPEED_MULT = class_2945.method_12791(RcAssembledEntity.class, class_2943.field_13320);
    private static final class_2940<Float>   TURN_MULT  = class_2945.method_12791(RcAssembledEntity.class, class_2943.field_13320);
    private static final class_2940<Boolean> CAN_MOVE   = class_2945.method_12791(RcAssembledEntity.class, class_2943.field_13323);
    private static final class_2940<String>  PARTS_BLOB = class_2945.method_12791(RcAssembledEntity.class, class_2943.field_13326);
    private static final class_2940<Integer> FUEL       = class_2945.method_12791(RcAssembledEntity.class, class_2943.field_13327);

    /**
     * Signed scalar speed along the current yaw, kept across ticks as momentum for every movement
     * branch; method_5652 does not write it, so it restarts at zero after loading.
     */
    private float speed = 0f;
    /**
     * Smoothed steering value between -1 and 1, eased toward the target by STEER_EASE and damped
     * when the vehicle is nearly stopped.
     */
    private float steerState = 0f;
    /**
     * Cleared whenever parts are replaced or loaded, so that method_5773 repeats pushStats once on
     * the next server tick.
     */
    private boolean statsPushed = false;

    /**
     * Maps each part's offset from the vehicle's block origin to its block id string; insertion
     * order is kept, so seat order, the synced encoding and the saved list all follow the order in
     * which parts were added.
     */
    private final Map<class_2338, String> parts = new LinkedHashMap<>();

    public RcAssembledEntity(class_1299<? extends RcAssembledEntity> type, class_1937 level) { super(type, level); }

    @Override
    protected void method_5693(class_2945.class_9222 b) {
        super.method_5693(b);
        // Until pushStats overwrites these, the vehicle reads as DRIVE with unit multipliers and
        // movement allowed, and the empty parts blob makes getClientParts return an empty map.
        b.method_56912(MODE, VehicleStats.Mode.DRIVE.name());
        b.method_56912(SPEED_MULT, 1.0F);
        b.method_56912(TURN_MULT, 1.0F);
        b.method_56912(CAN_MOVE, true);
        b.method_56912(PARTS_BLOB, "");
        b.method_56912(FUEL, 0);
    }

    public float method_49476() { return 1.1f; }

    @Override
    public List<class_243> getSeatOffsets() {
        List<class_243> seats = new ArrayList<>();
        // When parts is empty, the offsets are rebuilt from the synced parts blob instead of the
        // local map.
        Map<class_2338, String> src = parts.isEmpty() ? getClientParts() : parts;
        for (var e : src.entrySet()) {
            class_2248 b = class_7923.field_41175
                .method_63535(class_2960.method_60654(e.getValue()));
            if (b == ModBlocks.SEAT) {
                class_2338 p = e.getKey();
                // Each seat sits 0.6 above its block offset, so a seat part at (2, 1, 0) yields
                // (2.0, 1.6, 0.0).
                seats.add(new class_243(p.method_10263(), p.method_10264() + 0.6, p.method_10260()));
            }
        }
        // With no seat parts, a single centred seat is still returned, so callers never get an
        // empty list.
        if (seats.isEmpty()) seats.add(new class_243(0, 0.6, 0));
        return seats;
    }

    // ---- cargo ----
    private void spawnCargoEntities() {
        // Runs only when rcWorld() is a class_3218; one RcCargoEntity is created for each part
        // whose id resolves to ModBlocks.CARGO.
        if (!(rcWorld() instanceof class_3218 sl)) return;
        for (var e : parts.entrySet()) {
            var block = class_7923.field_41175
                .method_63535(class_2960.method_60654(e.getValue()));
            if (block != ModBlocks.CARGO) continue;
            class_2338 off = e.getKey();
            // A null result just skips that cargo part; the remaining parts are still processed.
            RcCargoEntity cargo = ModEntities.RC_CARGO.method_5883(sl, class_3730.field_16465);
            if (cargo == null) continue;
            cargo.setMountOffset(off);
            cargo.setParentVehicle(this);
            // Every cargo entity starts at the vehicle's own position; the mount offset and parent
            // link set above are what later tie it back to this vehicle.
            cargo.method_5808(method_23317(), method_23318(), method_23321(), 0.0F, 0.0F);
            sl.method_8649(cargo);
        }
    }

    /**
     * Finds cargo belonging to this vehicle by parent UUID and discards each one, first dropping
     * its contents when drop is true.
     */
    private void clearCargoEntities(boolean drop) {
        if (!(rcWorld() instanceof class_3218 sl)) return;
        UUID myId = method_5667();
        // The search box is the vehicle's bounding box grown by 16 on every side, so cargo with a
        // matching parent that lies farther out is not found.
        class_238 area = method_5829().method_1014(16.0);
        for (RcCargoEntity c : sl.method_8390(RcCargoEntity.class, area, c -> myId.equals(c.getParentVehicle()))) {
            if (drop) c.dropContents();
            c.method_31472();
        }
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Stats are pushed at most once per reset, only when method_8608 is false, and only once
        // parts exist; an entity with no parts keeps the tracker defaults.
        if (!statsPushed && !rcWorld().method_8608() && !parts.isEmpty()) {
            pushStats();
            statsPushed = true;
        }
    }

    // ---------------- parts / stats ----------------

    public void setParts(Map<class_2338, String> newParts) {
        // Replaces the whole part set rather than merging; stats are pushed immediately, followed
        // by spawnAssemblyPoof, cargo spawning and the chat notice, in that order.
        parts.clear();
        parts.putAll(newParts);
        statsPushed = false;
        pushStats();
        spawnAssemblyPoof();
        spawnCargoEntities();
        if (rcWorld() instanceof class_3218 sw) {
            class_2561 line1 = class_2561.method_43470("Vehicle assembled!")
                .method_27695(class_124.field_1065, class_124.field_1067);
            class_2561 line2 = class_2561.method_43470("Right-click it with ")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43470("coal, charcoal, or blaze powder")
                    .method_27695(class_124.field_1060, class_124.field_1067))
                .method_10852(class_2561.method_43470(" to fuel it up!")
                    .method_27692(class_124.field_1054));
            for (class_1657 p : sw.method_18456()) {
                // A squared distance under 256 means players within 16 blocks receive the two-line
                // notice.
                if (p.method_5858(this) < 256) {
                    p.method_7353(line1, false);
                    p.method_7353(line2, false);
                }
            }
        }
    }

    /**
     * Returns the live map, not a copy; edits made through it do not reach the synced stats or
     * blob until pushStats runs again.
     */
    public Map<class_2338, String> getParts() { return parts; }

    private void pushStats() {
        // No-op on the client; on the server it recomputes VehicleStats from parts and overwrites
        // every synced entry except FUEL.
        if (rcWorld().method_8608()) return;
        VehicleStats s = VehicleStats.from(parts);
        field_6011.method_12778(MODE, s.mode.name());
        field_6011.method_12778(SPEED_MULT, s.speedMultiplier);
        field_6011.method_12778(TURN_MULT, s.turnMultiplier);
        field_6011.method_12778(CAN_MOVE, s.canMove);
        field_6011.method_12778(PARTS_BLOB, encodeParts());
    }

    /**
     * A stored string that is not a valid Mode constant falls back to DRIVE instead of throwing.
     */
    private VehicleStats.Mode mode() {
        try { return VehicleStats.Mode.valueOf(field_6011.method_12789(MODE)); }
        catch (IllegalArgumentException e) { return VehicleStats.Mode.DRIVE; }
    }
    private float speedMult() { return field_6011.method_12789(SPEED_MULT); }
    private float turnMult()  { return field_6011.method_12789(TURN_MULT); }
    private boolean canMove() { return field_6011.method_12789(CAN_MOVE); }

    // ---- fuel ----
    public int fuel() { return field_6011.method_12789(FUEL); }
    public int maxFuel() { return MAX_FUEL; }

    /**
     * Clamps into 0..MAX_FUEL, so 5000 plus a blaze powder's 2400 stores 6000, and a negative
     * result stores 0.
     */
    private void setFuel(int f) { field_6011.method_12778(FUEL, class_3532.method_15340(f, 0, MAX_FUEL)); }

    /**
     * Burns fuel on the server (one unit per engine, at least one) while the vehicle is moving or being driven.
     * Returns whether any fuel is left.
     */
    private boolean consumeFuel() {
        // Clients never change fuel here; they only report the synced value.
        if (rcWorld().method_8608()) return fuel() > 0;
        int f = fuel();
        if (f <= 0) return false;
        // burn only when actually moving or the controls are being driven
        double speedSq = method_18798().method_37268();
        // Fuel burns when the squared velocity exceeds 0.002 (about 0.045 per tick), when
        // method_5642() returns a value, or when remote input is under 10 ticks old; a still
        // vehicle that meets none of these burns nothing.
        boolean working = speedSq > 0.002 || method_5642() != null || remoteInputAge < 10;
        if (working) {
            // VehicleStats is rebuilt from parts on every burning tick; two engines take 2 units
            // per tick, so a full 6000 tank lasts 3000 working ticks, and zero engines still burn
            // 1.
            int engines = Math.max(1, VehicleStats.from(parts).engines);
            setFuel(f - engines);
        }
        return fuel() > 0;
    }

    private static int fuelValue(class_1799 s) {
        // Coal and charcoal share COAL_FUEL; any other stack returns 0, which makes method_5688
        // skip refuelling.
        if (s.method_31574(class_1802.field_8713) || s.method_31574(class_1802.field_8665)) return COAL_FUEL;
        if (s.method_31574(class_1802.field_8183)) return BLAZE_FUEL;
        return 0;
    }

    /**
     * Serialises parts as one id@x,y,z; entry each, so an offset of (1, 0, -2) becomes id@1,0,-2;
     * with entries in map order.
     */
    private String encodeParts() {
        StringBuilder sb = new StringBuilder();
        for (var e : parts.entrySet()) {
            class_2338 p = e.getKey();
            sb.append(e.getValue()).append('@')
              .append(p.method_10263()).append(',').append(p.method_10264()).append(',').append(p.method_10260())
              .append(';');
        }
        return sb.toString();
    }

    /**
     * Parses the blob written by encodeParts into a fresh map; malformed tokens are skipped rather
     * than failing the whole parse.
     */
    public Map<class_2338, String> getClientParts() {
        Map<class_2338, String> out = new LinkedHashMap<>();
        String blob = field_6011.method_12789(PARTS_BLOB);
        if (blob == null || blob.isEmpty()) return out;
        for (String token : blob.split(";")) {
            if (token.isEmpty()) continue;
            // The first @ separates the id from the coordinates, so ids containing @ or ; would
            // not round-trip.
            int at = token.indexOf('@');
            if (at < 0) continue;
            String id = token.substring(0, at);
            String[] xyz = token.substring(at + 1).split(",");
            // Tokens without exactly three comma-separated parts are dropped, as are non-numeric
            // ones via the caught NumberFormatException; a later token at the same offset replaces
            // an earlier one.
            if (xyz.length != 3) continue;
            try {
                out.put(new class_2338(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2])), id);
            } catch (NumberFormatException ignored) {}
        }
        return out;
    }

    // ---------------- movement ----------------

    private boolean nearWater() {
        class_2338 p = method_24515();
        // True when method_5799() is true, or when the fluid state at the entity's block position
        // or at p.method_10074() is non-empty.
        return method_5799() || !rcWorld().method_8316(p).method_15769() || !rcWorld().method_8316(p.method_10074()).method_15769();
    }

    @Override
    protected void applyPassiveVertical() {
        VehicleStats.Mode mode = mode();
        // FLY / PLANE do their own vertical control, as does FLOAT near water; suspend gravity for them
        boolean water = mode == VehicleStats.Mode.FLOAT && nearWater();
        // The result goes to method_5875 every tick, so it switches off again as soon as a FLOAT
        // vehicle leaves fluid or the mode becomes DRIVE.
        boolean flying = mode == VehicleStats.Mode.FLY || mode == VehicleStats.Mode.PLANE || water;
        this.method_5875(flying);
        // FLOAT: buoyancy — rise toward the surface when near/in water
        if (water && method_5642() != null) {
            class_243 v = method_18798();
            // This override of the vertical velocity applies only while method_5642() is non-null;
            // the horizontal components are kept unchanged.
            double rise = Math.min(v.field_1351 * 0.5 + BUOYANCY, MAX_RISE);
            method_18800(v.field_1352, rise, v.field_1350);
        }
    }

    @Override
    public class_3414 getEngineSound() {
        return switch (mode()) {
            case FLY, PLANE -> class_3417.field_14572;
            case FLOAT      -> class_3417.field_15171;
            default         -> class_3417.field_14832;
        };
    }

    @Override
    protected class_2394 getVehicleParticle(boolean moving) {
        // PLANE and the default ground mode return null while stationary, whereas FLY and FLOAT
        // return their particle whether moving or not.
        return switch (mode()) {
            case FLY   -> class_2398.field_11204;
            case PLANE -> moving ? class_2398.field_11204 : null;
            case FLOAT -> class_2398.field_11202;
            default    -> moving ? class_2398.field_11251 : null;
        };
    }

    @Override
    protected double emitHeight() { return switch (mode()) { case FLY, PLANE -> -0.2; default -> 0.15; }; }

    @Override
    protected void applyMovement(boolean forward, boolean backward, boolean left, boolean right, boolean climb, boolean descend,
                                 boolean hasInput, float inputYaw, float targetPitch) {
        // Fuel is checked and burned before any mode physics; with an empty tank the vehicle only
        // coasts, so the controls have no effect.
        if (!consumeFuel()) {
            // The out-of-fuel hint is sent only on the server, only to a class_1657 returned by
            // method_5642(), only while some input is held, and only when field_6012 is a multiple
            // of 30, which throttles it.
            if (!rcWorld().method_8608() && method_5642() instanceof class_1657 p
                && (inForward || inBack || inLeft || inRight || p.field_6250 != 0 || p.field_6212 != 0) && (field_6012 % 30 == 0)) {
                p.method_7353(class_2561.method_43470("Out of fuel! ")
                    .method_27695(class_124.field_1061, class_124.field_1067)
                    .method_10852(class_2561.method_43470("Refuel with coal, charcoal, or blaze powder.")
                        .method_27692(class_124.field_1054)), true);
            }
            coast();
            return;
        }
        // FLOAT reuses the ground handling with floating set, which swaps gravity for
        // floatVertical and ignores canMove; any mode not listed drives like DRIVE.
        switch (mode()) {
            case FLY:   flyMovement(forward, backward, left, right, climb, descend, hasInput, inputYaw, targetPitch); break;
            case PLANE: planeMovement(forward, backward, left, right, climb, descend, hasInput, inputYaw, targetPitch); break;
            case FLOAT: groundMovement(forward, backward, left, right, hasInput, inputYaw, true); break;
            default:    groundMovement(forward, backward, left, right, hasInput, inputYaw, false); break;
        }
    }

    /** Shared driving physics for DRIVE and FLOAT (FLOAT just swaps gravity for buoyancy). */
    private void groundMovement(boolean forward, boolean backward, boolean left, boolean right,
                                boolean hasInput, float inputYaw, boolean floating) {
        // A non-floating vehicle whose stats forbid movement ignores all input: speed and
        // horizontal velocity decay by FRICTION while gravity still applies.
        if (!floating && !canMove()) {
            speed *= FRICTION;
            class_243 v = method_18798();
            double vy = method_24828() ? -0.1 : v.field_1351 - GRAVITY;
            method_18800(v.field_1352 * FRICTION, vy, v.field_1350 * FRICTION);
            method_5784(class_1313.field_6308, method_18798());
            return;
        }

        float sm = speedMult();
        float accel = BASE_ACCEL * sm;
        float maxFwd = BASE_MAX_SPEED * sm;
        // Forward wins if both keys are held; with neither, speed decays by 10% per tick, so 0.5
        // falls to 0.45 and then to 0.405.
        if (forward) speed += accel; else if (backward) speed -= accel; else speed *= FRICTION;
        // Keeps speed between -MAX_REVERSE*sm and maxFwd, which at sm=1 is -0.20 to 0.50.
        speed = class_3532.method_15363(speed, -MAX_REVERSE * sm, maxFwd);

        float targetSteer;
        if (hasInput) {
            // The heading error is wrapped before scaling, so steering turns the short way; an
            // error of 30 degrees or more saturates steering, and 15 degrees gives 0.5.
            float delta = class_3532.method_15393(inputYaw - method_36454());
            targetSteer = class_3532.method_15363(delta / 30f, -1f, 1f);
        } else {
            targetSteer = (left ? -1f : 0f) + (right ? 1f : 0f);
        }
        steerState += (targetSteer - steerState) * STEER_EASE;

        // drifty turning: scales with speed, caps at full turn rate well before max speed
        float speedRatio = class_3532.method_15363(Math.abs(speed) / (maxFwd * 0.5f + 1e-4f), 0f, 1f);
        // speedRatio reaches 1 at half of maxFwd: at sm=1, a speed of 0.125 gives about 0.5 and
        // 0.25 or more gives 1, so yawDelta tops out at 4.5 degrees times turnMult per tick; dir
        // mirrors the steering when reversing.
        float dir = speed < 0 ? -1f : 1f;
        float yawDelta = steerState * MAX_TURN * turnMult() * speedRatio * dir;
        // Below a speed of 0.02 the heading is frozen, and steerState loses 40% per tick instead.
        if (Math.abs(speed) > 0.02f) method_36456(method_36454() + yawDelta); else steerState *= 0.6f;

        // Converts degrees to radians; forward motion is (-sin yaw, cos yaw) times speed, so yaw 0
        // moves along +z and yaw 90 along -x.
        float rad = method_36454() * 0.017453292F;
        double cx = -Math.sin(rad) * speed;
        double cz =  Math.cos(rad) * speed;

        if (floating) {
            // buoyancy: in water → float up to the surface; out of water → descend to land
            double ny = floatVertical();
            class_243 v = method_18798();
            // Horizontal velocity moves GRIP of the way from its current value toward the
            // heading-aligned value each tick; going from 0 toward 0.5 gives 0.4, and the
            // remaining gap is the slide.
            double fx = class_3532.method_16436(GRIP, v.field_1352, cx);
            double fz = class_3532.method_16436(GRIP, v.field_1350, cz);
            method_18800(fx, ny, fz);
            method_5784(class_1313.field_6308, method_18798());
            return;
        }

        // gravity
        double ny = method_24828() ? -0.1 : method_18798().field_1351 - GRAVITY;
        // Grounded vehicles get a steady -0.1 push; airborne ones gain GRAVITY downward each tick,
        // going from 0 to -0.08 to -0.16.
        class_243 v = method_18798();
        double fx = class_3532.method_16436(GRIP, v.field_1352, cx);
        double fz = class_3532.method_16436(GRIP, v.field_1350, cz);
        method_18800(fx, ny, fz);
        method_5784(class_1313.field_6308, method_18798());
    }

    private void flyMovement(boolean forward, boolean backward, boolean left, boolean right, boolean climb, boolean descend,
                             boolean hasInput, float inputYaw, float targetPitch) {
        float sm = speedMult();
        float accel = BASE_ACCEL * sm;
        float maxFwd = BASE_MAX_SPEED * sm;
        // FLY shares the driving acceleration, friction and reverse limits, but its turning does
        // not scale with speed.
        if (forward) speed += accel; else if (backward) speed -= accel; else speed *= FRICTION;
        speed = class_3532.method_15363(speed, -MAX_REVERSE * sm, maxFwd);

        double vy;
        if (hasInput) {
            float delta = class_3532.method_15393(inputYaw - method_36454());
            method_36456(method_36454() + class_3532.method_15363(delta, -FLY_TURN, FLY_TURN));
            // A targetPitch of -45 gives a climb of 0.11 and +90 a dive of 0.22; the vertical
            // speed is set outright each tick, not accumulated.
            vy = -(targetPitch / 90.0) * CLIMB_SPEED;   // look up = climb, look down = dive
        } else {
            if (left)  method_36456(method_36454() - FLY_TURN);
            if (right) method_36456(method_36454() + FLY_TURN);
            // Without direct input, climb takes precedence over descend, and with neither the
            // vertical speed is 0, so FLY holds its altitude.
            vy = climb ? CLIMB_SPEED : (descend ? -CLIMB_SPEED : 0.0);
        }

        float rad = method_36454() * 0.017453292F;
        // Velocity is replaced rather than blended, so FLY has no sideways slide.
        method_18800(-Math.sin(rad) * speed, vy, Math.cos(rad) * speed);
        method_5784(class_1313.field_6308, method_18798());
    }

    /**
     * PLANE: fixed-wing flight. NO hover — you must move fast enough to generate lift. Below stall it sinks.
     */
    private void planeMovement(boolean forward, boolean backward, boolean left, boolean right, boolean climb, boolean descend,
                               boolean hasInput, float inputYaw, float targetPitch) {
        float sm = speedMult();
        float accel = BASE_ACCEL * sm;
        // At sm=1 the top speed is 0.70, which makes stallSpeed 0.28.
        float maxFwd = BASE_MAX_SPEED * sm * 1.4f;   // planes are a bit faster
        if (forward) speed += accel; else if (backward) speed -= accel * 0.5f; else speed *= 0.98f;
        // The lower bound of 0 means a plane cannot reverse; backward only brakes at half the
        // acceleration, and idle decay is 2% per tick, so coasting from 0.70 drops below stall
        // after 46 ticks.
        speed = class_3532.method_15363(speed, 0f, maxFwd);

        // heading — planes turn more smoothly (no drift)
        if (hasInput) {
            float delta = class_3532.method_15393(inputYaw - method_36454());
            method_36456(method_36454() + class_3532.method_15363(delta, -FLY_TURN, FLY_TURN));
        } else {
            if (left)  method_36456(method_36454() - FLY_TURN);
            if (right) method_36456(method_36454() + FLY_TURN);
        }

        // lift: needs forward speed. Sinks below stall speed.
        double stallSpeed = maxFwd * 0.4;
        double flightVy;
        // At or above stall, the plane climbs at 0.154, dives at CLIMB_SPEED, or holds level;
        // below stall it sinks at 0.12 per tick regardless of the controls.
        if (speed >= stallSpeed) {
            // climb or dive
            flightVy = climb ? 0.154 : (descend ? -CLIMB_SPEED : 0.0);
        } else {
            flightVy = -0.12;   // too slow → fall out of the sky
        }

        float rad = method_36454() * 0.017453292F;
        method_18800(-Math.sin(rad) * speed, flightVy, Math.cos(rad) * speed);
        method_5784(class_1313.field_6308, method_18798());
    }

    private double floatVertical() {
        // Near fluid the vehicle rises by the same rule as applyPassiveVertical, capped at
        // MAX_RISE; away from fluid it gains GRAVITY downward each tick with no ground clamp.
        if (nearWater()) return Math.min(method_18798().field_1351 * 0.5 + BUOYANCY, MAX_RISE);
        return method_18798().field_1351 - GRAVITY;
    }

    @Override
    protected void coast() {
        // Used on the out-of-fuel path: speed and horizontal velocity decay by FRICTION while each
        // mode keeps its own vertical rule, so FLY holds vertically and PLANE sinks at 0.12.
        speed *= FRICTION;
        class_243 v = method_18798();
        double vy = switch (mode()) {
            case FLY   -> 0.0;
            case PLANE -> -0.12;   // unpowered planes fall (no free hover)
            case FLOAT -> floatVertical();   // they still bob / settle
            default    -> method_24828() ? -0.1 : v.field_1351 - GRAVITY;
        };
        method_18800(v.field_1352 * FRICTION, vy, v.field_1350 * FRICTION);
        method_5784(class_1313.field_6308, method_18798());
    }

    // ---------------- misc ----------------

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // A destroyed vehicle takes its cargo entities with it and drops what they hold; one that
        // only unloads leaves them to be saved with their chunks.
        if (reason.method_31486()) clearCargoEntities(true);
        super.method_5650(reason);
    }

    @Override
    protected void method_5652(class_2487 out) {
        // Saves the fuel value plus one compound per part holding x, y, z and id, in map order.
        super.method_5652(out);
        // Fuel is a top-level numeric tag; parts are a list of compound tags.
        out.method_10569("Fuel", fuel());
        class_2499 list = new class_2499();
        for (var e : parts.entrySet()) {
            class_2487 child = new class_2487();
            class_2338 p = e.getKey();
            child.method_10569("x", p.method_10263()); child.method_10569("y", p.method_10264()); child.method_10569("z", p.method_10260());
            child.method_10582("id", e.getValue());
            list.add(child);
        }
        out.method_10566("Parts", list);
    }

    @Override
    protected void method_5749(class_2487 in) {
        super.method_5749(in);
        // Loaded fuel passes through setFuel, so an out-of-range stored value is clamped to
        // 0..MAX_FUEL.
        setFuel(in.method_10550("Fuel"));
        parts.clear();
        // 10 is the compound tag type, so only compound entries are read from Parts.
        class_2499 list = in.method_10554("Parts", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 c = list.method_10602(i);
            class_2338 p = new class_2338(c.method_10550("x"), c.method_10550("y"), c.method_10550("z"));
            // When two entries share the same x, y and z, only the later id is kept.
            parts.put(p, c.method_10558("id"));
        }
        statsPushed = false;
        // Stats are pushed now and, because statsPushed is false, once more on the first server
        // tick.
        pushStats();
    }

    // ---- interaction: refuel with coal/charcoal/blaze powder ----
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        int add = fuelValue(held);
        // Refuelling is checked first and only when the held item has a fuel value and the tank is
        // below MAX_FUEL; at full fuel the click falls through to the wrench and seat checks.
        if (add > 0 && fuel() < MAX_FUEL) {
            if (!rcWorld().method_8608()) {
                setFuel(fuel() + add);
                // One item is consumed unless the player's field_7477 ability flag is set.
                if (!player.method_31549().field_7477) held.method_7934(1);
                // The percentage uses integer division, so 1600 of 6000 shows 26%.
                player.method_7353(class_2561.method_43470("Refueled — ")
                    .method_27695(class_124.field_1060, class_124.field_1067)
                    .method_10852(class_2561.method_43470(fuel() * 100 / MAX_FUEL + "% (" + fuel() + "/" + MAX_FUEL + ")")
                        .method_27692(class_124.field_1068)), true);
                spawnAssemblyPoof();
            }
            // The client returns the same result without touching fuel; the new value arrives
            // through the synced FUEL entry.
            return class_1269.field_5812;
        }
        // Wrench = disassemble into blocks. MUST check the wrench before the seat (which absorbs right-clicks).
        if (hand == class_1268.field_5808 && held.method_31574(ModItems.WRENCH)) {
            // Only the hand equal to class_1268.field_5808 can disassemble, and only when
            // rcWorld() is a class_3218; the client still returns the same result.
            if (rcWorld() instanceof class_3218 sl) {
                disassemble(sl);
                player.method_7353(class_2561.method_43470("Vehicle disassembled")
                    .method_27692(class_124.field_1080), true);
            }
            return class_1269.field_5812;
        }
        // VehicleStats is rebuilt from the local parts map for this check; without a seat, the
        // click is consumed and only a hint is shown.
        if (!VehicleStats.from(parts).hasSeat) {
            if (!rcWorld().method_8608()) {
                player.method_7353(class_2561.method_43470("No seat — use the RC remote")
                    .method_27692(class_124.field_1054), true);
            }
            return class_1269.field_5812;
        }
        handleSeatClick(player);
        return class_1269.field_5812;
    }

    /** Reverse of detection: place every part back as a real block, at its offset from current origin. */
    private void disassemble(class_3218 level) {
        spawnAssemblyPoof();  // small reverse-poof cue
        clearCargoEntities(true);
        // Part offsets are added to the vehicle's current block position, so the layout reappears
        // where the vehicle now stands, without any rotation for its yaw.
        class_2338 origin = method_24515();
        for (var e : parts.entrySet()) {
            class_2338 target = origin.method_10081(e.getKey());
            var block = class_7923.field_41175
                .method_63535(class_2960.method_60654(e.getValue()));
            // Place if the space is free/replaceable; otherwise drop the item so nothing is lost
            class_2680 existing = level.method_8320(target);
            // Occupied targets are not overwritten; the part's item is dropped instead.
            if (existing.method_45474()) {
                level.method_8501(target, block.method_9564());
            } else {
                // Drops land at the vehicle's block position rather than at the blocked target.
                class_2248.method_9577(level, method_24515(),
                    new class_1799(block.method_8389()));
            }
        }
        // Cargo was already cleared with its contents dropped, so only the vehicle itself remains
        // to be discarded.
        method_31472();
    }
}
