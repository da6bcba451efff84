// Stand-in for Minecraft: Element, anything a screen can hold as a child.
package net.minecraft;

public interface class_364 {
}
