/*
 * Drives the client side of the RC vehicle mod through a running Game: the paint workbench,
 * painted textures and model rendering, engine sounds, item tooltips, the info key and the
 * settings key with its config file. Each test starts its own Game and places or assembles
 * vehicles with the helpers. It then turns tool indices, swatch indices and texel coordinates into
 * window clicks and drags. Results are checked through screenshot pixels, shown text, played
 * sounds, entity paint and the saved JSON. The static RcConfig INSTANCE and its file are shared by
 * every test, so they are saved before each test and put back after it.
 */
package dev.jason.rcvehicles.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.jason.rcvehicles.ModBlocks;
import dev.jason.rcvehicles.ModItems;
import dev.jason.rcvehicles.RcAssembledEntity;
import dev.jason.rcvehicles.RcBoatEntity;
import dev.jason.rcvehicles.RcConfig;
import dev.jason.rcvehicles.RcHeliEntity;
import dev.jason.rcvehicles.RcPaintPayload;
import dev.jason.rcvehicles.RcPlaneEntity;
import dev.jason.rcvehicles.RcVehicleBase;
import dev.jason.rcvehicles.RcVehicleEntity;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1043;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_437;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Frame;
import standin.Game;

class ClientJobsTest {
    /**
     * The config file under the Fabric config directory, which the tests read back to see what
     * RcConfig saved.
     */
    private static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("rcvehicles.json");
    // PaintScreen in the 427 x 240 window: a 128-texel texture gets a 1:1 canvas at (149, 56); the
    // right column's buttons, in this order, are 16 px high every 20 px from y 26.
    private static final int CX = 149, CY = 56, WHITE = 0xFFFFFFFF, RED = 0xFFFF0000;
    /**
     * Indices into the right column of PaintScreen buttons; tool() turns an index into the
     * button's middle, e.g. DONE 10 gives y 34 + 200 = 234, eight pixels into the button starting
     * at 26 + 200.
     */
    private static final int PAINT = 0, FILL = 1, ERASE = 2, BASE = 3, LOCK = 4, UNDO = 5, REDO = 6, ZOOM_OUT = 7,
            ZOOM_IN = 8, RESET = 9, DONE = 10;
    /**
     * The INSTANCE and file contents found before the test; savedFile is null when no file
     * existed, and restoreConfig then deletes any file the test wrote.
     */
    private RcConfig savedConfig;
    private byte[] savedFile;

    @BeforeEach
    void freshConfig() throws Exception {
        // Snapshots the static field before it is replaced below; get(null) works because the
        // field is static.
        savedConfig = (RcConfig) instance().get(null);
        savedFile = Files.exists(CONFIG) ? Files.readAllBytes(CONFIG) : null;
        // Deleting the file and installing a new default RcConfig means no edit from an earlier
        // test or earlier run leaks into this one; the directory is created so later saves can
        // write.
        Files.deleteIfExists(CONFIG);
        Files.createDirectories(CONFIG.getParent());
        instance().set(null, new RcConfig());
    }

    @AfterEach
    void restoreConfig() throws Exception {
        instance().set(null, savedConfig);
        if (savedFile == null) Files.deleteIfExists(CONFIG);
        else Files.write(CONFIG, savedFile);
    }

    /**
     * Reflection handle on RcConfig's private static INSTANCE; setting it to null makes the next
     * RcConfig.get() load from the file again, which the config tests rely on.
     */
    private static Field instance() throws Exception {
        Field f = RcConfig.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        return f;
    }

    /**
     * Reads the current config file as a JSON object, so it fails if nothing has been saved yet.
     */
    private static JsonObject savedJson() throws Exception {
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
    }

    /**
     * Gives the item and uses it on the block at (x, 63, 0), then returns the newest entity of the
     * type, relying on last() taking the end of the entity list.
     */
    private static <T extends class_1297> T place(Game game, class_1792 item, int x, Class<T> type) {
        game.give(new class_1799(item));
        game.useOnBlock(new class_2338(x, 63, 0));
        return last(game, type);
    }

    /**
     * Filters the world's entities by type and takes the final one; with no match, get(-1) throws
     * IndexOutOfBoundsException and fails the test.
     */
    private static <T> T last(Game game, Class<T> type) {
        List<T> all = game.world().entities().stream().filter(type::isInstance).map(type::cast).toList();
        return all.get(all.size() - 1);
    }

    /**
     * Puts a controller at (x, 64, 3) and each part at the controller plus its offset, e.g. offset
     * (1, 0, 0) with x 0 lands at (1, 64, 3). Using a wrench on the controller then yields the
     * RcAssembledEntity.
     */
    private static RcAssembledEntity assemble(Game game, int x, Map<class_2338, class_2248> parts) {
        class_2338 controller = new class_2338(x, 64, 3);
        game.world().method_8501(controller, ModBlocks.CONTROLLER.method_9564());
        parts.forEach((off, block) -> game.world().method_8501(
                new class_2338(x + off.method_10263(), 64 + off.method_10264(), 3 + off.method_10260()), block.method_9564()));
        game.give(new class_1799(ModItems.WRENCH));
        game.useOnBlock(controller);
        return last(game, RcAssembledEntity.class);
    }

