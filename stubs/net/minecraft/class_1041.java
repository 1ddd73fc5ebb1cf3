package net.minecraft;

import org.lwjgl.glfw.GLFW;

/** Stand-in for Minecraft's window: a real GLFW window with no GL context, shown and focused. */
public class class_1041 {
    private final long handle;

    public class_1041(String title) {
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start: is there a display?");
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(427, 240, title, 0L, 0L);
        if (handle == 0L) throw new IllegalStateException("GLFW could not open a window");
        GLFW.glfwFocusWindow(handle);
    }

    public long method_4490() {
        return handle;
    }
}
