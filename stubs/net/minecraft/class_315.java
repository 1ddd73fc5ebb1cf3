package net.minecraft;

/** Stand-in for Minecraft's game options: only hide-GUI (F1). */
public class class_315 {
    public boolean field_1842;
}