    private static class_437 screen(Game game) {
        // The client's field_1755, which the tests treat as the open screen and expect to be null
        // once a screen closes.
        return game.client().field_1755;
    }

    /**
     * The paintbrush must be in hand before the vehicle is used, or no workbench opens.
     */
    private static class_437 openPaint(Game game, class_1297 vehicle) {
        game.give(new class_1799(ModItems.PAINTBRUSH));
        game.useOnEntity(vehicle);
        return screen(game);
    }

    /**
     * A press and release at one point with button 0 and no drag event between them.
     */
    private static void click(Game game, double x, double y) {
        class_437 s = screen(game);
        s.method_25402(x, y, 0);
        s.method_25406(x, y, 0);
    }

    /**
     * Presses at (x0, y0), sends one drag per (x, y) pair in to with the delta from the previous
     * point, then releases at the last point. For example, (1, 200, 100, 200, 144) right-drags 44
     * px down. An odd-length to throws ArrayIndexOutOfBoundsException.
     */
    private static void drag(Game game, int button, double x0, double y0, double... to) {
        class_437 s = screen(game);
        s.method_25402(x0, y0, button);
        for (int i = 0; i < to.length; i += 2) {
            s.method_25403(to[i], to[i + 1], button, to[i] - x0, to[i + 1] - y0);
            x0 = to[i];
            y0 = to[i + 1];
        }
        s.method_25406(x0, y0, button);
    }

    private static void tool(Game game, int index) {
        // Every button sits at x 359; ZOOM_IN 8 is clicked at y 34 + 160 = 194.
        click(game, 359, 34 + 20 * index);
    }

    private static void swatch(Game game, int index) {
        // Swatches are four to a row on a 26 px pitch from (25, 37); index 9 is column 1, row 2,
        // at (51, 89).
        click(game, 25 + index % 4 * 26, 37 + index / 4 * 26);
    }

    private static void texel(Game game, int tx, int ty) {
        // The 0.5 hits the middle of the texel at 1:1 zoom, e.g. (10, 5) is clicked at (159.5,
        // 61.5).
        click(game, CX + tx + 0.5, CY + ty + 0.5);
    }

    private static int shown(Game game, int tx, int ty) {
        // Maps a texel straight to a screen pixel, so it is only right at 1x zoom with the view at
        // the canvas origin.
        return game.screenshot().getRGB(CX + tx, CY + ty);
    }

    private static List<String> text(Game game, int mouseX, int mouseY) {
        // The screenshot at the given mouse position must come first so shownText reflects it;
        // (-1, -1) keeps the pointer off every widget, so no tooltip is added.
        game.screenshot(mouseX, mouseY);
        return game.shownText();
    }

    private static void send(class_1297 vehicle, int size, int x, int y, int argb, boolean baseOn) {
        // The paint is size × size ARGB values, all zero except one at y * size + x, e.g. (2, 3)
        // at size 128 is index 386. A negative x sends an all-zero paint.
        int[] flat = new int[size * size];
        if (x >= 0) flat[y * size + x] = argb;
        ClientPlayNetworking.send(new RcPaintPayload(vehicle.method_5628(), flat, baseOn));
    }

    private static void key(Game game, int glfwKey) {
        // One tick while the key is down lets the client see the press before release.
        game.press(glfwKey);
        game.tick(1);
        game.release(glfwKey);
    }

    private static List<String> tooltip(class_1792 item) {
        // Builds a new stack each call, so the lines follow the RcConfig flags at that moment.
        return new class_1799(item).method_7950().stream().map(class_2561::getString).toList();
    }

    /** The sounds the client plays over the next ticks, each "id volume pitch". */
    private static List<String> soundsOver(Game game, int ticks) {
        // Clearing first keeps sounds from earlier ticks out; the copy keeps the result apart from
        // the list the Game reuses.
        game.sounds().clear();
        game.tick(ticks);
        return new ArrayList<>(game.sounds());
    }

    private static float volume(String sound) {
        // Splits the "id volume pitch" form on spaces; field 1 is the volume and field 2 the
        // pitch.
        return Float.parseFloat(sound.split(" ")[1]);
    }

    private static float pitch(String sound) {
        return Float.parseFloat(sound.split(" ")[2]);
    }

    // ---- 1. paint workbench ----

