package net.minecraft;

/** Stand-in for Minecraft's client: its window, player, options, text renderer and open screen. */
public class class_310 {
    private static class_310 instance;
    private final class_1041 window;
    public class_746 field_1724 = new class_746();
    public class_315 field_1690 = new class_315();
    public class_327 field_1772 = new class_327();
    public Object field_1755;

    public class_310(class_1041 window) {
        this.window = window;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }
}
