/*
 * Mod entry point: the constructor attaches the entity-type and item deferred registers to the mod
 * event bus, subscribes the attribute and renderer handlers, and starts the server tick
 * forwarding. Both handlers call WEEPING_ANGEL.get(), which depends on the entity-type register
 * having been attached here first.
 */
package com.torrira.mod;

import com.torrira.mod.client.WeepingAngelRenderer;
import com.torrira.mod.entity.ModEntityTypes;
import com.torrira.mod.entity.WeepingAngelEntity;

import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(WeepingAngelsMod.MOD_ID)
public class WeepingAngelsMod {
    public static final String MOD_ID = "weepingangels";

    public WeepingAngelsMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModEntityTypes.ENTITY_TYPES.register(modBus);
        ModItems.ITEMS.register(modBus);

        modBus.addListener(this::registerAttributes);
        modBus.addListener(this::registerRenderers);
        ServerTickRegistrar.register();
    }

    private void registerAttributes(EntityAttributeCreationEvent event) {
        // Registers the attribute map built from createAttributes for the angel type; without this
        // entry the type has no attributes.
        event.put(ModEntityTypes.WEEPING_ANGEL.get(), WeepingAngelEntity.createAttributes().m_22265_());
    }

    private void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The renderer constructor serves as the factory the game calls with its renderer context.
        event.registerEntityRenderer(ModEntityTypes.WEEPING_ANGEL.get(), WeepingAngelRenderer::new);
    }
}