    @Test
    void paintbrushOpensTheWorkbenchAndDoneSendsThePaint() {
        Game game = Game.start();
        RcVehicleEntity car = place(game, ModItems.RC_CAR_ITEM, 3, RcVehicleEntity.class);
        // The client copy is taken before painting so the test can show the screen edits neither
        // it nor the server entity until Done.
        RcVehicleBase copy = (RcVehicleBase) game.clientCopy(car);
        assertInstanceOf(PaintScreen.class, openPaint(game, car));
        swatch(game, 9);
        texel(game, 10, 5);
        // Texel (100, 100) lies outside the car's regions, so with the lock on this click paints
        // nothing, as checked after Done.
        texel(game, 100, 100);
        assertEquals(0xFF0000FF, shown(game, 10, 5));
        assertEquals(0, copy.getPaint().get(10, 5), "the screen edits a copy");
        // BASE switches the base skin off, which isBaseOn then reports as false on both server and
        // client.
        tool(game, BASE);
        tool(game, DONE);
        assertNull(screen(game));
        // Done closes the screen and the paint reaches both the server entity and the tracked
        // client copy.
        for (RcVehicleBase v : List.of(car, copy)) {
            assertEquals(0xFF0000FF, v.getPaint().get(10, 5));
            assertEquals(0, v.getPaint().get(100, 100), "outside every region");
            assertFalse(v.getPaint().isBaseOn());
        }
    }

    @Test
    void paletteSlidersFillEraseAndLockFollowTheRegions() {
        Game game = Game.start();
        openPaint(game, place(game, ModItems.RC_CAR_ITEM, 3, RcVehicleEntity.class));
        assertEquals(WHITE, shown(game, 5, 5), "the base skin under unpainted texels");
        // R to 0, G dragged past its end, B to the middle of the 108 px tracks at x 14
        click(game, 14, 165);
        // Dragging to x 300, far past the track's end at 122, clamps G to 255.
        drag(game, 0, 68, 185, 300, 100);
        // x 68 is 54 of the 108 px, half the track, shown as 128.
        click(game, 68, 205);
        assertTrue(text(game, -1, -1).containsAll(List.of("R 0", "G 255", "B 128", "Lock: On")));
        texel(game, 2, 2);
        // R 0, G 255 and B 128 make 0xFF00FF80.
        assertEquals(0xFF00FF80, shown(game, 2, 2));

        swatch(game, 6);
        tool(game, FILL);
        // A fill at (40, 20) spreads over matching texels of the locked region: it reaches (74,
        // 24) but not the painted (2, 2) or (76, 5) past the region's edge.
        texel(game, 40, 20);
        assertEquals(0xFFFFFF00, shown(game, 74, 24), "the whole body");
        assertEquals(0xFF00FF80, shown(game, 2, 2), "another colour stops it");
        assertEquals(WHITE, shown(game, 76, 5), "the lock stops it at the region's edge");
        // Only the press fills; moving on to (80, 5) adds nothing.
        drag(game, 0, CX + 40.5, CY + 20.5, CX + 80.5, CY + 5.5);
        assertEquals(WHITE, shown(game, 80, 5), "a drag does not repeat the fill");

        tool(game, ERASE);
        texel(game, 2, 2);
        assertEquals(WHITE, shown(game, 2, 2));

        // LOCK toggles the lock off for the rest of the test.
        tool(game, LOCK);
        tool(game, PAINT);
        swatch(game, 4);
        texel(game, 100, 100);
        assertEquals(RED, shown(game, 100, 100), "unlocked paint reaches outside the regions");
        swatch(game, 3);
        tool(game, FILL);
        // Unlocked, the fill from (100, 110) crosses into the cabin at (80, 5) but stops at the
        // yellow body and the red (100, 100), which differ in colour.
        texel(game, 100, 110);
        assertEquals(0xFF000000, shown(game, 80, 5), "unlocked fill crosses into the cabin");
        assertEquals(0xFFFFFF00, shown(game, 40, 20));
        assertEquals(RED, shown(game, 100, 100));
        assertTrue(text(game, -1, -1).containsAll(List.of("Lock: Off", "Base: On")));
    }

