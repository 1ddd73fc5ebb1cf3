package net.minecraft;

/** Stand-in for Minecraft's item stack: one item, or none when empty. */
public record class_1799(class_1792 method_7909) {
    public boolean method_7960() {
        return method_7909 == null;
    }
}
