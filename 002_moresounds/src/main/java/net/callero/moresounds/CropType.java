package net.callero.moresounds;

import org.bukkit.Material;

/**
 * Crop blocks that count as harvesting when broken, each mapped to the material that exists on the
 * running server.
 */
public enum CropType {
    WHEAT("WHEAT"),
    BEETROOTS("BEETROOTS"),
    CARROTS("CARROTS", "CARROT"),
    POTATOES("POTATOES", "POTATO"),
    MELON("MELON", "MELON_BLOCK"),
    MELON_STEM("MELON_STEM"),
    PUMPKIN("PUMPKIN"),
    PUMPKIN_STEM("PUMPKIN_STEM"),
    CARVED_PUMPKIN("CARVED_PUMPKIN", "JACK_O_LANTERN"),
    BAMBOO("BAMBOO"),
    COCOA("COCOA"),
    SUGAR_CANE("SUGAR_CANE", "SUGAR_CANE_BLOCK"),
    /**
     * The enum name differs from the block name; only the bush block is matched.
     */
    SWEET_BERRIES("SWEET_BERRY_BUSH"),
    CACTUS("CACTUS"),
    BROWN_MUSHROOM("BROWN_MUSHROOM"),
    RED_MUSHROOM("RED_MUSHROOM"),
    KELP("KELP"),
    SEA_PICKLE("SEA_PICKLE"),
    NETHER_WART("NETHER_WART", "NETHER_WARTS"),
    CHORUS_FLOWER("CHORUS_FLOWER"),
    CRIMSON_FUNGUS("CRIMSON_FUNGUS"),
    WARPED_FUNGUS("WARPED_FUNGUS"),
    CROPS("CROPS");

    private Material material;

    // Material names differ between server versions; the last name found wins
    CropType(String... ids) {
        for (String id : ids) {
            for (Material material : Material.values()) {
                if (material.name().equals(id)) {
                    this.material = material;
                    // Stops scanning materials once this name matches, then moves on to the next
                    // alternative name.
                    break;
                }
            }
        }
    }

    public final Material getMaterial() {
        return material;
    }
}
