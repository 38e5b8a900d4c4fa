/*
 * Spawns an angel from the registered spawn egg ten blocks in front of a player at the origin,
 * then ticks the level. While the player can see it, the angel holds still. Otherwise it jumps
 * three blocks closer with the teleport sound, turns to the player and strikes for 8. A wall
 * counts as not seeing it, a spectator neither stops it nor draws it closer, and with no free
 * landing spot it stays put.
 */
package com.torrira.mod.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrira.example.ExampleServer;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WeepingAngelEntityTest {
    private final Level level = new Level();
    private final Player player = new Player(level); // at 0,0,0 looking toward +z
    private WeepingAngelEntity angel;

    @BeforeEach
    void spawnAngelInFrontOfPlayer() {
        ExampleServer.startMod();
        level.m_7967_(player);
        ForgeSpawnEggItem egg = (ForgeSpawnEggItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation("weepingangels", "weeping_angel_spawn_egg"));
        // Using the egg on block 0,0,10 puts the angel at that block's centre, x 0.5 and z 10.5.
        angel = (WeepingAngelEntity) egg.useOn(level, new BlockPos(0, 0, 10));
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    private double angelZ() {
        return angel.m_20182_().f_82481_;
    }

    @Test
    void spawnEggFromTheRegistrySpawnsAnAngelWhereItIsUsed() {
        assertTrue(level.entities().contains(angel));
        assertEquals(0.5, angel.m_20182_().f_82479_);
        assertEquals(10.5, angelZ());
        assertEquals(40, angel.getHealth());
    }

    @Test
    void watchedAngelStaysAndUnwatchedOneClosesInAndStrikes() {
        tick(100);
        assertTrue(angel.isWatched());
        assertFalse(angel.isMoving());
        assertEquals(10.5, angelZ());

        // Yaw 180 turns the player to face -z, away from the angel.
        player.setYRot(180);
        tick(7);
        assertTrue(angel.isMoving());
        assertEquals(7.5, angelZ()); // 3 blocks closer, on the block's centre
        assertTrue(level.playedSounds.contains(SoundEvents.f_12442_));
        assertTrue(angel.m_20252_(1).f_82481_ < -0.99, "the angel turns to face the player");

        // The loop stops at the first damage, so a single strike took health from 20 to 12, that
        // is 8.
        for (int i = 0; i < 100 && player.getHealth() == 20; i++) level.tick();
        assertEquals(12, player.getHealth());
        assertTrue(angel.m_20270_(player) <= 2.2);
    }

    @Test
    void wallBetweenPlayerAndAngelLetsItMove() {
        // This solid block sits between the two at y 1 to 2, covering the player's eye height of
        // 1.62.
        level.setBlock(new BlockPos(0, 1, 5));
        tick(7);
        assertFalse(angel.isWatched());
        assertEquals(7.5, angelZ());
    }

    @Test
    void spectatorNeitherFreezesNorDrawsTheAngel() {
        player.setSpectator(true);
        tick(30);
        assertTrue(angel.isMoving());
        // The angel counts as moving but stays at 10.5, so a spectator is not approached.
        assertEquals(10.5, angelZ());
        assertEquals(20, player.getHealth());
    }

    @Test
    void withNoLandingSpotTheAngelStays() {
        // Fills the column at x 0, z 7 from y 0 to 3, where the angel would land at 7.5.
        for (int y = 0; y <= 3; y++) level.setBlock(new BlockPos(0, y, 7));
        player.setYRot(180);
        tick(30);
        assertTrue(angel.isMoving());
        assertEquals(10.5, angelZ());
    }
}
