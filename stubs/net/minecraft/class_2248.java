package net.minecraft;

/** Stand-in for Minecraft's block. */
public class class_2248 {
}