    @Test
    void undoAndRedoStepOneClickAtATime() {
        Game game = Game.start();
        openPaint(game, place(game, ModItems.RC_CAR_ITEM, 3, RcVehicleEntity.class));
        // The brush starts red, so each click paints RED without picking a swatch.
        texel(game, 1, 1);
        texel(game, 2, 1);
        tool(game, UNDO);
        assertEquals(RED, shown(game, 1, 1));
        assertEquals(WHITE, shown(game, 2, 1));
        // The second undo clears (1, 1); the third finds nothing left and changes nothing.
        tool(game, UNDO);
        tool(game, UNDO);
        assertEquals(WHITE, shown(game, 1, 1));
        tool(game, REDO);
        assertEquals(RED, shown(game, 1, 1));
        assertEquals(WHITE, shown(game, 2, 1));
        texel(game, 3, 1);
        tool(game, REDO);
        assertEquals(WHITE, shown(game, 2, 1), "a new edit drops the redo steps");

        // One press, two drags and a release paint (5, 5) to (7, 5) as a single undo step.
        drag(game, 0, CX + 5.5, CY + 5.5, CX + 6.5, CY + 5.5, CX + 7.5, CY + 5.5);
        assertEquals(RED, shown(game, 7, 5));
        tool(game, UNDO);
        assertEquals(WHITE, shown(game, 6, 5), "a stroke is one step");
        assertEquals(RED, shown(game, 3, 1));

        tool(game, RESET);
        assertEquals(WHITE, shown(game, 3, 1));
        tool(game, UNDO);
        assertEquals(RED, shown(game, 3, 1), "reset can be undone");

        // Thirty-one one-texel steps, x 1 to 31, then forty undos: with thirty steps kept, the
        // first step at x 1 stays red and x 2 is cleared.
        for (int x = 1; x < 32; x++) texel(game, x, 20);
        for (int i = 0; i < 40; i++) tool(game, UNDO);
        assertEquals(RED, shown(game, 1, 20), "only thirty steps are kept");
        assertEquals(WHITE, shown(game, 2, 20));
    }

    @Test
    void zoomAndRightDragPanMoveTheView() {
        Game game = Game.start();
        openPaint(game, place(game, ModItems.RC_CAR_ITEM, 3, RcVehicleEntity.class));
        texel(game, 40, 10);
        tool(game, ZOOM_IN);
        assertTrue(text(game, -1, -1).contains("Tool: PAINT   Zoom: 2x   (right-drag to pan)"));
        // At 2x the view's top-left is texel (32, 32), so this click at (6.5, 2.5) px paints texel
        // (32 + 3, 32 + 1) = (35, 33).
        click(game, CX + 6.5, CY + 2.5);
        // A 44 px right-drag down pans 22 texels at 2x, moving the top-left to (32, 10); pixel
        // (17, 1) then shows texel (40, 10), painted at the start.
        drag(game, 1, 200, 100, 200, 144);
        assertEquals(RED, game.screenshot().getRGB(CX + 17, CY + 1), "view centred at (32, 32), then 22 texels up");
        // A huge drag clamps the top-left to (0, 0), where pixel (71, 67) shows texel (35, 33).
        drag(game, 1, 200, 100, 1200, 1100);
        assertEquals(RED, game.screenshot().getRGB(CX + 71, CY + 67), "pan stops at the top-left; (35, 33) was painted");
        tool(game, ZOOM_OUT);
        // The second zoom-out stays at 1x. The pan after it leaves both painted texels at their
        // 1:1 positions, as checked below.
        tool(game, ZOOM_OUT);
        drag(game, 1, 200, 100, 260, 160);
        assertTrue(text(game, -1, -1).contains("Tool: PAINT   Zoom: 1x   (right-drag to pan)"));
        assertEquals(RED, shown(game, 35, 33));
        assertEquals(RED, shown(game, 40, 10));

        // Twenty wheel notches over the canvas stop at the 16x limit.
        for (int i = 0; i < 20; i++) screen(game).method_25401(CX + 1, CY + 1, 0, 1);
        assertFalse(screen(game).method_25401(20, 20, 0, -1), "the wheel zooms only over the canvas");
        assertTrue(text(game, -1, -1).contains("Tool: PAINT   Zoom: 16x   (right-drag to pan)"));
    }

    @Test
    void workbenchTakesEachVehiclesTextureAndOpensOnlyOnTheClient() {
        Game game = Game.start();
        RcPlaneEntity plane = place(game, ModItems.RC_PLANE_ITEM, 3, RcPlaneEntity.class);
        RcHeliEntity heli = place(game, ModItems.RC_HELI_ITEM, 8, RcHeliEntity.class);
        openPaint(game, plane);
        // The plane's 256-texel canvas sits at (86, 10), so this clicks the middle of texel (200,
        // 3).
        click(game, 86 + 200.5, 10 + 3.5);
        tool(game, DONE);
        assertEquals(RED, plane.getPaint().get(200, 3), "a 256-texel canvas at (86, 10)");

        openPaint(game, heli);
        assertTrue(text(game, -1, -1).contains("Lock: Off"), "no regions, no lock");
        texel(game, 100, 100);
        tool(game, DONE);
        assertEquals(RED, heli.getPaint().get(100, 100));

        // Firing the callback with the paintbrush at game.world() returns class_1269.field_5811
        // and opens no screen.
        assertEquals(class_1269.field_5811, UseEntityCallback.fire(game.player(), game.world(), heli));
        assertNull(screen(game));
    }

