/*
 * Holds the static counters shared by the placement hook and the HUD. Each counted block raises
 * the total and one material bucket, chosen by matching its registry path. The first placement
 * after startup or reset starts the clock that pacePerMinute divides by. The visibility flag read
 * by the HUD also lives here and is flipped by toggle.
 */
package com.example.buildstreak.client;

import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Counter state. */
public final class PlaceState {
    private PlaceState() {}

    /** Material buckets for the HUD counters. */
    public enum Category { WOOD, STONE, DIRT, OTHER }

    /**
     * The total always equals the sum of the four buckets, since each placement raises total and
     * exactly one of them.
     */
    private static int total = 0;
    private static int wood = 0;
    private static int stone = 0;
    private static int dirt = 0;
    private static int other = 0;

    /** Wall-clock first-placement timestamp of the current session (ms). 0 = none yet. */
    private static long firstPlaceMs = 0L;

    /**
     * The overlay starts shown.
     */
    private static boolean visible = true;

    /** Called once per confirmed block placement. */
    public static synchronized void onBlockPlaced(class_2248 block) {
        if (block == null) return;
        // Starting the clock on the first counted block rather than at startup keeps idle time
        // before building out of the pace.
        if (total == 0) firstPlaceMs = System.currentTimeMillis();
        total++;
        switch (classify(block)) {
            case WOOD  -> wood++;
            case STONE -> stone++;
            case DIRT  -> dirt++;
            case OTHER -> other++;
        }
    }

    public static synchronized void reset() {
        total = 0;
        wood = 0;
        stone = 0;
        dirt = 0;
        other = 0;
        // Clearing the timestamp lets the next placement start a fresh clock.
        firstPlaceMs = 0L;
    }

    public static int total() { return total; }
    public static int wood() { return wood; }
    public static int stone() { return stone; }
    public static int dirt() { return dirt; }
    public static int other() { return other; }

    /** Blocks placed per minute since the session's first block. Returns -1 until there's enough data. */
    public static int pacePerMinute() {
        if (total < 2 || firstPlaceMs == 0L) return -1;
        long elapsed = System.currentTimeMillis() - firstPlaceMs;
        if (elapsed < 5000) return -1;  // at least five seconds of data needed
        // For example, 10 blocks over 20000 ms gives 10 * 60000 / 20000 = 30 per minute. The
        // double math keeps total * 60000 from overflowing an int and rounds to the nearest whole
        // block.
        return (int) Math.round((total * 60000.0) / elapsed);
    }

    public static boolean isVisible() { return visible; }

    public static void toggle() { visible = !visible; }

    /**
     * Only the path part of the registry id is matched, so the namespace plays no part. The checks
     * run wood, then stone, then dirt, and the first match wins: oak_planks is WOOD, and
     * smooth_stone is STONE through its _stone suffix.
     */
    private static Category classify(class_2248 block) {
        class_2960 id = class_7923.field_41175.method_10221(block);
        String path = id.method_12832();

        // Wood family
        if (path.contains("_planks") || path.contains("_log") || path.contains("_wood")
                || path.contains("_stem") || path.endsWith("_hyphae")) {
            return Category.WOOD;
        }
        // Stone family
        if (path.equals("stone") || path.equals("cobblestone") || path.equals("deepslate")
                || path.equals("cobbled_deepslate") || path.endsWith("_deepslate")
                || path.endsWith("_bricks") || path.endsWith("_brick_stairs")
                || path.endsWith("_brick_slab") || path.endsWith("_brick_wall")
                || path.endsWith("_stone") || path.endsWith("_stone_stairs")
                || path.endsWith("_stone_slab") || path.endsWith("_stone_wall")
                || path.equals("granite") || path.equals("polished_granite")
                || path.equals("diorite") || path.equals("polished_diorite")
                || path.equals("andesite") || path.equals("polished_andesite")
                || path.equals("basalt") || path.equals("smooth_basalt")
                || path.equals("blackstone") || path.contains("blackstone")
                || path.equals("tuff") || path.contains("tuff")
                || path.equals("netherrack") || path.equals("end_stone")
                || path.equals("calcite") || path.equals("dripstone_block")
                || path.equals("bricks") || path.equals("nether_bricks")
                || path.equals("quartz_block") || path.contains("quartz")) {
            return Category.STONE;
        }
        // Dirt family
        if (path.equals("dirt") || path.equals("grass_block") || path.equals("coarse_dirt")
                || path.equals("rooted_dirt") || path.equals("podzol") || path.equals("mycelium")
                || path.equals("mud") || path.equals("packed_mud")
                || path.equals("sand") || path.equals("red_sand") || path.equals("gravel")
                || path.equals("snow_block") || path.equals("dirt_path") || path.equals("farmland")) {
            return Category.DIRT;
        }
        // Any path that matches none of the lists falls back here.
        return Category.OTHER;
    }
}
