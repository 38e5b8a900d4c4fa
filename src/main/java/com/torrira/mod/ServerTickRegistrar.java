/*
 * Connects server ticks to AngelEventManager without a direct reference. register finds the Forge
 * event bus by reflection and registers a Listener instance, whose handler forwards each
 * ServerTickEvent to AngelEventManager.onServerTick. Lookup and call failures are ignored.
 */
package com.torrira.mod;

import net.minecraftforge.event.TickEvent.ServerTickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ServerTickRegistrar {
    private ServerTickRegistrar() {
    }

    public static void register() {
        try {
            Object eventBus = Class.forName("net.minecraftforge.common.MinecraftForge").getField("EVENT_BUS").get(null);
            eventBus.getClass().getMethod("register", Object.class).invoke(eventBus, new Listener());
        } catch (Throwable ignored) {
        }
    }

    public static final class Listener {
        @SubscribeEvent
        public void onServerTick(ServerTickEvent event) {
            try {
                Class<?> manager = Class.forName("com.torrira.mod.AngelEventManager");
                // getMethod matches parameter types exactly, so the event's runtime class must
                // equal the declared parameter type for the forward to happen.
                manager.getMethod("onServerTick", event.getClass()).invoke(null, event);
            } catch (Throwable ignored) {
            }
        }
    }
}
