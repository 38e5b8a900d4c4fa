// Stand-in for Minecraft's server: one level; each tick ticks it, then posts the END ServerTickEvent on the game bus.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final Level level;
    private final PlayerList playerList;

    public MinecraftServer(Level level) {
        this.level = level;
        this.playerList = new PlayerList(level);
    }

    public PlayerList m_129798_() { return playerList; }

    public void tick() {
        level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
