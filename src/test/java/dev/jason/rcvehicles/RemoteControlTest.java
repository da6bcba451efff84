/*
 * Tests the four ready-made vehicles and the remote through the Game harness. A remote used on a
 * vehicle stores that vehicle's UUID as a player attachment and marks the client input handler as
 * bound. Key presses then reach the vehicle as six input flags, force the 3x3 chunks around it and
 * wear the remote. Camera and perspective switching also depend on the remote. Tests drive a
 * shared order: place a vehicle, bind, then hold keys across ticks and read positions.
 */
package dev.jason.rcvehicles;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_A;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_D;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_S;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_V;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_W;

import dev.jason.rcvehicles.client.RcRemoteInputHandler;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_5498;
import org.junit.jupiter.api.Test;
import standin.Game;

class RemoteControlTest {

    @SuppressWarnings("unchecked")
    private static <T extends RcVehicleBase> T place(Game game, class_1792 item, int x, int y, int z) {
        game.give(new class_1799(item));
        game.useOnBlock(new class_2338(x, y, z));
        List<class_1297> all = game.world().entities();
        // Assumes the newest entity is the one just spawned by the item use.
        return (T) all.get(all.size() - 1);
    }

    private static class_1799 bind(Game game, RcVehicleBase vehicle) {
        class_1799 remote = new class_1799(ModItems.RC_REMOTE);
        game.give(remote);
        game.useOnEntity(vehicle);
        return remote;
    }

    private static void hold(Game game, int ticks, int... keys) {
        for (int key : keys) game.press(key);
        game.tick(ticks);
        for (int key : keys) game.release(key);
    }

    private static void face(Game game, float yaw) {
        game.clientPlayer().method_36456(yaw);
        game.player().method_36456(yaw);
    }

    private static String lastMessage(Game game) {
        return game.messages().get(game.messages().size() - 1);
    }

