package net.fabricmc.loader;

import com.google.gson.*;
import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.*;
import org.lwjgl.glfw.GLFW;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.util.Annotations;

/**
 * Stand-in for Fabric Loader, Mixin and the game: loads the mod that fabric.mod.json names and runs
 * the client loop until the window is closed. Each line typed is one right-click on a block.
 */
public final class Launcher {
    /** Mixin handlers by target class, method and @At value. */
    private static final Map<String, List<Consumer<Object[]>>> injections = new HashMap<>();

    public static void main(String[] args) throws Exception {
        class_310 client = load();
        Queue<String> typed = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(typed::add));
        reader.setDaemon(true);
        reader.start();
        List<String> shown = List.of();
        while (!GLFW.glfwWindowShouldClose(client.method_22683().method_4490())) {
            for (String id; (id = typed.poll()) != null; ) place(client, id.trim());
            tick(client);
            List<String> drawn = render();
            if (!drawn.equals(shown)) {
                System.out.println(drawn.isEmpty() ? "HUD: nothing drawn" : "HUD:\n  " + String.join("\n  ", drawn));
                shown = drawn;
            }
            Thread.sleep(50);
        }
    }

    /** Creates the client, then applies the mod's mixins and runs its entrypoints. */
    public static class_310 load() throws Exception {
        class_310 client = new class_310(new class_1041("Minecraft"));
        JsonObject mod = read("fabric.mod.json");
        for (JsonElement config : mod.getAsJsonArray("mixins")) applyMixins(read(config.getAsString()));
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(name.getAsString())).onInitialize();
        for (JsonElement name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
        return client;
    }

    public static void tick(class_310 client) {
        GLFW.glfwPollEvents();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    public static List<String> render() {
        class_332 ctx = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(ctx, new class_9779());
        return ctx.drawn;
    }

    /** A right-click on a block, holding the block of that id, or nothing for an empty id. */
    public static class_1269 place(class_310 client, String id) {
        class_1792 item = id.isEmpty() ? null : new class_1747(class_7923.field_41175.getOrRegister(id));
        client.field_1724.method_6122(class_1268.field_5808, new class_1799(item));
        return new class_636().method_2896(client.field_1724, class_1268.field_5808, new class_3965(false));
    }

    /** Runs the mixin handlers injected at that point; args end with the callback info. */
    public static void inject(Class<?> target, String method, String at, Object... args) {
        // Handlers run in registration order, and a cancel on the callback info does not stop the
        // caller, unlike Mixin, where a cancellable injection can return early.
        for (Consumer<Object[]> handler : injections.getOrDefault(point(target.getName(), method, at), List.of())) {
            handler.accept(args);
        }
    }

    private static void applyMixins(JsonObject config) throws Exception {
        String pkg = config.get("package").getAsString();
        // Only the config's client list is read; Mixin also applies the mixins and server lists.
        for (JsonElement name : config.getAsJsonArray("client")) {
            Class<?> mixin = Class.forName(pkg + "." + name.getAsString());
            // @Mixin is not kept at run time, so it is read from the class file.
            ClassNode node = new ClassNode();
            try (InputStream in = Launcher.class.getResourceAsStream("/" + mixin.getName().replace('.', '/') + ".class")) {
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
            }
            List<Type> targets = Annotations.getValue(Annotations.getInvisible(node, Mixin.class), "value");
            // Handlers are called on a separate instance of the mixin class, made with its
            // no-argument constructor, whereas Mixin merges them into the target class.
            Object instance = create(mixin.getName());
            for (Method handler : mixin.getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject == null) continue;
                handler.setAccessible(true);
                for (Type target : targets) for (String method : inject.method()) for (At at : inject.at()) {
                    injections.computeIfAbsent(point(target.getClassName(), method, at.value()), k -> new ArrayList<>()).add(args -> {
                        try {
                            handler.invoke(instance, args);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                }
            }
        }
    }

    private static String point(String target, String method, String at) {
        return target + "." + method + "@" + at;
    }

    private static JsonObject read(String resource) throws Exception {
        try (InputStream in = Launcher.class.getResourceAsStream("/" + resource)) {
            return JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        }
    }

    private static Object create(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
