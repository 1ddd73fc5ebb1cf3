package net.minecraft;

/** Stand-in for Minecraft's block hit result: on a block, or missed. */
public record class_3965(boolean missed) {
}