    private static Set<class_1923> around(class_1297 e) {
        class_1923 c = new class_1923(e.method_24515());
        Set<class_1923> set = new HashSet<>();
        // The 3x3 block of chunk positions centred on the entity's chunk; forced chunks are
        // compared against it.
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) set.add(new class_1923(c.field_9181 + dx, c.field_9180 + dz));
        return set;
    }

    /** Offset of e from the vehicle along its heading, across it, and up. */
    private static double[] local(class_1297 v, class_1297 e) {
        double yaw = Math.toRadians(v.method_36454());
        double dx = e.method_23317() - v.method_23317(), dz = e.method_23321() - v.method_23321();
        // Rotates the world offset by the vehicle's yaw. At yaw 0 the first value is dz (forward
        // along +z), the second dx and the third the height difference.
        return new double[]{-Math.sin(yaw) * dx + Math.cos(yaw) * dz, Math.cos(yaw) * dx + Math.sin(yaw) * dz,
                e.method_23318() - v.method_23318()};
    }

    @Test
    void vehicleItemsSpawnTheirVehicleAboveTheBlockCentredFacingThePlayerAndUseUpOne() {
        Game game = Game.start();
        face(game, -35);
        Map<class_1792, Class<?>> kinds = Map.of(ModItems.RC_CAR_ITEM, RcVehicleEntity.class, ModItems.RC_PLANE_ITEM,
                RcPlaneEntity.class, ModItems.RC_BOAT_ITEM, RcBoatEntity.class, ModItems.RC_HELI_ITEM, RcHeliEntity.class);
        int x = 0;
        for (Map.Entry<class_1792, Class<?>> kind : kinds.entrySet()) {
            class_1799 stack = new class_1799(kind.getKey(), 2);
            game.give(stack);
            int before = game.world().entities().size();
            assertEquals(class_1269.field_5812, game.useOnBlock(new class_2338(x, 63, -7)));
            List<class_1297> all = game.world().entities();
            assertEquals(before + 1, all.size(), "one spawned");
            class_1297 v = all.get(before);
            assertInstanceOf(kind.getValue(), v);
            // Each vehicle is centred on the block above the one clicked, (x+0.5, 64, -6.5), and
            // takes the player's yaw of -35.
            assertArrayEquals(new double[]{x + 0.5, 64, -6.5, -35},
                    new double[]{v.method_23317(), v.method_23318(), v.method_23321(), v.method_36454()});
            // The stack of 2 drops to 1, so one use costs exactly one item.
            assertEquals(1, stack.getCount(), "one item used, on the server only");
            x += 4;
        }
    }

    @Test
    void remoteBindsAVehicleRebindsToAnotherAndUnbindsWhenUsedAgain() {
        Game game = Game.start();
        RcVehicleBase car = place(game, ModItems.RC_CAR_ITEM, 0, 63, 3);
        RcVehicleBase plane = place(game, ModItems.RC_PLANE_ITEM, 3, 63, 3);
        bind(game, car);
        assertEquals("Remote bound", lastMessage(game));
        // The binding is the vehicle's UUID, attached to the player.
        assertEquals(car.method_5667(), game.player().getAttached(RemoteBindings.BOUND_VEHICLE));
        assertTrue(RcRemoteInputHandler.bound);
        assertFalse(game.player().method_5765(), "the remote does not seat");

        assertEquals(class_1269.field_5812, game.useOnEntity(plane));
        assertEquals(plane.method_5667(), game.player().getAttached(RemoteBindings.BOUND_VEHICLE));
        game.useOnEntity(plane);
        // Using the remote again on the vehicle it is bound to clears the binding, and the client
        // flag follows.
        assertNull(game.player().getAttached(RemoteBindings.BOUND_VEHICLE));
        assertFalse(RcRemoteInputHandler.bound);
        assertEquals(List.of("Remote bound", "Remote bound", "Remote disconnected"), game.messages());
    }

    @Test
    void boundRemoteDrivesTheCarKeepsThePlayerStillForcesChunksAndWearsOnEvery40thTick() {
        Game game = Game.start();
        face(game, 90);
        RcVehicleBase car = place(game, ModItems.RC_CAR_ITEM, -10, 63, 5);
        class_1799 remote = bind(game, car);
        game.tick(41);
        // 41 idle ticks cause no wear, while the chunks around the car are forced already.
        assertEquals(0, remote.getDamage(), "idle input is free");
        assertEquals(around(car), game.world().forcedChunks());

        game.press(GLFW_KEY_W);
        game.tick(39);
        assertEquals(0, remote.getDamage());
        game.tick(1);
        // The first wear lands on the tick the message labels player tick 80, one damage per 40
        // ticks.
        assertEquals(1, remote.getDamage(), "player tick 80");
        // At yaw 90 forward is negative x: from x -9.5 the car passes -20 while z stays 5.5.
        assertTrue(car.method_23317() < -20, "drove along yaw 90: " + car.method_23317());
        assertEquals(5.5, car.method_23321(), 1e-5);
        assertArrayEquals(new double[]{0.5, 64, 0.5}, new double[]{game.player().method_23317(),
                game.player().method_23318(), game.player().method_23321()}, "player kept still");
        // Past x -16 the car is in chunk -2, and the forced set moves along with it.
        assertEquals(-2, new class_1923(car.method_24515()).field_9181);
        assertEquals(around(car), game.world().forcedChunks(), "forced chunks follow the car");

        game.give(class_1799.EMPTY);
        game.tick(1);
        // With an empty hand the same held W moves the player again.
        assertTrue(game.player().method_23317() < 0.5, "without the remote W walks the player");
        game.release(GLFW_KEY_W);
    }

    @Test
    void carSteersOnlyWhileMovingAndLeftTurnsItLeft() {
        Game game = Game.start();
        RcVehicleBase car = place(game, ModItems.RC_CAR_ITEM, 0, 63, 3);
        bind(game, car);
        hold(game, 10, GLFW_KEY_A);
        // Steering while stopped changes neither yaw nor position.
        assertEquals(0, car.method_36454(), "no steering while stopped");
        assertEquals(3.5, car.method_23321(), 1e-9);
        hold(game, 10, GLFW_KEY_W, GLFW_KEY_A);
        // Holding A while driving lowers the yaw, which the test calls a left turn.
        assertTrue(car.method_36454() < -5, "turned left: " + car.method_36454());
        assertTrue(car.method_23321() > 4, "moved forward");
    }

    @Test
    void planeHoldsHeightOnlyWithSpeedAndSinksWhenSlow() {
        Game game = Game.start();
        RcVehicleBase plane = place(game, ModItems.RC_PLANE_ITEM, 0, 63, 0);
        plane.method_5814(0.5, 100, 0.5);
        bind(game, plane);
        game.tick(4);
        // Four ticks with no speed lose 0.2, that is 0.05 per tick.
        assertEquals(99.8, plane.method_23318(), 1e-9, "no speed, no lift");
        hold(game, 20, GLFW_KEY_W);
        double y = plane.method_23318(), z = plane.method_23321();
        hold(game, 10, GLFW_KEY_W);
        // After twenty ticks of thrust the plane keeps its height exactly.
        assertEquals(y, plane.method_23318(), 1e-9, "flying speed holds height");
        assertTrue(plane.method_23321() > z + 5, "flies along its heading");
        hold(game, 20, GLFW_KEY_S);
        assertTrue(plane.method_23318() < y - 0.2, "slow plane sinks: " + plane.method_23318());
    }

    @Test
    void boatRisesInWaterAndIsSlowerOnLand() {
        Game game = Game.start();
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 30; z++) {
                // Two layers of water, y 62 and 63, over a strip around x = 0 and z from -2 to 30.
                for (int y = 62; y <= 63; y++) game.world().method_8501(new class_2338(x, y, z), class_2246.field_10382.method_9564());
            }
        }
        RcVehicleBase onLand = place(game, ModItems.RC_BOAT_ITEM, 10, 63, 0);
        bind(game, onLand);
        hold(game, 15, GLFW_KEY_W);
        double land = onLand.method_23321() - 0.5;
        assertEquals(64, onLand.method_23318(), 1e-9);
        RcVehicleBase inWater = place(game, ModItems.RC_BOAT_ITEM, 0, 61, 0);
        bind(game, inWater);
        hold(game, 15, GLFW_KEY_W);
        double water = inWater.method_23321() - 0.5;
        // The land boat moves more than half a block; the water boat covers more than twice that.
        assertTrue(land > 0.5 && water > 2 * land, "land " + land + ", water " + water);
        assertTrue(inWater.method_23318() > 63, "rose in water: " + inWater.method_23318());
    }

    @Test
    void helicopterClimbsDescendsHoversAndFallsTenTicksAfterTheLastInputReleasingItsChunks() {
        Game game = Game.start();
        RcVehicleBase heli = place(game, ModItems.RC_HELI_ITEM, 40, 63, -20);
        bind(game, heli);
        hold(game, 10, GLFW_KEY_SPACE);
        // Ten ticks of space climb from 64 to 66.2, 0.22 per tick; five ticks of shift descend 1.1
        // at the same rate.
        assertEquals(66.2, heli.method_23318(), 1e-9);
        hold(game, 5, GLFW_KEY_LEFT_SHIFT);
        assertEquals(65.1, heli.method_23318(), 1e-9);
        game.tick(5);
        assertEquals(65.1, heli.method_23318(), 1e-9, "idle input hovers");
        assertEquals(around(heli), game.world().forcedChunks());
        // The heli at (40.5, -19.5) sits in chunk (2, -2), the centre of the forced set.
        assertTrue(game.world().forcedChunks().contains(new class_1923(2, -2)));

        game.give(class_1799.EMPTY);
        game.tick(9);
        // With the remote put away the last input is kept for ten ticks: after nine the heli still
        // hovers and all nine chunks stay forced.
        assertEquals(65.1, heli.method_23318(), 1e-9, "input cached for ten ticks");
        assertEquals(9, game.world().forcedChunks().size());
        game.tick(1);
        // On the tenth tick the heli falls and releases every forced chunk.
        assertTrue(heli.method_23318() < 65.1, "coasting falls");
        assertTrue(game.world().forcedChunks().isEmpty(), "chunks released");
    }

    @Test
    void eachDrivingKeyReachesTheServerAsItsOwnInputFlag() {
        Game game = Game.start();
        RcVehicleBase heli = place(game, ModItems.RC_HELI_ITEM, 0, 63, 3);
        bind(game, heli);
        int[] keys = {GLFW_KEY_W, GLFW_KEY_S, GLFW_KEY_A, GLFW_KEY_D, GLFW_KEY_SPACE, GLFW_KEY_LEFT_SHIFT};
        for (int i = 0; i < keys.length; i++) {
            hold(game, 1, keys[i]);
            boolean[] expected = new boolean[6];
            expected[i] = true;
            // Each key sets only its own flag, in the order forward, back, left, right, up, down.
            assertArrayEquals(expected, new boolean[]{heli.inForward, heli.inBack, heli.inLeft, heli.inRight,
                    heli.inUp, heli.inDown}, "key " + i);
        }
    }

    @Test
    void joiningAfterReloadKeepsTheBindingWithTheVehiclesNewId() {
        Game game = Game.start();
        RcVehicleBase car = place(game, ModItems.RC_CAR_ITEM, 0, 63, 20);
        RcVehicleBase near = place(game, ModItems.RC_CAR_ITEM, 0, 63, 3);
        bind(game, car);
        UUID id = car.method_5667();
        game.saveAndReload();
        RcVehicleBase reloaded = (RcVehicleBase) game.world().method_14190(id);
        // After reload the entity's number differs but its UUID is the same, which is what the
        // binding stores.
        assertNotEquals(car.method_5628(), reloaded.method_5628());
        assertEquals(id, game.player().getAttached(RemoteBindings.BOUND_VEHICLE));
        assertTrue(RcRemoteInputHandler.bound);
        hold(game, 1, GLFW_KEY_V);
        // The camera goes to the bound car at z 20.5, not the nearer unbound one at z 3.5.
        assertSame(game.clientCopy(reloaded), game.client().method_1560(), "camera on the bound vehicle, not the nearest");
        hold(game, 10, GLFW_KEY_W);
        assertTrue(reloaded.method_23321() > 21, "remote drives it again");
        assertEquals(3.5, game.world().method_14190(near.method_5667()).method_23321(), 1e-9);

        game = Game.start();
        // A new Game must reset the static bound flag, which carries over between Game instances.
        game.tick(1);
        assertFalse(RcRemoteInputHandler.bound, "no binding, told unbound");
    }

    @Test
    void vehicleSeatsDriverThenPassengerRefusesTheNextAndTheDriverSteersWithTheLook() {
        Game game = Game.start();
        RcVehicleBase car = place(game, ModItems.RC_CAR_ITEM, 0, 63, 4);
        assertEquals(class_1269.field_5812, game.useOnEntity(car));
        assertEquals(List.of("You are driving"), game.messages());
        // The first player to use the car drives it; the second is a passenger and the third is
        // refused.
        assertSame(game.player(), car.method_5642());
        class_3222 second = game.addPlayer("Second"), third = game.addPlayer("Third");
        car.method_5688(second, class_1268.field_5808);
        car.method_5688(third, class_1268.field_5808);
        assertEquals(List.of("Passenger"), second.messages());
        assertEquals(List.of("Vehicle is full"), third.messages());
        assertFalse(third.method_5765());

        game.tick(1);
        double[] atZero = local(car, game.player());
        game.clientCopy(car).method_36456(90);
        game.tick(2);
        assertEquals(90, car.method_36454());
        // Turning the client copy to yaw 90 turns the server car too, and riders keep their
        // offsets relative to it.
        assertArrayEquals(atZero, local(car, game.player()), 1e-6);
        assertEquals(0.15, Math.abs(atZero[0]), 1e-6);
        // The driver sits 0.15 along the heading; the passenger's offset is -3 times that, on the
        // other side.
        assertEquals(-3 * atZero[0], local(car, second)[0], 1e-6);

        face(game, 120);
        hold(game, 20, GLFW_KEY_W);
        class_1297 client = game.clientCopy(car);
        // A seated driver steers toward the look direction: with yaw 120 and W held, the car ends
        // between 105 and 125.
        assertTrue(car.method_36454() > 105 && car.method_36454() < 125, "turned toward the look: " + car.method_36454());
        assertTrue(car.method_23317() < -2, "drove forward: " + car.method_23317());
        // The server's position and yaw match the client copy's, so the client drives the seated
        // vehicle.
        assertArrayEquals(new double[]{client.method_23317(), client.method_23321(), client.method_36454()},
                new double[]{car.method_23317(), car.method_23321(), car.method_36454()}, "server follows the client");
    }

    @Test
    void cameraKeyCyclesVehicleFirstPersonThirdPersonAndBackAndHidesTheHand() {
        Game game = Game.start();
        hold(game, 1, GLFW_KEY_V);
        // Without a remote, V only sends a message and the camera stays on the player.
        assertEquals("Hold the remote to use the camera", lastMessage(game));
        assertSame(game.clientPlayer(), game.client().method_1560());
        place(game, ModItems.RC_CAR_ITEM, 300, 63, 0);
        game.give(new class_1799(ModItems.RC_REMOTE));
        hold(game, 1, GLFW_KEY_V);
        // A car at x 300.5 is out of range for the camera.
        assertEquals("No vehicle in range", lastMessage(game));

        RcVehicleBase car = place(game, ModItems.RC_CAR_ITEM, 0, 63, 5);
        game.give(new class_1799(ModItems.RC_REMOTE));
        class_5498[] views = {class_5498.field_26664, class_5498.field_26665, class_5498.field_26664};
        class_1297[] cameras = {game.clientCopy(car), game.clientCopy(car), game.clientPlayer()};
        for (int i = 0; i < 3; i++) {
            hold(game, 1, GLFW_KEY_V);
            assertSame(cameras[i], game.client().method_1560(), "press " + i);
            assertEquals(views[i], game.client().field_1690.getPerspective());
            // The hand is hidden on the first vehicle view and drawn again once the camera is back
            // on the player; the second press is not checked.
            if (i != 1) assertEquals(i == 2, game.render().handDrawn(), "hand drawn, press " + i);
        }
        hold(game, 1, GLFW_KEY_V);
        game.give(class_1799.EMPTY);
        game.tick(1);
        // Putting the remote away while the camera is on the vehicle returns it to the player
        // within one tick.
        assertSame(game.clientPlayer(), game.client().method_1560(), "putting the remote away returns the camera");
    }
}
