/*
 * Drives the mod end to end: the launcher loads it once, and before each test PlaceState is reset
 * and the client gets a fresh player, options and text renderer. Right-clicks go in through
 * Launcher.place, and real key presses go in through a Robot. The HUD comes back as lines of text
 * from Launcher.render, and counts are read straight from PlaceState. Each key press is waited for
 * in the GLFW window before a tick runs, so the mod's tick handler sees it as it would in play.
 * The pace clock is moved back by reflection, so no test has to wait whole minutes.
 */
package com.example.buildstreak;

import static org.junit.jupiter.api.Assertions.*;

import com.example.buildstreak.client.PlaceState;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.List;
import net.fabricmc.loader.Launcher;
import net.minecraft.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** One test a job, through the mod as the launcher loads it, then the rules the jobs rest on. */
class BuildStreakTest {
    private static class_310 client;
    private static Robot robot;
    /**
     * Each key is a pair: the AWT code the Robot types, then the GLFW code the window is polled
     * for.
     */
    private static final int[] B = {KeyEvent.VK_B, GLFW.GLFW_KEY_B}, SHIFT = {KeyEvent.VK_SHIFT, GLFW.GLFW_KEY_LEFT_SHIFT};

    @BeforeAll
    static void load() throws Exception {
        client = Launcher.load();
        robot = new Robot();
        // The Robot pauses 20 ms after each event it sends.
        robot.setAutoDelay(20);
    }

    @BeforeEach
    void knownState() {
        PlaceState.reset();
        // Reset leaves visibility as it was, so a test that hid the overlay would otherwise leave
        // it hidden for the next one.
        if (!PlaceState.isVisible()) PlaceState.toggle();
        // These undo the nulls, the hide-GUI flag and the collected messages that earlier tests
        // leave behind.
        client.field_1724 = new class_746();
        client.field_1690 = new class_315();
        client.field_1772 = new class_327();
    }

    @Test
    void loadingRegistersTheModsHandlers() {
        Launcher.tick(client);
        assertFalse(Launcher.render().isEmpty());
    }

    @Test
    void countsPlacementsByFamily() {
        for (String id : new String[] {"oak_planks", "stone", "dirt", "glass"}) Launcher.place(client, id);
        // The order is total, wood, stone, dirt, other; the four ids land one in each family.
        assertArrayEquals(new int[] {4, 1, 1, 1, 1}, counts());
    }

    @Test
    void drawsFiveLinesOverTheBox() {
        Launcher.place(client, "stone");
        // With one placement the pace shows as (...), because pace needs two; the rows sit 10
        // pixels apart from y 8.
        assertEquals(List.of(
                "fill 4,4 to 102,60 #80000000",
                "text 8,8 #ffffffff Built: 1  (...)",
                "text 8,18 #ffccaa66  Wood:  0",
                "text 8,28 #ffaaaaaa  Stone: 1",
                "text 8,38 #ff8b6b3a  Dirt:  0",
                "text 8,48 #ffdddddd  Other: 0"), Launcher.render());
    }

    @Test
    void bTogglesTheOverlayOncePerPress() {
        key(B, true);
        // Holding B over three more ticks must not toggle again, so the overlay stays hidden.
        for (int i = 0; i < 3; i++) Launcher.tick(client);
        assertTrue(Launcher.render().isEmpty());
        key(B, false);
        key(B, true);
        key(B, false);
        // With a screen open, a full press of B is ignored; the message list below, with only OFF
        // then ON, proves it.
        client.field_1755 = new Object();
        key(B, true);
        key(B, false);
        client.field_1755 = null;
        assertFalse(Launcher.render().isEmpty());
        assertEquals(List.of("BuildStreak: OFF", "BuildStreak: ON"), client.field_1724.messages);
    }

