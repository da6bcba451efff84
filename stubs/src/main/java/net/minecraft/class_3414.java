// Stand-in for Minecraft's SoundEvent; its id is its registry id.
package net.minecraft;

public class class_3414 {
}
