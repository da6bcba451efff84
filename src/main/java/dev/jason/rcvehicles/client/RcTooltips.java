/*
 * Adds plain-language tooltip lines to the mod's blocks and items through one client tooltip
 * listener. register installs the listener, which reads RcConfig each time a tooltip is built,
 * returns early when showTooltips is off, and then walks an if/else chain so a stack gets the text
 * of at most one entry. Description lines go through desc, which always appends them with one
 * formatting. Usage lines go through example, which also checks showTooltipExamples and uses a
 * second formatting. RcVehiclesClient calls register once at client start; each extra call would
 * add another listener and repeat the lines.
 */
package dev.jason.rcvehicles.client;

import dev.jason.rcvehicles.ModBlocks;
import dev.jason.rcvehicles.ModItems;
import dev.jason.rcvehicles.RcConfig;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_124;
import net.minecraft.class_2561;

/**
 * Plain-language tooltips: every RC block, the wrench, the remote and the
 * vehicle items explain what they do and how to use them. Gated by
 * RcConfig.showTooltips.
 */
@Environment(EnvType.CLIENT)
public final class RcTooltips {
    /**
     * Only static members are used, so no instance is ever made.
     */
    private RcTooltips() { }

    public static void register() {
        // lines is the tooltip being built; whatever desc and example append to it shows below the
        // item's existing lines.
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            // The config is fetched on every callback rather than once at registration.
            RcConfig cfg = RcConfig.get();
            if (!cfg.showTooltips) return;
            // Block entries pass their ModBlocks constant through method_8389 before the
            // comparison, while ModItems entries are passed in directly.
            if (stack.method_31574(ModBlocks.CONTROLLER.method_8389())) {
                desc(lines, "The brain of every build.");
                desc(lines, "Attach parts around it, then use the");
                desc(lines, "Wrench on it to assemble a vehicle.");
                // Within a branch, call order is display order: description lines first, then
                // example lines, which vanish when examples are turned off.
                example(lines, "Every vehicle needs exactly one.");
            } else if (stack.method_31574(ModBlocks.ENGINE.method_8389())) {
                desc(lines, "Powers your vehicle and sets its speed.");
                desc(lines, "More engines = faster (burns fuel faster too).");
                example(lines, "Controller + Engine + Wheels = a car");
            } else if (stack.method_31574(ModBlocks.WHEEL.method_8389())) {
                desc(lines, "Drives on land. Required to move a");
                desc(lines, "ground vehicle; more wheels turn sharper.");
                example(lines, "Controller + Engine + 4 Wheels + Seat");
            } else if (stack.method_31574(ModBlocks.PONTOON.method_8389())) {
                desc(lines, "Makes your vehicle float on water.");
                example(lines, "Controller + Engine + Pontoons = a boat");
            } else if (stack.method_31574(ModBlocks.WING.method_8389())) {
                desc(lines, "Plane-style flight — build up speed for");
                desc(lines, "lift, slow down too much and you'll stall.");
                example(lines, "Controller + Engine + Wings = a plane");
            } else if (stack.method_31574(ModBlocks.ROTOR.method_8389())) {
                desc(lines, "Helicopter hover — takes off vertically");
                desc(lines, "and holds position. Look up/down for height.");
                example(lines, "Controller + Engine + Rotor = a helicopter");
            } else if (stack.method_31574(ModBlocks.SEAT.method_8389())) {
                desc(lines, "Lets you ride your vehicle. Without one,");
                desc(lines, "you can only control it with the RC Remote.");
                example(lines, "Add a Seat to sit in and drive it yourself.");
            } else if (stack.method_31574(ModBlocks.FRAME.method_8389())) {
                desc(lines, "Structural filler for shaping your build.");
                desc(lines, "Adds weight — bigger builds are slower.");
                example(lines, "Use Frames to fill out the body.");
            } else if (stack.method_31574(ModItems.WRENCH)) {
                // Each desc or example call becomes exactly one tooltip line, since nothing here
                // wraps text, so long sentences are split by hand across calls.
                desc(lines, "Assembles and disassembles buildable");
                desc(lines, "vehicles.");
                example(lines, "Right-click a Controller to build;");
                example(lines, "right-click a finished vehicle to unbuild.");
            } else if (stack.method_31574(ModItems.RC_REMOTE)) {
                desc(lines, "Right-click a vehicle to bind, again to");
                desc(lines, "disconnect. Drive from a distance.");
                desc(lines, "Press V to cycle the camera. Runs on a battery.");
                example(lines, "Works on any vehicle, built or prebuilt.");
            } else if (stack.method_31574(ModItems.RC_CAR_ITEM)) {
                desc(lines, "Places an RC Car. Climbs blocks and");
                desc(lines, "handles rough terrain.");
                example(lines, "Bind the RC Remote to drive it.");
            } else if (stack.method_31574(ModItems.RC_PLANE_ITEM)) {
                desc(lines, "Places an RC Plane. Realistic flight —");
                desc(lines, "keep your airspeed up or you'll stall.");
                example(lines, "Bind the RC Remote and hold W for lift.");
            } else if (stack.method_31574(ModItems.RC_BOAT_ITEM)) {
                desc(lines, "Places an RC Boat. Floats and cuts");
                desc(lines, "through water; crawls if you beach it.");
                example(lines, "Bind the RC Remote to sail it.");
            } else if (stack.method_31574(ModItems.RC_HELI_ITEM)) {
                desc(lines, "Places an RC Helicopter. Hovers, takes");
                desc(lines, "off vertically, rotates on the spot.");
                // A stack that matches none of these branches gets no lines added.
                example(lines, "Space/Shift to climb and dive.");
            }
        });
    }

    /**
     * Wraps the string with class_2561.method_43470 and applies class_124.field_1080, with no
     * config check.
     */
    private static void desc(List<class_2561> lines, String s) {
        lines.add(class_2561.method_43470(s).method_27692(class_124.field_1080));
    }

    /** Example/usage line — hidden when showTooltipExamples is off. */
    private static void example(List<class_2561> lines, String s) {
        // The config is read again for each example line, so each line checks the flag on its own.
        if (!RcConfig.get().showTooltipExamples) return;
        // A different class_124 constant from desc keeps usage lines visually apart from the
        // description.
        lines.add(class_2561.method_43470(s).method_27692(class_124.field_1062));
    }
}
