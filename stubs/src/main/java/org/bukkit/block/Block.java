// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public interface Block {

    Material getType();

    BlockData getBlockData();
}