    @Test
    void paintPayloadsReachTheServerAndEveryTrackingClient() {
        Game game = Game.start();
        RcVehicleEntity car = place(game, ModItems.RC_CAR_ITEM, 3, RcVehicleEntity.class);
        RcVehicleEntity far = place(game, ModItems.RC_CAR_ITEM, 20, RcVehicleEntity.class);
        // Without a paintbrush in hand the server ignores the payload.
        send(car, 128, 2, 3, RED, true);
        assertTrue(car.getPaint().isBlank(), "no paintbrush in hand");
        game.give(new class_1799(ModItems.PAINTBRUSH));
        // The far car at x 20 is beyond the 16-block reach, so its paint stays blank.
        send(far, 128, 2, 3, RED, true);
        assertTrue(far.getPaint().isBlank(), "more than 16 blocks away");
        send(car, 128, 2, 3, 0xFF112233, false);
        for (RcVehicleBase v : List.of(car, (RcVehicleBase) game.clientCopy(car))) {
            assertEquals(0xFF112233, v.getPaint().get(2, 3));
            assertFalse(v.getPaint().isBaseOn());
        }
        // A payload naming the player instead of a vehicle must not break anything that follows.
        send(game.player(), 128, 2, 3, RED, true);

        // After save and reload the vehicle is found again by method_5667, and its fresh client
        // copy must already carry the saved paint.
        game.saveAndReload();
        RcVehicleEntity loaded = (RcVehicleEntity) game.world().method_14190(car.method_5667());
        RcVehicleBase tracked = (RcVehicleBase) game.clientCopy(loaded);
        assertEquals(0xFF112233, tracked.getPaint().get(2, 3), "a newly tracked vehicle is sent its paint");
        assertFalse(tracked.getPaint().isBaseOn());

        // A 64-texel paint for the 128-texel car leaves both server and client paint blank.
        send(loaded, 64, 2, 3, RED, true);
        assertTrue(loaded.getPaint().isBlank(), "a paint of the wrong size is blank");
        assertTrue(tracked.getPaint().isBlank());
    }

    // ---- 2. painted textures and rendering ----

    private static class_2960 dynamicTexture(Frame frame) {
        // Picks the first drawn texture whose path starts with "dynamic/"; orElseThrow fails the
        // test when the vehicle drew none.
        return frame.vertices().keySet().stream().filter(id -> id.method_12832().startsWith("dynamic/")).findFirst().orElseThrow();
    }

    @Test
    void paintedVehiclesRenderWithTheirOwnTexture() throws Exception {
        Game game = Game.start();
        RcVehicleEntity car = place(game, ModItems.RC_CAR_ITEM, 3, RcVehicleEntity.class);
        // An unpainted car draws with the shared TEXTURE, not a dynamic one.
        assertTrue(game.render().vertices().containsKey(RcVehicleRenderer.TEXTURE));
        game.give(new class_1799(ModItems.PAINTBRUSH));
        send(car, 128, 3, 2, 0xFF123456, true);
        class_2960 id = dynamicTexture(game.render());
        class_1043 texture = (class_1043) game.client().method_1531().getTexture(id);
        // The skin pixel at (40, 40) comes from the bundled PNG; with base on, unpainted texels
        // show it.
        int skin = ImageIO.read(getClass().getResource("/assets/rcvehicles/textures/entity/rc_car.png")).getRGB(40, 40);
        assertEquals(0xFF123456, texture.getImage().method_61940(3, 2));
        assertEquals(skin, texture.getImage().method_61940(40, 40));
        // Counting uploads shows that a render with the paint unchanged does not upload again.
        int uploads = texture.uploads();
        game.render();
        assertEquals(uploads, texture.uploads(), "an unchanged paint is not uploaded again");

        // New paint with base off reuses the same texture id, uploads once more, and shows WHITE
        // under unpainted texels.
        send(car, 128, 3, 2, 0xFF654321, false);
        assertEquals(id, dynamicTexture(game.render()));
        assertEquals(uploads + 1, texture.uploads());
        assertEquals(0xFF654321, texture.getImage().method_61940(3, 2));
        assertEquals(WHITE, texture.getImage().method_61940(40, 40));

        // An all-zero paint sends the car back to TEXTURE; the dynamic texture is closed and no
        // longer found under its id.
        send(car, 128, -1, 0, 0, true);
        assertTrue(game.render().vertices().containsKey(RcVehicleRenderer.TEXTURE));
        assertTrue(texture.isClosed());
        assertNull(game.client().method_1531().getTexture(id));
    }