    @Test
    void shiftBResetsCountersAndPaceButNotVisibility() throws Exception {
        Launcher.place(client, "stone");
        Launcher.place(client, "dirt");
        // If reset kept this start time, the two placements after it would give a pace.
        startedAgo(60_000);
        key(SHIFT, true);
        key(B, true);
        key(B, false);
        key(SHIFT, false);
        assertArrayEquals(new int[5], counts());
        Launcher.place(client, "stone");
        Launcher.place(client, "dirt");
        // The pace is still (...) after two placements, so reset cleared its start; the line is
        // drawn, so visibility was kept.
        assertEquals("text 8,8 #ffffffff Built: 2  (...)", Launcher.render().get(1));
        assertEquals(List.of("BuildStreak: reset"), client.field_1724.messages);
    }

    @Test
    void countsOnlyAcceptedPlacementsOfBlockItems() {
        class_636 manager = new class_636();
        class_746 player = client.field_1724;
        class_1268 hand = class_1268.field_5808;
        player.method_6122(hand, new class_1799(new class_1747(class_7923.field_41175.getOrRegister("stone"))));
        // A missed hit returns pass and must not count, even with a block item held.
        assertFalse(manager.method_2896(player, hand, new class_3965(true)).method_23665());
        player.method_6122(hand, new class_1799(new class_1792()));
        // This click is accepted, but the held item is not a block item.
        manager.method_2896(player, hand, new class_3965(false));
        Launcher.place(client, "");
        assertEquals(0, PlaceState.total());
    }

    @Test
    void idMatchingTwoFamiliesCountsInTheFirst() {
        Launcher.place(client, "blackstone_planks");
        // blackstone_planks is counted as wood and not as stone.
        assertArrayEquals(new int[] {1, 1, 0, 0, 0}, counts());
    }

    @Test
    void paceNeedsTwoPlacementsAndFiveSeconds() throws Exception {
        Launcher.place(client, "stone");
        startedAgo(60_000);
        assertEquals(-1, PlaceState.pacePerMinute());
        Launcher.place(client, "stone");
        // Two placements with the first 60 s back give 2 per minute.
        assertEquals("text 8,8 #ffffffff Built: 2  (2/min)", Launcher.render().get(1));
        startedAgo(4_000);
        // Four seconds is under the five-second minimum, so there is no pace.
        assertEquals(-1, PlaceState.pacePerMinute());
    }

    @Test
    void overlayIsNotDrawnUnderHideGuiWithoutPlayerOrOnFailure() {
        client.field_1690.field_1842 = true;
        assertTrue(Launcher.render().isEmpty());
        client.field_1690.field_1842 = false;
        client.field_1724 = null;
        assertTrue(Launcher.render().isEmpty());
        client.field_1724 = new class_746();
        client.field_1772 = null;
        // With no text renderer, render still returns normally and draws nothing.
        assertTrue(Launcher.render().isEmpty());
    }

    private static int[] counts() {
        return new int[] {PlaceState.total(), PlaceState.wood(), PlaceState.stone(), PlaceState.dirt(), PlaceState.other()};
    }

    /** Moves the pace clock's start back, as if the first placement came that long ago. */
    private static void startedAgo(long ms) throws Exception {
        Field first = PlaceState.class.getDeclaredField("firstPlaceMs");
        first.setAccessible(true);
        // The field is static, so the object argument is null.
        first.setLong(null, System.currentTimeMillis() - ms);
    }

    /** Presses or releases a real key, waits until the window sees it, then runs a client tick. */
    private static void key(int[] awtAndGlfwKey, boolean down) {
        if (down) robot.keyPress(awtAndGlfwKey[0]); else robot.keyRelease(awtAndGlfwKey[0]);
        long handle = client.method_22683().method_4490();
        long deadline = System.currentTimeMillis() + 5000;
        // Robot events reach the window only through polling, so this loop polls until GLFW
        // reports the wanted state or five seconds pass.
        while ((GLFW.glfwGetKey(handle, awtAndGlfwKey[1]) == GLFW.GLFW_PRESS) != down) {
            assertTrue(System.currentTimeMillis() < deadline, "the window never saw the key");
            robot.delay(10);
            GLFW.glfwPollEvents();
        }
        // The tick runs only after the window has the new key state, so the mod reads it.
        Launcher.tick(client);
    }
}
