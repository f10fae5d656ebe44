package net.callero.moresounds;

import org.bukkit.Material;

/**
 * Crop blocks that count as harvesting when broken, each mapped to the material that exists on the
 * running server.
 */
public enum CropType {
    WHEAT("WHEAT"),
    BEETROOTS("BEETROOTS"),
    /**
     * Names are tried left to right, older names first; on a server defining both, the later name
     * such as the block CARROTS wins over the item CARROT.
     */
    CARROTS("CARROT", "CARROTS"),
    POTATOES("POTATO", "POTATOES"),
    MELON("MELON", "MELON_BLOCK"),
    MELON_STEM("MELON_STEM"),
    PUMPKIN("PUMPKIN"),
    PUMPKIN_STEM("PUMPKIN_STEM"),
    CARVED_PUMPKIN("JACK_O_LANTERN", "CARVED_PUMPKIN"),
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
    /**
     * The wheat block's name before 1.13.
     */
    CROPS("CROPS");

    /**
     * Stays null when none of the listed names exists on the running server, so callers of
     * getMaterial must handle null.
     */
    private Material material;

    // Every listed name that exists on this server version is matched; a later match replaces an earlier one
    CropType(String... materials){
        for(String mat : materials){
            // Matching by name string avoids referencing constants absent from the running
            // version.
            for(Material material : Material.values()){
                if(material.name().equals(mat)){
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