    @Test
    void modelsBakeAndAssembledPartsTurnWithTheVehicle() {
        Game game = Game.start();
        place(game, ModItems.RC_CAR_ITEM, 3, RcVehicleEntity.class);
        place(game, ModItems.RC_PLANE_ITEM, 6, RcPlaneEntity.class);
        place(game, ModItems.RC_BOAT_ITEM, 9, RcBoatEntity.class);
        place(game, ModItems.RC_HELI_ITEM, 12, RcHeliEntity.class);
        Map<class_2960, Integer> drawn = game.render().vertices();
        // Each vehicle type must draw some vertices with its own texture.
        for (class_2960 texture : List.of(RcVehicleRenderer.TEXTURE, RcPlaneRenderer.TEXTURE, RcBoatRenderer.TEXTURE, RcHeliRenderer.TEXTURE)) {
            assertTrue(drawn.getOrDefault(texture, 0) > 0, texture.toString());
        }

        game = Game.start();
        RcAssembledEntity vehicle = assemble(game, 0, Map.of(new class_2338(1, 0, 0), ModBlocks.ENGINE,
                new class_2338(0, 0, 1), ModBlocks.WHEEL, new class_2338(-1, 0, 0), ModBlocks.CARGO));
        game.tick(1);
        // At yaw 0 each part is drawn about the controller's centre (0.5, 64, 3.5): the engine
        // placed at +x shows at x -0.5 and the wheel placed at +z shows at z 2.5.
        assertEquals(Set.of("rcvehicles:controller@0.50,64.00,3.50", "rcvehicles:engine@-0.50,64.00,3.50",
                "rcvehicles:wheel@0.50,64.00,2.50", "rcvehicles:cargo@1.50,64.00,3.50"), blocks(game));
        // A yaw of 90 turns every part a quarter about the controller, e.g. the engine moves to
        // (0.5, 64, 2.5).
        vehicle.method_36456(90);
        game.tick(1);
        assertEquals(Set.of("rcvehicles:controller@0.50,64.00,3.50", "rcvehicles:engine@0.50,64.00,2.50",
                "rcvehicles:wheel@1.50,64.00,3.50", "rcvehicles:cargo@0.50,64.00,4.50"), blocks(game));
    }

    private static Set<String> blocks(Game game) {
        // Exactly four blocks must be drawn; the set makes the check independent of draw order.
        List<String> blocks = game.render().blocks();
        assertEquals(4, blocks.size(), blocks.toString());
        return new HashSet<>(blocks);
    }

    // ---- 3. engine sound ----

    @Test
    void nearbyVehiclesPlayTheirEngineSoundAtThePlayer() {
        Game game = Game.start();
        RcVehicleEntity car = place(game, ModItems.RC_CAR_ITEM, 6, RcVehicleEntity.class);
        // An idle car six blocks away plays twice in 40 ticks, a minecart sound at volume 0.15 and
        // pitch 0.8.
        List<String> idle = soundsOver(game, 40);
        assertEquals(2, idle.size(), idle.toString());
        assertTrue(idle.get(0).startsWith("minecraft:entity.minecart.inside "));
        assertEquals(0.15f, volume(idle.get(0)), 1e-4f);
        assertEquals(0.8f, pitch(idle.get(0)), 1e-4f);

        game.give(new class_1799(ModItems.RC_REMOTE));
        game.useOnEntity(car);
        // Holding W for ten ticks gets the car moving before sounds are counted; moving, pitch and
        // volume rise above the idle values.
        game.press(GLFW.GLFW_KEY_W);
        game.tick(10);
        List<String> moving = soundsOver(game, 16);
        assertEquals(2, moving.size(), moving.toString());
        for (String sound : moving) {
            assertTrue(pitch(sound) > 0.9f && pitch(sound) <= 1.5f, sound);
            assertTrue(volume(sound) > 0.2f && volume(sound) <= 0.5f, sound);
        }
    }

    @Test
    void engineSoundFadesWithDistanceAndMasterVolumeAndFollowsTheMode() {
        Game game = Game.start();
        place(game, ModItems.RC_CAR_ITEM, 12, RcVehicleEntity.class);
        place(game, ModItems.RC_CAR_ITEM, 24, RcVehicleEntity.class);
        place(game, ModItems.RC_CAR_ITEM, 40, RcVehicleEntity.class);
        RcConfig.get().masterVolume = 0.5f;
        // Cars at 12, 24 and 40 blocks: only the one at 12 is heard, and at master volume 0.5 its
        // volume is 0.05.
        List<String> sounds = soundsOver(game, 20);
        assertEquals(1, sounds.size(), "none at 24 blocks or more: " + sounds);
        assertEquals(0.05f, volume(sounds.get(0)), 1e-4f);
        // Master volume 0 silences every car.
        RcConfig.get().masterVolume = 0f;
        assertEquals(List.of(), soundsOver(game, 40));
        RcConfig.get().masterVolume = 1f;

        Map<class_2248, String> byMode = Map.of(ModBlocks.ROTOR, "minecraft:item.elytra.flying",
                ModBlocks.WING, "minecraft:item.elytra.flying", ModBlocks.PONTOON, "minecraft:entity.boat.paddle_water",
                ModBlocks.WHEEL, "minecraft:entity.minecart.inside");
        // Each part gets its own Game so only one assembled vehicle plays, and its sound id must
        // match the part's mode.
        byMode.forEach((part, sound) -> {
            Game built = Game.start();
            assemble(built, 4, Map.of(new class_2338(1, 0, 0), ModBlocks.ENGINE, new class_2338(0, 0, 1), part));
            Set<String> ids = new HashSet<>();
            for (String s : soundsOver(built, 40)) ids.add(s.split(" ")[0]);
            assertEquals(Set.of(sound), ids, part.toString());
        });
    }

