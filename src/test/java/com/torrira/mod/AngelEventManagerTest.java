/*
 * Runs a server with two players, ticking for up to one day of 24000 ticks until a weeping angel
 * appears. It then checks that the angel stands 24 to 36 blocks from the player who stays and
 * faces them. It also checks that the angel is gone about two minutes later, even while the player
 * looks at it.
 */
package com.torrira.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrira.example.ExampleServer;
import com.torrira.mod.entity.WeepingAngelEntity;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class AngelEventManagerTest {
    @Test
    void dailyAngelAppearsAroundThePlayerAndLeavesAfterTwoMinutes() {
        ExampleServer.startMod();
        Level level = new Level();
        Player leaving = new Player(level);
        level.m_7967_(leaving);
        Player player = new Player(level);
        level.m_7967_(player);
        MinecraftServer server = new MinecraftServer(level);

        Entity angel = null;
        // The loop stops on the first tick that leaves an angel in the level. If none comes within
        // 24000 ticks, angel stays null and the assertion below fails.
        for (int tick = 0; tick < 24000 && angel == null; tick++) {
            server.tick();
            angel = level.entities().stream().filter(WeepingAngelEntity.class::isInstance).findFirst().orElse(null);
        }
        assertNotNull(angel);
        leaving.m_146870_(); // the first player logs out
        float distance = angel.m_20270_(player);
        assertTrue(distance >= 24 && distance <= 36, "distance " + distance);
        // This is the unit vector from angel to player. Its dot product with the angel's look
        // vector is 1 only when both point the same way.
        Vec3 toPlayer = player.m_20182_().m_82546_(angel.m_20182_()).m_82490_(1 / distance);
        assertEquals(1, angel.m_20252_(1).m_82526_(toPlayer), 1e-4, "the angel faces the player");

        LookHelper.lookAt(player, angel, 360, 360);
        // The angel is still present after 2398 more ticks and gone within two more. At 20 ticks a
        // second, that is a lifetime of about two minutes.
        for (int i = 0; i < 2398; i++) server.tick();
        assertTrue(level.entities().contains(angel));
        server.tick();
        server.tick();
        assertFalse(level.entities().contains(angel));
    }
}
