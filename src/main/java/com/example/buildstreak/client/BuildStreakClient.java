/*
 * Adds two client hooks that share PlaceState. An end-of-tick handler polls the B key through GLFW
 * to toggle the overlay or, with Shift held, reset the counters. A HUD callback draws a five-line
 * panel of totals and pace in the top-left corner whenever PlaceState reports it visible.
 */
package com.example.buildstreak.client;

import com.example.buildstreak.BuildStreak;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;

public class BuildStreakClient implements ClientModInitializer {

	/** GLFW key code for the key which shows and hides the HUD overlay (B); with Shift held it resets the counters. */
	private static final int TOGGLE_KEY = GLFW.GLFW_KEY_B;

	/**
	 * Key state seen on the previous tick; comparing against it makes a held key act once, on the
	 * press edge only.
	 */
	private static boolean wasDown = false;

	@Override
	public void onInitializeClient() {
		// Polls the toggle key each client tick to toggle counter visibility, or with Shift held to reset the counters.
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Without a window there is no handle to poll, and wasDown is left as it was.
			if (client.method_22683() == null) return;
			long handle = client.method_22683().method_4490();
			boolean down = GLFW.glfwGetKey(handle, TOGGLE_KEY) == GLFW.GLFW_PRESS;
			// Because wasDown is updated below whatever happens here, a press made while
			// client.field_1755 is non-null is used up and does not fire once that clears.
			if (down && !wasDown && client.field_1755 == null) {
				boolean shift = GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS
						|| GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS;
				if (shift) {
					PlaceState.reset();
					if (client.field_1724 != null) {
						client.field_1724.method_7353(class_2561.method_43470("BuildStreak: reset"), true);
					}
				} else {
					PlaceState.toggle();
					if (client.field_1724 != null) {
						String state = PlaceState.isVisible() ? "ON" : "OFF";
						client.field_1724.method_7353(class_2561.method_43470("BuildStreak: " + state), true);
					}
				}
			}
			wasDown = down;
		});

		// Placed blocks overlay.
		HudRenderCallback.EVENT.register((class_332 ctx, class_9779 tc) -> {
			try {
				if (!PlaceState.isVisible()) return;
				class_310 mc = class_310.method_1551();
				if (mc == null) return;
				// Respect vanilla's hide-gui toggle (F1).
				if (mc.field_1690 != null && mc.field_1690.field_1842) return;
				if (mc.field_1724 == null) return;

				int pace = PlaceState.pacePerMinute();
				// A negative pace means there is not enough data yet, so it is shown as an
				// ellipsis instead of -1/min.
				String paceStr = pace < 0 ? "..." : (pace + "/min");
				String[] lines = {
					"Built: " + PlaceState.total() + "  (" + paceStr + ")",
					" Wood:  " + PlaceState.wood(),
					" Stone: " + PlaceState.stone(),
					" Dirt:  " + PlaceState.dirt(),
					" Other: " + PlaceState.other(),
				};

				// Indexed in step with lines, so both arrays must keep the same length and order.
				int[] colors = { 0xFFFFFFFF, 0xFFCCAA66, 0xFFAAAAAA, 0xFF8B6B3A, 0xFFDDDDDD };

				int textW = 0;
				for (String line : lines) {
					int w = mc.field_1772.method_1727(line);
					if (w > textW) textW = w;
				}

				int pad = 4;
				int lineH = 10;
				int w = textW + pad * 2;
				// With five lines this is 10 * 5 + 4 * 2 - 2 = 56 pixels tall; the width is the
				// widest line plus 4 on each side.
				int h = lineH * lines.length + pad * 2 - 2;

				int x = 4, y = 4;

				ctx.method_25294(x, y, x + w, y + h, 0x80000000);
				for (int i = 0; i < lines.length; i++) {
					ctx.method_27535(mc.field_1772, class_2561.method_43470(lines[i]),
							x + pad, y + pad + i * lineH, colors[i]);
				}

			} catch (Throwable t) {
				BuildStreak.LOGGER.error("BuildStreak HUD render failed", t);
			}
		});

	}
}
