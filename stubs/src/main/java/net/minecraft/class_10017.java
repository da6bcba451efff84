// Stand-in for Minecraft: EntityRenderState, the base of every render-state snapshot.
package net.minecraft;

public class class_10017 {
}