    // ---- 4. tooltips ----

    @Test
    void rcTooltipsGainTheirDescriptionAndExamples() {
        Game game = Game.start();
        assertEquals(List.of("Vehicle Engine", "Powers your vehicle and sets its speed.",
                "More engines = faster (burns fuel faster too).", "Controller + Engine + Wheels = a car"),
                tooltip(ModBlocks.ENGINE.method_8389()));
    }

    @Test
    void tooltipSettingsGateTheLinesAndOtherItemsGetNone() {
        Game game = Game.start();
        RcConfig cfg = RcConfig.get();
        // For each mod item the full tooltip is longest, turning examples off leaves more than the
        // name, and turning tooltips off leaves only the name line.
        for (class_1792 item : List.of(ModBlocks.CONTROLLER.method_8389(), ModBlocks.ENGINE.method_8389(),
                ModBlocks.WHEEL.method_8389(), ModBlocks.PONTOON.method_8389(), ModBlocks.WING.method_8389(),
                ModBlocks.ROTOR.method_8389(), ModBlocks.SEAT.method_8389(), ModBlocks.FRAME.method_8389(), ModItems.WRENCH,
                ModItems.RC_REMOTE, ModItems.RC_CAR_ITEM, ModItems.RC_PLANE_ITEM, ModItems.RC_BOAT_ITEM, ModItems.RC_HELI_ITEM)) {
            cfg.showTooltipExamples = true;
            cfg.showTooltips = true;
            int all = tooltip(item).size();
            cfg.showTooltipExamples = false;
            int described = tooltip(item).size();
            assertTrue(described > 1 && described < all, item + " " + all + " " + described);
            cfg.showTooltips = false;
            assertEquals(1, tooltip(item).size());
        }
        cfg.showTooltips = true;
        cfg.showTooltipExamples = true;
        // The non-mod item class_1802.field_8620 gets only its one line even with both flags on.
        assertEquals(1, tooltip(class_1802.field_8620).size());
    }

    // ---- 5. info key ----

