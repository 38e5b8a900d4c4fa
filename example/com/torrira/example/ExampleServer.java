/*
 * Boots the mod once by posting registration, attribute and renderer events on the mod bus, then
 * plays scripted scenes and prints what it sees. A player facing +z gets an angel from the
 * registered spawn egg and 100 ticks pass; the player then turns away and the level ticks until
 * the player's health is no longer 20. The angel is then drawn by its registered renderer into a
 * recording buffer. Last, a second level driven by a server runs until an angel appears, and the
 * player faces it for 2400 more ticks. Both main and angelRenderer go through startMod, whose
 * cached result keeps the events from being posted twice.
 */
package com.torrira.example;

import com.mojang.blaze3d.vertex.PoseStack;
import com.torrira.mod.LookHelper;
import com.torrira.mod.WeepingAngelsMod;
import com.torrira.mod.entity.ModEntityTypes;
import com.torrira.mod.entity.WeepingAngelEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

// The host's part, as Forge does it, then one scripted world on the stand-in in stubs/.
public final class ExampleServer {
    /**
     * Set by the first startMod call and returned by every later one; null means the mod has not
     * been started yet.
     */
    private static EntityRenderersEvent.RegisterRenderers renderers;

    // Creates the @Mod class and posts the start-up events on the mod bus, once.
    public static synchronized EntityRenderersEvent.RegisterRenderers startMod() {
        // Order matters: the constructor must add its listeners before the posts, and the
        // attribute event must come before any angel is created, because LivingEntity's
        // constructor throws when its type has no attributes.
        if (renderers == null) {
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            new WeepingAngelsMod();
            modBus.post(new RegisterEvent());
            modBus.post(new EntityAttributeCreationEvent());
            renderers = new EntityRenderersEvent.RegisterRenderers();
            modBus.post(renderers);
        }
        return renderers;
    }

    @SuppressWarnings("unchecked")
    public static EntityRenderer<WeepingAngelEntity> angelRenderer() {
        // The unchecked cast assumes the provider registered for the angel type builds an angel
        // renderer.
        return (EntityRenderer<WeepingAngelEntity>) startMod().providers.get(ModEntityTypes.WEEPING_ANGEL.get())
                .create(new EntityRendererProvider.Context());
    }

    public static void main(String[] args) {
        startMod();
        System.out.println("1. registered entity types " + ForgeRegistries.ENTITY_TYPES.getKeys() + ", items " + ForgeRegistries.ITEMS.getKeys());

        Level level = new Level();
        Player player = new Player(level);
        // The player stands at the origin with yaw 0, which faces +z, so the angel from block
        // 0,0,10 lands at 0.5,0.0,10.5, straight ahead.
        level.m_7967_(player);
        ForgeSpawnEggItem egg = (ForgeSpawnEggItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation(WeepingAngelsMod.MOD_ID, "weeping_angel_spawn_egg"));
        WeepingAngelEntity angel = (WeepingAngelEntity) egg.useOn(level, new BlockPos(0, 0, 10));
        System.out.println("2. player at 0,0,0 looking toward +z; the egg spawned an angel at " + at(angel.m_20182_()) + " with " + angel.getHealth() + " health");
        for (int tick = 0; tick < 100; tick++) level.tick();
        System.out.println("   after 100 ticks: watched " + angel.isWatched() + ", angel at " + at(angel.m_20182_()));

        // Yaw 180 turns the view vector to 0,0,-1, directly away from the angel at z 10.5.
        player.setYRot(180);
        System.out.println("3. the player turns round (yaw 180)");
        Vec3 last = angel.m_20182_();
        // tick starts at 1 so that each printed number is the tick that produced the move.
        for (int tick = 1; player.getHealth() == 20; tick++) {
            level.tick();
            // Compares references: the stub Entity builds a new Vec3 on every teleport, so a
            // different object means the angel moved, and last is updated inside the print.
            if (angel.m_20182_() != last) System.out.println("   tick " + tick + ": the angel teleports to " + at(last = angel.m_20182_()));
        }
        System.out.println("   the angel strikes: player health " + player.getHealth());

        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        angelRenderer().m_7392_(angel, angel.getYRot(), 1.0f, new PoseStack(), buffers, 0xF000F0);
        buffers.buffers.forEach((type, buffer) ->
                System.out.println("4. the renderer drew " + buffer.vertices.size() + " vertices with texture " + type.texture()));

        Level world = new Level();
        Player watcher = new Player(world);
        world.m_7967_(watcher);
        // The server tick also posts the end-phase ServerTickEvent, which a bare level.tick does
        // not.
        MinecraftServer server = new MinecraftServer(world);
        WeepingAngelEntity daily = null;
        int tick = 0;
        // Polls after each server tick for the first angel in the world, so tick ends as the
        // number of server ticks it took.
        while (daily == null) {
            server.tick();
            tick++;
            daily = (WeepingAngelEntity) world.entities().stream().filter(WeepingAngelEntity.class::isInstance).findFirst().orElse(null);
        }
        System.out.printf("5. server tick %d: the daily angel appears %.1f blocks from the player%n", tick, daily.m_20270_(watcher));
        LookHelper.lookAt(watcher, daily, 360, 360);
        for (int i = 0; i < 2400; i++) server.tick();
        // Membership in the entity list shows whether the angel was removed, because Level.tick
        // drops removed entities.
        System.out.println("   the player faces it; 2400 ticks later it is " + (world.entities().contains(daily) ? "still there" : "gone"));
    }

    /**
     * One decimal per axis, for example 0.5,0.0,10.5.
     */
    private static String at(Vec3 pos) {
        return String.format("%.1f,%.1f,%.1f", pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }
}
