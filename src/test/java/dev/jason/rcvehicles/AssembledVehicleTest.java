/*
 * Tests vehicles built from blocks, by driving a Game harness the way a player would. A wrench on
 * a controller block gathers the connected part blocks into one assembled entity, plus a cargo
 * entity for each cargo block. Fuel, a bound remote and the build's computed stats then decide how
 * that entity moves. The helpers share a call order: assemble or spawn creates the vehicle, refuel
 * and bind then act on it, and hold presses a key over ticks. VehicleStats is also checked on its
 * own, from part lists built by stats.
 */
package dev.jason.rcvehicles;

import static dev.jason.rcvehicles.ModBlocks.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import standin.Game;

class AssembledVehicleTest {
    private static class_2248 air() {
        return class_2246.field_10124;
    }

    private static class_2248 iron() {
        return class_2246.field_10085;
    }

    private static class_2248 water() {
        return class_2246.field_10382;
    }

    private static class_2338 at(int x, int y, int z) {
        return new class_2338(x, y, z);
    }

    private static void set(Game g, class_2338 p, class_2248 b) {
        g.world().method_8501(p, b.method_9564());
    }

    private static class_2248 block(Game g, class_2338 p) {
        return g.world().method_8320(p).method_26204();
    }

    /**
     * Registry id of a block in the string form that getParts stores, so expected maps compare
     * directly with the vehicle's.
     */
    private static String id(class_2248 b) {
        return class_7923.field_41175.method_10221(b).toString();
    }

    /**
     * Item id and count, e.g. "minecraft:iron_ingot 5", the form every drop and cargo slot
     * assertion compares.
     */
    private static String desc(class_1799 s) {
        return class_7923.field_41178.method_10221(s.method_7909()) + " " + s.getCount();
    }

    /**
     * Newest chat message; throws if no message was sent yet.
     */
    private static String last(Game g) {
        return g.messages().get(g.messages().size() - 1);
    }

