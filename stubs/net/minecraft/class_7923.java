package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's built-in registries: only the block registry, field_41175. */
public class class_7923 {
    public static final class_7923 field_41175 = new class_7923();
    private final Map<class_2960, class_2248> blocks = new HashMap<>();
    private final Map<class_2248, class_2960> ids = new HashMap<>();

    /** The block registered under path, registered the first time the path is named. */
    public class_2248 getOrRegister(String path) {
        return blocks.computeIfAbsent(new class_2960(path), id -> {
            class_2248 block = new class_2248();
            ids.put(block, id);
            return block;
        });
    }

    public class_2960 method_10221(class_2248 block) {
        return ids.get(block);
    }
}