    @Test
    void infoKeyOpensThePartsCard() {
        Game game = Game.start();
        game.give(new class_1799(ModBlocks.ENGINE.method_8389()));
        // H with an engine in hand opens PartInfoScreen; the mouse at (45, 155) hovers a filled
        // slot, so its item name and tooltip line are shown.
        key(game, GLFW.GLFW_KEY_H);
        assertInstanceOf(PartInfoScreen.class, screen(game));
        List<String> shown = text(game, 45, 155);
        assertTrue(shown.containsAll(List.of("Vehicle Engine", "The heart of the machine — sets its speed.", "Recipe",
                "Stats", "Speed: +20% each", "Example Build", new class_1799(class_1802.field_8620).method_7964().getString(),
                "Press H for more info")), shown.toString());
        // Escape through method_25404 closes the card.
        screen(game).method_25404(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertNull(screen(game));
    }

    @Test
    void infoCardShowsVehicleFlavourAndOnlyFilledSlotsAndNeedsAKnownItem() {
        Game game = Game.start();
        game.give(new class_1799(ModItems.RC_CAR_ITEM));
        key(game, GLFW.GLFW_KEY_H);
        List<String> shown = text(game, 45, 155);
        assertTrue(shown.containsAll(List.of("RC Car", "Forged whole from a controller,", "Control: RC Remote")), shown.toString());
        assertFalse(shown.contains("Example Build"));
        // The RC Car card has no example build, and its slot at (45, 155) is empty, so no tooltip
        // appears there.
        assertFalse(shown.contains("Press H for more info"), "an empty slot has no tooltip");
        assertTrue(text(game, 45, 175).contains("Press H for more info"));
        // The slot spans x 39 up to but not including 57, so x 57 shows nothing.
        assertFalse(text(game, 39 + 18, 175).contains("Press H for more info"), "slot bounds are half-open");
        screen(game).method_25404(GLFW.GLFW_KEY_ESCAPE, 0, 0);

        // An empty hand, the plain item class_1802.field_8620 and the paintbrush have no card, so
        // H opens nothing.
        for (class_1799 held : List.of(class_1799.EMPTY, new class_1799(class_1802.field_8620), new class_1799(ModItems.PAINTBRUSH))) {
            game.give(held);
            key(game, GLFW.GLFW_KEY_H);
            assertNull(screen(game), held.toString());
        }
    }

    // ---- 6. settings key and config ----

    @Test
    void settingsKeyOpensTheScreenThatEditsAndSavesTheConfig() throws Exception {
        Game game = Game.start();
        key(game, GLFW.GLFW_KEY_K);
        assertInstanceOf(RcConfigScreen.class, screen(game));
        RcConfig cfg = RcConfig.get();
        class_437 s = screen(game);
        // Pressing the slider at (213, 84) and dragging to x 163.5 sets 0.25 at once, but the file
        // is written only on release.
        s.method_25402(213, 84, 0);
        s.method_25403(163.5, 300, 0, -49.5, 216);
        assertEquals(0.25f, cfg.masterVolume, 1e-4f);
        assertFalse(Files.exists(CONFIG), "saved on release");
        s.method_25406(163.5, 300, 0);
        assertEquals(0.25f, savedJson().get("masterVolume").getAsFloat(), 1e-4f);
        assertTrue(text(game, -1, -1).contains("Engine Volume: 25%"));

        // Each toggle click saves at once, as the file shows both flags off.
        click(game, 213, 124);
        click(game, 213, 148);
        assertFalse(savedJson().get("showTooltips").getAsBoolean());
        assertFalse(savedJson().get("showTooltipExamples").getAsBoolean());
        assertTrue(text(game, -1, -1).containsAll(List.of("Item Tooltips: Off", "Tooltip Examples: Off")));

        // The button at y 172 puts all three settings back to their defaults and saves them.
        click(game, 213, 172);
        assertEquals(1f, savedJson().get("masterVolume").getAsFloat());
        assertTrue(savedJson().get("showTooltips").getAsBoolean() && savedJson().get("showTooltipExamples").getAsBoolean());
        assertTrue(text(game, -1, -1).containsAll(List.of("Item Tooltips: On", "Tooltip Examples: On", "Engine Volume: 100%")));

        // The button at y 204 closes the screen.
        click(game, 213, 204);
        assertNull(screen(game));
    }

    @Test
    void volumeSliderClampsAndClosingClampsAHandEditedVolume() throws Exception {
        Game game = Game.start();
        key(game, GLFW.GLFW_KEY_K);
        // Dragging past either end clamps the volume to 0 and to 1.
        drag(game, 0, 200, 80, -50, 80);
        assertEquals(0f, RcConfig.get().masterVolume);
        drag(game, 0, 200, 80, 900, 80);
        assertEquals(1f, RcConfig.get().masterVolume);
        screen(game).method_25404(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertNull(screen(game));

        // A hand-edited 1.5 in the file, with INSTANCE cleared, makes the next get() load it
        // without clamping; closing through y 204 clamps it to 1 and saves.
        Files.writeString(CONFIG, "{\"masterVolume\": 1.5}");
        instance().set(null, null);
        key(game, GLFW.GLFW_KEY_K);
        assertEquals(1.5f, RcConfig.get().masterVolume, "loading does not clamp");
        click(game, 213, 204);
        assertEquals(1f, RcConfig.get().masterVolume);
        assertEquals(1f, savedJson().get("masterVolume").getAsFloat());
    }

    @Test
    void configReadsItsFileAndReplacesAMissingEmptyOrUnreadableOne() throws Exception {
        Game game = Game.start();
        // Keys missing from the file keep their defaults, so showTooltipExamples stays true; the
        // second get() returns the same cached object.
        Files.writeString(CONFIG, "{\"masterVolume\": 0.3, \"showTooltips\": false}");
        instance().set(null, null);
        RcConfig read = RcConfig.get();
        assertEquals(0.3f, read.masterVolume);
        assertFalse(read.showTooltips);
        assertTrue(read.showTooltipExamples);
        assertSame(read, RcConfig.get());

        // No file, an empty file and malformed JSON each give the defaults, and the file is
        // rewritten with them.
        for (String content : new String[] {null, "", "{ not json"}) {
            Files.deleteIfExists(CONFIG);
            if (content != null) Files.writeString(CONFIG, content);
            instance().set(null, null);
            RcConfig cfg = RcConfig.get();
            assertTrue(cfg.masterVolume == 1f && cfg.showTooltips && cfg.showTooltipExamples, String.valueOf(content));
            JsonObject saved = savedJson();
            assertEquals(1f, saved.get("masterVolume").getAsFloat());
            assertTrue(saved.get("showTooltips").getAsBoolean() && saved.get("showTooltipExamples").getAsBoolean());
        }
    }
}
