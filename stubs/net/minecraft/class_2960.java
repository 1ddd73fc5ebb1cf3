package net.minecraft;

/** Stand-in for Minecraft's identifier: only its path. */
public record class_2960(String method_12832) {
}
