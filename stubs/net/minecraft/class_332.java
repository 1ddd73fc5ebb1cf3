package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's draw context: keeps what was drawn, in order, as lines of text. */
public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d to %d,%d #%08x", x1, y1, x2, y2, color));
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        drawn.add(String.format("text %d,%d #%08x %s", x, y, color, text.method_10851()));
    }
}
