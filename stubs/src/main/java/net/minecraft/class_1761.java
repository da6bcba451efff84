// Stand-in for Minecraft's ItemGroup (a creative tab); only its registry key is used.
package net.minecraft;

public class class_1761 {
}
