// Stand-in for Minecraft's PlayerList: the players in the server's level.
package net.minecraft.server.players;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PlayerList {
    private final Level level;

    public PlayerList(Level level) { this.level = level; }
    public List<? extends Player> m_11314_() { return level.m_6907_(); }
}
