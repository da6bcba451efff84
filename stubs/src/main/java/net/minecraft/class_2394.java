// Stand-in for Minecraft's ParticleEffect; its id is its registry id.
package net.minecraft;

public class class_2394 {
}
