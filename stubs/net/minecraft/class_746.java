package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's client player: a main hand, and the messages it was sent. */
public class class_746 {
    public final List<String> messages = new ArrayList<>();
    private class_1799 mainHand = new class_1799(null);

    public class_1799 method_5998(class_1268 hand) {
        return mainHand;
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        mainHand = stack;
    }

    public void method_7353(class_2561 message, boolean actionBar) {
        messages.add(message.method_10851());
        System.out.println("[action bar] " + message.method_10851());
    }
}
