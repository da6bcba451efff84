/*
 * Holds the fixed info-screen content for each mod part, tool and crafted vehicle, and hands it
 * out by its class_1792 key. The static map is filled by build() on the first forItem call and
 * reused afterwards; has() is only a lookup that tests for null. Entries come from two factories:
 * part() pages carry a demoBuild block list and leave extraLore null, while prebuilt() pages carry
 * extraLore and leave demoBuild null, and PartInfoScreen draws one or the other according to which
 * is set. Recipes are flat lists read row by row into a 3×3 grid, with null marking an empty slot.
 */
package dev.jason.rcvehicles.client;

import dev.jason.rcvehicles.ModBlocks;
import dev.jason.rcvehicles.ModItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2248;

/**
 * All the text / flavor behind the in-game info screen — keyed by the item
 * it describes.
 *
 * <p>Each record bundles the display title, the lore lines, and the 3×3 crafting
 * recipe (null cells = empty slot) the screen renders alongside the text.
 */
@Environment(EnvType.CLIENT)
public record PartInfo(String title, List<String> lore, List<class_1792> recipe,
                       List<class_2248> demoBuild, List<String> extraLore,
                       List<String> stats) {

    /**
     * Null until the first lookup; build() fills it once, and every later lookup reuses the same
     * map instead of rebuilding it.
     */
    private static Map<class_1792, PartInfo> registry = null;

    /**
     * Builds the registry on first use, then returns null for any key that build() did not put;
     * PartInfoScreen accepts that null and shows a "No info" page.
     */
    public static PartInfo forItem(class_1792 item) {
        if (registry == null) registry = build();
        return registry.get(item);
    }

    /**
     * Goes through forItem, so calling this first also triggers the one-time build.
     */
    public static boolean has(class_1792 item) {
        return forItem(item) != null;
    }

    /** Standard block-part page — with an example build preview. */
    private static PartInfo part(String title, List<String> lore, List<class_1792> recipe,
                                 List<class_2248> demoBuild, List<String> stats) {
        // extraLore is left null here, which is what makes the screen skip its flavor block for
        // these pages.
        return new PartInfo(title, lore, recipe, demoBuild, null, stats);
    }

    /** Crafted-vehicle page — a flavor paragraph in place of a build preview. */
    private static PartInfo prebuilt(String title, List<String> lore, List<class_1792> recipe,
                                     List<String> forge, List<String> stats) {
        // demoBuild is null here, so the screen draws no Example Build stack; the forge lines take
        // its place as extraLore.
        return new PartInfo(title, lore, recipe, null, forge, stats);
    }

    /**
     * Each put keys on a class_1792: block parts through method_8389() on their class_2248, tools
     * and crafted vehicles directly from ModItems. A repeated key would quietly replace the
     * earlier page, since HashMap.put overwrites.
     */
    private static Map<class_1792, PartInfo> build() {
        Map<class_1792, PartInfo> m = new HashMap<>();
        // Short local aliases for class_1802 constants, so each recipe below can be written as a
        // readable 3×3 layout.
        class_1792 iron = class_1802.field_8620, red = class_1802.field_8725, piston = class_1802.field_8249,
                coal = class_1802.field_8713, torch = class_1802.field_8530, wool = class_1802.field_19059,
                bamboo = class_1802.field_8648;
        // Declared as class_1792 so it can sit among real ingredients in recipe()'s varargs.
        class_1792 n = null;               // an empty recipe slot

        // These block aliases serve twice: their method_8389() result is the map key, and the
        // class_2248 values themselves fill the demoBuild stacks.
        class_2248 CTRL = ModBlocks.CONTROLLER, ENG = ModBlocks.ENGINE, WHL = ModBlocks.WHEEL,
                PON = ModBlocks.PONTOON, WING = ModBlocks.WING, ROT = ModBlocks.ROTOR,
                SEAT = ModBlocks.SEAT, FRAME = ModBlocks.FRAME;

        // Recipe arguments are given row by row; this grid puts iron in the corners and bottom
        // middle, red on the four edges and torch in the centre. The demo list is drawn top to
        // bottom in the order given.
        m.put(CTRL.method_8389(), part("Vehicle Controller",
                List.of("The brain of every build.",
                        "Attach parts around it, then use the",
                        "Wrench on it to bring your vehicle to life.",
                        "",
                        "Every vehicle needs exactly one."),
                recipe(iron,    red,   iron,
                       red,     torch, red,
                       iron,    iron,  iron),
                List.of(CTRL, ENG, WHL),
                List.of("Type: Core",
                        "Required: Yes",
                        "Limit: One per build")));

        // Piston sits in the centre slot, index 4, with red in the top and bottom middle.
        m.put(ENG.method_8389(), part("Vehicle Engine",
                List.of("The heart of the machine — sets its speed.",
                        "More engines = faster, but thirstier.",
                        "",
                        "Runs on coal, charcoal, or blaze powder."),
                recipe(iron,  red,   iron,
                       iron,  piston, iron,
                       iron,  red,   iron),
                List.of(CTRL, ENG, WHL),
                List.of("Type: Power",
                        "Speed: +20% each",
                        "Fuel use: Higher")));

        // Four-block demo: the stack starts at panelY + 130 and its fourth slot frame, 66 pixels
        // lower at panelY + 196, ends at panelY + 214, still inside the 224-pixel panel.
        m.put(WHL.method_8389(), part("Vehicle Wheel",
                List.of("Grips the ground and drives you forward.",
                        "Required to move a land vehicle.",
                        "",
                        "More wheels = sharper, tighter turns."),
                recipe(coal, coal, coal,
                       coal, iron, coal,
                       coal, coal, coal),
                List.of(CTRL, ENG, WHL, SEAT),
                List.of("Type: Drive",
                        "Handling: +15% each",
                        "Enables: Land travel")));

        // The centre slot is n, so the screen draws a bare framed slot between the two bamboo.
        m.put(PON.method_8389(), part("Vehicle Pontoon",
                List.of("Buoyant floats that ride the waterline.",
                        "",
                        "Add pontoons to set sail as a boat."),
                recipe(iron,   iron,  iron,
                       bamboo, n,     bamboo,
                       iron,   iron,  iron),
                List.of(CTRL, ENG, PON),
                List.of("Type: Marine",
                        "Mode: Float",
                        "Enables: Water travel")));

        // The top and bottom slots of the right column are n, so only seven of the nine slots hold
        // iron.
        m.put(WING.method_8389(), part("Vehicle Wing",
                List.of("Cuts the air and generates lift.",
                        "Build up speed to climb — too slow,",
                        "and you'll stall and drop.",
                        "",
                        "Add wings to take to the skies as a plane."),
                recipe(iron, iron, n,
                       iron, iron, iron,
                       iron, iron, n),
                List.of(CTRL, ENG, WING),
                List.of("Type: Flight",
                        "Mode: Plane",
                        "Top speed: +40%")));

        // Only the iron cross and the centre piston are filled; the four corner slots stay null.
        m.put(ROT.method_8389(), part("Vehicle Rotor",
                List.of("Spinning blades that lift straight up.",
                        "Hover in place; look up or down to",
                        "change your height. No stall speed.",
                        "",
                        "Add a rotor to fly like a helicopter."),
                recipe(n,    iron,  n,
                       iron, piston, iron,
                       n,    iron,  n),
                List.of(CTRL, ROT, SEAT),
                List.of("Type: Flight",
                        "Mode: Hover",
                        "Stall speed: None")));

        // Unlike most demos this one lists SEAT before WHL, so the seat is drawn second in the
        // stack.
        m.put(SEAT.method_8389(), part("Vehicle Seat",
                List.of("A place to sit and take the controls.",
                        "Without a seat, a vehicle can only be",
                        "driven from afar with the RC Remote.",
                        "",
                        "Add a seat to ride along yourself."),
                recipe(wool,  n,     n,
                       wool,  wool,  wool,
                       iron,  iron,  iron),
                List.of(CTRL, SEAT, WHL),
                List.of("Type: Utility",
                        "Enables: Riding",
                        "Optional: Yes")));

        // Only the four corners hold iron; five of the nine slots are null and render as empty
        // frames.
        m.put(FRAME.method_8389(), part("Vehicle Frame",
                List.of("Sturdy plating to shape your build.",
                        "Adds weight — heavier vehicles ride",
                        "slower, so build smart.",
                        "",
                        "Fill out the body with frames."),
                recipe(iron, n, iron,
                       n,    n, n,
                       iron, n, iron),
                List.of(CTRL, FRAME, WHL),
                List.of("Type: Structure",
                        "Weight: Adds",
                        "Speed: Slight drop")));

        // Tools are keyed by their ModItems value directly rather than through a block's
        // method_8389(), but still go through part(), so they get an Example Build stack.
        m.put(ModItems.WRENCH, part("Wrench",
                List.of("The builder's tool. Assembles a cluster",
                        "of parts into a single working vehicle —",
                        "and takes it apart again.",
                        "",
                        "Right-click a Controller to build;",
                        "right-click a vehicle to unbuild."),
                recipe(n,    iron, n,
                       n,    iron, iron,
                       iron, n,    n),
                List.of(CTRL, ENG, WHL),
                List.of("Type: Tool",
                        "Builds: Vehicles",
                        "Reusable: Yes")));

        // Six lore lines at 11 pixels each start at panelY + 32, so the last one is drawn at
        // panelY + 87, well above the recipe label at panelY + 128.
        m.put(ModItems.RC_REMOTE, part("RC Remote",
                List.of("Your link to the machine. Bind to any",
                        "vehicle and drive it from a distance.",
                        "Right-click to bind, again to disconnect.",
                        "Press V to cycle the camera.",
                        "",
                        "Battery-powered; takes Unbreaking & Mending."),
                recipe(n,    iron, n,
                       iron, red,  iron,
                       iron, iron, iron),
                List.of(CTRL, ENG, SEAT),
                List.of("Type: Tool",
                        "Range: Limited",
                        "Enchants: Unbreaking, Mending")));

        // Crafted vehicles — flavor text instead of an example build.
        m.put(ModItems.RC_CAR_ITEM, prebuilt("RC Car",
                List.of("A ready-to-drive car. Climbs blocks and",
                        "shrugs off rough terrain.",
                        "",
                        "Bind the RC Remote and hit the throttle."),
                recipe(n,    n,    n,
                       iron, iron, iron,
                       iron, red,  iron),
                List.of("Forged whole from a controller,",
                        "a roaring engine, and four",
                        "rugged wheels — assembled and",
                        "sealed, ready to run straight",
                        "out of the box."),
                List.of("Terrain: Land",
                        "Climbs: Blocks",
                        "Control: RC Remote")));

        // Same prebuilt shape as the car: the forge lines become extraLore, printed in the muted
        // colour under the lore, and no demo stack is drawn.
        m.put(ModItems.RC_PLANE_ITEM, prebuilt("RC Plane",
                List.of("A ready-to-fly plane. Realistic flight —",
                        "keep your airspeed up or you'll stall.",
                        "",
                        "Bind the RC Remote and hold W for lift."),
                recipe(iron, n,     iron,
                       iron, iron,  iron,
                       n,    red,   n),
                List.of("Wings, engine, and frame fused",
                        "into one sleek airframe. No",
                        "assembly needed — just point it",
                        "at the horizon and open the",
                        "throttle."),
                List.of("Terrain: Sky",
                        "Flight: Winged",
                        "Stalls: If too slow")));

        // The bottom row is solid iron and the top middle is n, the reverse of the plane's open
        // bottom corners.
        m.put(ModItems.RC_BOAT_ITEM, prebuilt("RC Boat",
                List.of("A ready-to-sail boat. Floats and cuts",
                        "through water; crawls if you beach it.",
                        "",
                        "Bind the RC Remote to take the helm."),
                recipe(iron, n,    iron,
                       iron, red,  iron,
                       iron, iron, iron),
                List.of("Pontoons and a marine engine,",
                        "bound to a hull and set afloat.",
                        "Built for the water and ready",
                        "the moment it touches the",
                        "waves."),
                List.of("Terrain: Water",
                        "Mode: Float",
                        "Control: RC Remote")));

        // The last entry put; the crafted-vehicle pages all pass four lore lines, five forge lines
        // and three stats.
        m.put(ModItems.RC_HELI_ITEM, prebuilt("RC Helicopter",
                List.of("A ready-to-fly helicopter. Hovers, takes",
                        "off vertically, rotates on the spot.",
                        "",
                        "Space / Shift to climb and dive."),
                recipe(n,    iron, n,
                       iron, red,  iron,
                       n,    iron, n),
                List.of("A rotor, an engine, and a",
                        "cockpit, machined into one",
                        "nimble airframe. Pre-built to",
                        "hover and dart the instant its",
                        "blades spin up."),
                List.of("Terrain: Sky",
                        "Flight: Hover",
                        "Stalls: Never")));

        // Returned as a HashMap and kept as the registry.
        return m;
    }

    /** Builds a 9-slot 3×3 crafting recipe (null = empty). */
    private static List<class_1792> recipe(class_1792... items) {
        // ArrayList is used instead of List.of because List.of rejects null elements and null
        // marks an empty slot here. The capacity of 9 is only an initial size: a call with fewer
        // or more arguments gives that many entries, and the screen treats indices past the end as
        // empty.
        List<class_1792> list = new ArrayList<>(9);
        for (class_1792 it : items) list.add(it);
        return list;
    }
}