    private static <T> List<T> all(Game g, Class<T> type) {
        return g.world().entities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** A controller at c with the given parts stacked on it, and the wrench used on it. */
    private static RcAssembledEntity assemble(Game g, class_2338 c, class_2248... above) {
        set(g, c, CONTROLLER);
        // Part i goes at y + i + 1, so the parts form a column and each one touches the block
        // below it.
        for (int i = 0; i < above.length; i++) set(g, c.method_10081(at(0, i + 1, 0)), above[i]);
        g.give(new class_1799(ModItems.WRENCH));
        g.useOnBlock(c);
        // Entity order is taken as spawn order, so the last assembled vehicle is the one this
        // wrench use just made, even when earlier ones exist.
        List<RcAssembledEntity> vs = all(g, RcAssembledEntity.class);
        return vs.get(vs.size() - 1);
    }

    private static RcAssembledEntity spawn(Game g, float yaw, Map<class_2338, String> parts) {
        // Creates the vehicle directly, with no blocks and no wrench, so the part sync and cargo
        // placement can be driven from a hand-made part map.
        RcAssembledEntity v = ModEntities.RC_ASSEMBLED.method_5883(g.world(), class_3730.field_16465);
        v.method_5808(0.5, 64, 0.5, yaw, 0);
        g.world().method_8649(v);
        // Parts are set only after the entity joins the world; the tests then read them back
        // through the client copy.
        v.setParts(parts);
        return v;
    }

    private static void bind(Game g, class_1297 v) {
        g.give(new class_1799(ModItems.RC_REMOTE));
        g.useOnEntity(v);
    }

    /** Uses one coal on v, first moving the main-hand stack (a remote keeps steering) to the off hand. */
    private static class_1799 refuel(Game g, class_1297 v) {
        // The main-hand stack moves to inventory slot 1 before the coal is given, so a remote held
        // there survives and keeps sending input.
        g.player().getInventory().method_5447(1, g.player().method_6047());
        class_1799 coal = new class_1799(class_1802.field_8713);
        g.give(coal);
        g.useOnEntity(v);
        return coal;
    }

    private static void hold(Game g, int key, int ticks) {
        g.press(key);
        g.tick(ticks);
        g.release(key);
    }

    private static void assertAt(double x, double y, double z, class_1297 e) {
        assertEquals(x, e.method_23317(), 1e-6, "x");
        assertEquals(y, e.method_23318(), 1e-6, "y");
        assertEquals(z, e.method_23321(), 1e-6, "z");
    }

    /** Parts "name*count ..." at distinct offsets. */
    private static VehicleStats stats(String spec) {
        Map<class_2338, String> m = new HashMap<>();
        for (String part : spec.split(" ")) {
            String[] p = part.split("\\*");
            // Each "name*count" token adds count parts on the x axis; m.size() is the next free x,
            // so no two parts share an offset. Example: "engine*3 wheel*2 seat" puts engines at x
            // 0 to 2, wheels at 3 and 4 and the seat at 5.
            for (int i = p.length > 1 ? Integer.parseInt(p[1]) : 1; i > 0; i--) m.put(at(m.size(), 0, 0), "rcvehicles:" + p[0]);
        }
        return VehicleStats.from(m);
    }

    @Test
    void wrenchOnAControllerAssemblesItsConnectedPartsIntoOneVehicle() {
        Game g = Game.start();
        // The controller has a neighbour on four sides; the frame at x + 2 touches only the
        // engine, so it checks that connection is followed past the first ring.
        Map<class_2338, class_2248> build = Map.of(at(0, 0, 0), CONTROLLER, at(1, 0, 0), ENGINE, at(-1, 0, 0), WHEEL,
                at(0, 1, 0), SEAT, at(0, 0, 1), CARGO, at(2, 0, 0), FRAME);
        build.forEach((off, b) -> set(g, at(0, 64, 0).method_10081(off), b));
        set(g, at(0, 64, -1), iron());
        set(g, at(0, 64, -2), ENGINE);
        g.give(new class_1799(ModItems.WRENCH));
        // A part that is not a controller yields the result the message calls a pass, and no
        // vehicle spawns.
        assertEquals(class_1269.field_5811, g.useOnBlock(at(1, 64, 0)), "a part that is no controller passes");
        assertTrue(g.world().entities().isEmpty());
        // Both the server and the client player face yaw 90; the vehicle is expected to take that
        // yaw.
        g.player().method_36456(90);
        g.clientPlayer().method_36456(90);
        assertEquals(class_1269.field_5812, g.useOnBlock(at(0, 64, 0)));

        Map<class_2338, String> ids = new HashMap<>();
        build.forEach((off, b) -> {
            ids.put(off, id(b));
            // Every assembled block is turned to air.
            assertSame(air(), block(g, at(0, 64, 0).method_10081(off)), off.toString());
        });
        assertSame(iron(), block(g, at(0, 64, -1)));
        // Iron is not a part, so the search stops at it and the engine two blocks away stays a
        // block.
        assertSame(ENGINE, block(g, at(0, 64, -2)), "joined only through iron");
        List<RcAssembledEntity> vehicles = all(g, RcAssembledEntity.class);
        assertEquals(1, vehicles.size());
        RcAssembledEntity v = vehicles.get(0);
        // The vehicle sits centred on the controller block.
        assertAt(0.5, 64, 0.5, v);
        assertEquals(90, v.method_36454());
        assertEquals(ids, v.getParts());
        assertEquals(List.of("Vehicle assembled!", "Right-click it with coal, charcoal, or blaze powder to fuel it up!",
                "Vehicle assembled from 6 parts"), g.messages());
        assertTrue(g.world().particles().contains("minecraft:cloud 12"));
        List<RcCargoEntity> cargo = all(g, RcCargoEntity.class);
        assertEquals(1, cargo.size());
        // Each cargo entity keeps its offset from the controller and the UUID of the vehicle it
        // belongs to.
        assertEquals(at(0, 0, 1), cargo.get(0).getMountOffset());
        assertEquals(v.method_5667(), cargo.get(0).getParentVehicle());
    }

    @Test
    void aDriveBuildWithoutWheelsStaysAndItsClientCopyReadsTheSyncedParts() {
        Game g = Game.start();
        // Two engines and no wheel: the assertions below expect DRIVE mode with speed 1.2 and
        // canMove false, so holding W leaves the car in place.
        RcAssembledEntity v = assemble(g, at(0, 64, 0), ENGINE, ENGINE);
        refuel(g, v);
        bind(g, v);
        hold(g, GLFW_KEY_W, 10);
        assertAt(0.5, 64, 0.5, v);
        // Parts from the client copy, which come from the synced data and not from the server-side
        // map, must match exactly.
        Map<class_2338, String> synced = ((RcAssembledEntity) g.clientCopy(v)).getClientParts();
        assertEquals(v.getParts(), synced);
        VehicleStats s = VehicleStats.from(synced);
        assertEquals(VehicleStats.Mode.DRIVE, s.mode);
        assertEquals(1.2f, s.speedMultiplier, 1e-6f);
        assertFalse(s.canMove);
    }

    @Test
    void statsFollowModePriorityAndTheSpeedWeightAndTurnCaps() {
        Game.start();
        // Mode follows priority: a rotor gives FLY over a wing's PLANE, and a wing gives PLANE
        // over a pontoon's FLOAT.
        assertEquals(VehicleStats.Mode.FLY, stats("pontoon wing rotor").mode);
        assertEquals(VehicleStats.Mode.PLANE, stats("pontoon wing").mode);
        assertEquals(VehicleStats.Mode.FLOAT, stats("pontoon").mode);
        VehicleStats car = stats("engine*3 wheel*2 seat");
        assertEquals(VehicleStats.Mode.DRIVE, car.mode);
        // Three engines give 1.4, scaled by 0.96 for a six-part build; two wheels give a turn
        // multiplier of 1.15.
        assertEquals(1.4f * 0.96f, car.speedMultiplier, 1e-5f);
        assertEquals(1.15f, car.turnMultiplier, 1e-5f);
        assertTrue(car.canMove && car.hasSeat);
        // Four engines and ten frames, fourteen parts, give 1.28.
        assertEquals(1.28f, stats("engine*4 frame*10").speedMultiplier, 1e-5f);
        // Seven engines would pass the speed cap of 2.0, and 30 parts push the weight factor down
        // to its floor of 0.6.
        assertEquals(2.0f * 0.6f, stats("engine*7 frame*23").speedMultiplier, 1e-5f, "capped speed, floored weight");
        assertEquals(1.6f, stats("wheel*6").turnMultiplier, 1e-5f);
        // A rotor-only build moves although it has no wheels.
        assertTrue(stats("rotor").canMove, "only DRIVE needs wheels");
    }

    @Test
    void partsBlobRoundTripsAndSkipsMalformedTokens() throws Exception {
        Game g = Game.start();
        Map<class_2338, String> parts = Map.of(at(-3, 12, -7), id(SEAT), at(0, 0, 0), id(CONTROLLER));
        RcAssembledEntity v = spawn(g, 0, parts);
        assertEquals(parts, v.getClientParts());
        // Reflection reaches the private PARTS_BLOB tracker key, so raw strings can be written
        // where the synced parts are stored.
        Field f = RcAssembledEntity.class.getDeclaredField("PARTS_BLOB");
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        class_2940<String> blob = (class_2940<String>) f.get(null);
        v.getDataTracker().method_12778(blob,
                "rcvehicles:seat@-3,12,-7;junk;x@1,2;y@1,2,3,4;z@a,0,0;;rcvehicles:wing@1,0,0;rcvehicles:rotor@1,0,0;");
        // The new blob replaces the whole map, so the controller is gone; of the two parts at (1,
        // 0, 0) the later rotor wins.
        assertEquals(Map.of(at(-3, 12, -7), id(SEAT), at(1, 0, 0), id(ROTOR)), v.getClientParts());
    }

    @Test
    void coalFuelsItEachEngineBurnsPerTickAndAnEmptyTankCoasts() {
        Game g = Game.start();
        RcAssembledEntity v = assemble(g, at(0, 64, 0), ENGINE, ENGINE, WHEEL);
        bind(g, v);
        g.press(GLFW_KEY_W);
        g.tick(5);
        // With an empty tank, five ticks of W leave the car where it was assembled.
        assertAt(0.5, 64, 0.5, v);
        assertTrue(refuel(g, v).method_7960(), "one coal used");
        assertEquals(1600, v.fuel());
        // 1600 of 6000 is 26.67 percent, shown truncated as 26.
        assertEquals("Refueled — 26% (1600/6000)", last(g));
        g.tick(10);
        // Two engines burn one unit each per tick: ten ticks cost 20.
        assertEquals(1580, v.fuel());
        assertTrue(v.method_23321() > 2, "drives");
        g.tick(790);
        // A further 790 ticks at 2 per tick burn exactly the remaining 1580.
        assertEquals(0, v.fuel());
        double z = v.method_23321();
        g.tick(1);
        double d1 = v.method_23321() - z;
        g.tick(1);
        assertTrue(d1 > 0.1, "coasts on");
        // With no fuel, each tick's step is 0.9 of the one before.
        assertEquals(0.9 * d1, v.method_23321() - z - d1, 1e-6, "slowing by friction");
    }

    @Test
    void refuelingClampsIsRefusedAtFullKeepsCreativeItemsAndNoEngineBurnsOne() {
        Game g = Game.start();
        RcAssembledEntity v = assemble(g, at(0, 64, 0));
        // Sets the player's creative flag; while it is set, fuel items are not used up.
        g.player().method_31549().field_7477 = true;
        class_1799 charcoal = new class_1799(class_1802.field_8665);
        g.give(charcoal);
        g.useOnEntity(v);
        assertEquals(1600, v.fuel());
        assertEquals(1, charcoal.getCount(), "creative keeps it");
        class_1799 blaze = new class_1799(class_1802.field_8183);
        g.give(blaze);
        g.useOnEntity(v);
        // Blaze powder adds 2400: 1600 becomes 4000.
        assertEquals(4000, v.fuel());
        g.useOnEntity(v);
        // 4000 + 2400 = 6400 is clamped to the 6000 cap.
        assertEquals(6000, v.fuel(), "clamped");
        g.player().method_31549().field_7477 = false;
        g.useOnEntity(v);
        // At full the blaze powder is refused and not used; with no seat, the use ends on the seat
        // message.
        assertEquals(1, blaze.getCount(), "refused at full");
        assertEquals("No seat — use the RC remote", last(g));
        g.tick(10);
        // An unbound vehicle burns no fuel and forces no chunks.
        assertEquals(6000, v.fuel(), "never driven, burns nothing");
        assertTrue(g.world().forcedChunks().isEmpty(), "never driven, forces nothing");
        bind(g, v);
        g.tick(10);
        // Once bound, this build with no engine still burns one unit per tick: 10 ticks take 6000
        // to 5990.
        assertEquals(5990, v.fuel());
    }

    @Test
    void eachModeMovesItsOwnWayWhenDrivenByRemote() {
        Game g = Game.start();
        RcAssembledEntity car = assemble(g, at(0, 64, 0), ENGINE, WHEEL);
        refuel(g, car);
        bind(g, car);
        hold(g, GLFW_KEY_W, 10);
        assertTrue(car.method_23321() > 1.5, "DRIVE rolls forward");
        // DRIVE keeps the height at 64.
        assertEquals(64, car.method_23318(), 1e-6);

        RcAssembledEntity heli = assemble(g, at(10, 70, 0), ROTOR);
        bind(g, heli);
        hold(g, GLFW_KEY_SPACE, 5);
        // An unfuelled FLY build holds its height when space is held.
        assertEquals(70, heli.method_23318(), 1e-6, "FLY hovers without fuel");
        refuel(g, heli);
        hold(g, GLFW_KEY_SPACE, 5);
        // Five fuelled ticks climb 1.1, that is 0.22 per tick.
        assertEquals(71.1, heli.method_23318(), 1e-6, "climbs");
        hold(g, GLFW_KEY_LEFT_SHIFT, 3);
        // Three ticks of shift descend 0.66 at the same 0.22 per tick.
        assertEquals(70.44, heli.method_23318(), 1e-6, "descends");

        RcAssembledEntity plane = assemble(g, at(20, 70, 0), WING);
        bind(g, plane);
        hold(g, GLFW_KEY_W, 5);
        // Unfuelled, the plane loses 0.6 in five ticks, 0.12 per tick.
        assertEquals(69.4, plane.method_23318(), 1e-6, "PLANE sinks without fuel");
        refuel(g, plane);
        g.press(GLFW_KEY_W);
        g.tick(3);
        // The first three fuelled ticks still lose 0.36 while the speed builds up.
        assertEquals(69.04, plane.method_23318(), 1e-6, "sinks below stall speed");
        g.tick(9);
        double y = plane.method_23318();
        g.tick(3);
        // After twelve ticks of thrust the height stays the same.
        assertEquals(y, plane.method_23318(), 1e-9, "holds height above it");
        g.release(GLFW_KEY_W);

        RcAssembledEntity boat = assemble(g, at(30, 60, 0), PONTOON);
        // Water fills y 58 to 63 in the boat's column, around and above the pontoon at y 60.
        for (int h = 58; h < 64; h++) set(g, at(30, h, 0), water());
        refuel(g, boat);
        bind(g, boat);
        g.tick(5);
        // In water the boat rises 0.14 per tick: 0.7 in five ticks.
        assertEquals(60.7, boat.method_23318(), 1e-6, "FLOAT rises in water");
    }

    @Test
    void usingItSeatsThePlayerAtTheSeatBlockOrPointsToTheRemote() {
        Game g = Game.start();
        RcAssembledEntity bare = assemble(g, at(0, 64, 0), ENGINE);
        set(g, at(10, 64, 1), SEAT);
        g.player().method_36456(180);
        g.clientPlayer().method_36456(180);
        RcAssembledEntity seated = assemble(g, at(10, 64, 0));
        // An empty hand makes the use a plain use, not a remote or wrench use.
        g.give(class_1799.EMPTY);
        g.useOnEntity(bare);
        assertEquals("No seat — use the RC remote", last(g));
        assertFalse(g.player().method_5765());
        g.useOnEntity(seated);
        assertEquals("You are driving", last(g));
        g.tick(1);
        assertSame(seated, g.player().method_5854());
        // The seat offset (0, 0, 1) at yaw 180 puts the player at the seat block's centre, 0.6
        // above the vehicle's y.
        assertAt(10.5, 64.6, 1.5, g.player());
        // Turning the client copy to yaw 90 moves the seat to (+1, 0) on x and z on the next tick.
        g.clientCopy(seated).method_36456(90);
        g.tick(1);
        assertAt(11.5, 64.6, 0.5, g.player());
    }

    @Test
    void wrenchOnTheVehiclePutsPartsBackAndDropsWhatCannotBePlaced() {
        Game g = Game.start();
        set(g, at(1, 64, 0), ENGINE);
        set(g, at(0, 64, 1), CARGO);
        RcAssembledEntity v = assemble(g, at(0, 64, 0), WHEEL);
        // Slot 4 of the cargo's inventory holds 5 ingots, which must come out as a drop.
        all(g, RcCargoEntity.class).get(0).getInventory().method_5447(4, new class_1799(class_1802.field_8620, 5));
        // Moving the vehicle makes disassembly place each part relative to the new controller site
        // at (10, 64, 0).
        v.method_5814(10.5, 64, 0.5);
        g.tick(1);
        set(g, at(11, 64, 0), iron());
        set(g, at(10, 64, 1), water());
        // The hand still holds the wrench given in assemble, so this use disassembles.
        g.useOnEntity(v);
        assertSame(CONTROLLER, block(g, at(10, 64, 0)));
        assertSame(WHEEL, block(g, at(10, 65, 0)));
        // Water is replaced by a part; the iron block keeps its place.
        assertSame(CARGO, block(g, at(10, 64, 1)), "water is replaced");
        assertSame(iron(), block(g, at(11, 64, 0)));
        List<class_1542> drops = all(g, class_1542.class);
        assertEquals(List.of("minecraft:iron_ingot 5", "rcvehicles:engine 1"), drops.stream().map(d -> desc(d.getStack())).toList());
        // The engine's spot at (11, 64, 0) holds iron, so the engine drops as an item at the
        // controller position.
        assertEquals(at(10, 64, 0), drops.get(1).method_24515());
        assertTrue(all(g, RcVehicleBase.class).isEmpty() && all(g, RcCargoEntity.class).isEmpty());
        assertEquals("Vehicle disassembled", last(g));
    }

    @Test
    void cargoFollowsItsTurningVehicleOpensAChestAndGoesWithIt() {
        Game g = Game.start();
        set(g, at(0, 64, 1), CARGO);
        RcAssembledEntity v = assemble(g, at(0, 64, 0), ENGINE, WHEEL);
        RcCargoEntity c = all(g, RcCargoEntity.class).get(0);
        refuel(g, v);
        bind(g, v);
        g.press(GLFW_KEY_W);
        g.press(GLFW_KEY_D);
        g.tick(15);
        g.release(GLFW_KEY_D);
        double yaw = Math.toRadians(v.method_36454());
        assertTrue(Math.abs(yaw) > 0.2 && v.method_23321() > 2, "drove and turned");
        // The cargo's offset (0, 0, 1) puts it at vehicle + (sin yaw, -cos yaw); at yaw 0 that is
        // one block toward negative z.
        assertAt(v.method_23317() + Math.sin(yaw), v.method_23318(), v.method_23321() - Math.cos(yaw), c);

        g.useOnEntity(c);
        class_1707 chest = g.player().field_7512;
        // Using the cargo opens a three-row view backed by the cargo's own 27-slot inventory, so
        // what goes into the view lands in the entity.
        assertEquals(3, chest.getRows());
        assertSame(c.getInventory(), chest.getInventory());
        assertEquals(27, chest.getInventory().method_5439());
        chest.getInventory().method_5447(0, new class_1799(class_1802.field_8620, 3));
        g.tick(5);
        assertEquals("minecraft:iron_ingot 3", desc(c.getInventory().method_5438(0)));

        // Removing the vehicle removes the nearby cargo at once; after a tick it is gone from the
        // client too and its contents are dropped.
        v.method_31472();
        assertTrue(c.method_31481(), "removed with its vehicle");
        g.tick(1);
        assertNull(g.clientCopy(c));
        assertEquals(List.of("minecraft:iron_ingot 3"), all(g, class_1542.class).stream().map(d -> desc(d.getStack())).toList(),
                "what it held is dropped");
    }

    @Test
    void cargoTurnsItsOffsetOnBothSidesAndLeavesOnceItsVehicleIsGone() {
        Game g = Game.start();
        // Vehicle at yaw 90 with one cargo at offset (2, 1, 1).
        RcAssembledEntity v = spawn(g, 90, Map.of(at(2, 1, 1), id(CARGO)));
        g.tick(1);
        RcCargoEntity c = all(g, RcCargoEntity.class).get(0);
        // At yaw 90 the offset lands at (+1, +1, -2) from the vehicle at (0.5, 64, 0.5).
        assertAt(1.5, 65, -1.5, c);
        RcCargoEntity client = (RcCargoEntity) g.clientCopy(c);
        assertEquals(90, client.getCargoYaw());
        g.clientCopy(v).method_36456(180);
        // The client copy works out its own place from the client vehicle's yaw: at 180 the offset
        // shows as (+2, +1, +1).
        client.method_5773();
        assertAt(2.5, 65, 1.5, client);

        c.getInventory().method_5447(4, new class_1799(class_1802.field_8620, 2));
        v.method_5814(40.5, 64, 0.5);
        // Forty blocks off, the cargo is left by the vehicle's removal; on the next tick it finds
        // its parent gone, removes itself and drops its slot.
        v.method_31472();
        assertFalse(c.method_31481(), "out of the vehicle's reach");
        g.tick(1);
        assertTrue(c.method_31481(), "gone with its parent");
        assertEquals(List.of("minecraft:iron_ingot 2"), all(g, class_1542.class).stream().map(d -> desc(d.getStack())).toList(),
                "dropping what it held");
    }

    @Test
    void saveAndReloadKeepsPaintPartsFuelStatsAndCargo() {
        Game g = Game.start();
        set(g, at(0, 70, 1), CARGO);
        RcAssembledEntity v = assemble(g, at(0, 70, 0), ROTOR);
        refuel(g, v);
        RcCargoEntity c = all(g, RcCargoEntity.class).get(0);
        c.getInventory().method_5447(3, new class_1799(class_1802.field_8620, 7));
        VehiclePaint paint = new VehiclePaint();
        // Colour for the paint cell (5, 6), checked again after reload.
        paint.set(5, 6, 0xFF00FF00);
        paint.setBaseOn(false);
        v.setPaint(paint);
        Map<class_2338, String> parts = Map.copyOf(v.getParts());
        g.saveAndReload();

        // After reload the vehicle is found by its UUID and is a new object.
        RcAssembledEntity v2 = (RcAssembledEntity) g.world().method_14190(v.method_5667());
        assertNotSame(v, v2);
        assertEquals(0xFF00FF00, v2.getPaint().get(5, 6));
        assertFalse(v2.getPaint().isBaseOn());
        assertEquals(parts, v2.getParts());
        assertEquals(parts, ((RcAssembledEntity) g.clientCopy(v2)).getClientParts());
        assertEquals(1600, v2.fuel());
        RcCargoEntity c2 = all(g, RcCargoEntity.class).get(0);
        assertEquals("minecraft:iron_ingot 7", desc(c2.getInventory().method_5438(3)));
        assertEquals(at(0, 0, 1), c2.getMountOffset());
        assertEquals(v.method_5667(), c2.getParentVehicle());
        v2.method_5814(5.5, 72, 3.5);
        g.tick(3);
        assertAt(5.5, 72, 3.5, v2);
        // Three ticks after the move the cargo follows, one block toward negative z at yaw 0.
        assertAt(5.5, 72, 2.5, c2);
    }
}
