package net.minecraft;

/** Stand-in for Minecraft's text: a plain string. */
public record class_2561(String method_10851) {
    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }
}
