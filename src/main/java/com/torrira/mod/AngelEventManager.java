/*
 * Spawns weeping angels near players on a fixed tick schedule and removes each one after it has
 * been bound to a player for a set time, reaching the game only through reflection. onServerTick
 * runs at each server tick end: it counts down spawnTimer, calls spawnNearRandomPlayer when the
 * timer expires, then checks every living non-spectator player against every angel in
 * trackedAngels. Per-angel counters live in states, keyed by the angel's UUID. Only onServerTick
 * and spawnNearRandomPlayer change these two static maps. The reflective helpers catch their
 * failures and return null, false or zeros, or do nothing.
 */
package com.torrira.mod;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "weepingangels", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AngelEventManager {
    /**
     * 24000 ticks between spawns, which is 20 minutes at the standard 20 ticks per second.
     */
    private static final int SPAWN_INTERVAL = 24000;
    private static final int WATCH_TIME = 300;
    private static final int RAMPAGE_TIME = 1200;

    /**
     * Decremented only on ticks where the player list is non-empty, so the countdown pauses while
     * nobody is online; the first spawn comes on the 24000th such tick.
     */
    private static int spawnTimer = SPAWN_INTERVAL;

    /**
     * Entries are created lazily in the tick loop and pruned once their angel is no longer in
     * trackedAngels.
     */
    private static final Map<UUID, WatchState> states = new HashMap<>();
    /**
     * Holds only angels spawned by spawnNearRandomPlayer; an angel whose UUID cannot be read is
     * never added.
     */
    private static final Map<UUID, Object> trackedAngels = new HashMap<>();
    private static final Random RANDOM = new Random();

    /**
     * player is the UUID the angel is bound to, and watchedTicks counts ticks while bound. The
     * rampage fields hold the countdowns used once rampage is set.
     */
    private static final class WatchState {
        UUID player;
        int watchedTicks;
        int rampageTicks;
        int moveCooldown;
        boolean rampage;
    }

    @SubscribeEvent
    public static void onServerTick(net.minecraftforge.event.TickEvent.ServerTickEvent event) {
        // Handling only the END phase makes the logic run once per tick rather than once per
        // phase.
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;
        // The server is looked up under two candidate method names; if neither resolves, the whole
        // tick is skipped.
        Object server = invokeNoArg(event, "getServer", "m_266362_");
        if (server == null) return;

        List<?> players = getPlayers(server);
        if (players == null || players.isEmpty()) return;

        // Pre-decrement then reset, so with 24000 the spawn runs on every 24000th counted tick.
        if (--spawnTimer <= 0) {
            spawnTimer = SPAWN_INTERVAL;
            spawnNearRandomPlayer(players);
        }

        Set<UUID> live = new HashSet<>(trackedAngels.keySet());
        for (Object player : players) {
            // Spectators and dead players never bind an angel or advance its counters.
            if (isSpectator(player) || !isAlive(player)) continue;
            // The loop iterates a copy because it removes angels from trackedAngels, which would
            // otherwise change the values view while it is being iterated.
            for (Object angel : new ArrayList<>(trackedAngels.values())) {
                UUID angelId = getUUID(angel);
                // An angel whose UUID cannot be read gets no state and is skipped.
                if (angelId == null) continue;
                live.add(angelId);
                WatchState st = states.computeIfAbsent(angelId, k -> new WatchState());
                boolean watched = true;
                // In rampage the bound player is hunted: the angel teleports toward them every 6
                // ticks, strikes when in range, and is removed once rampageTicks, started at
                // RAMPAGE_TIME (1200), runs out.
                if (st.rampage) {
                    // The angel rebinds to the current player when it is unbound or when its bound
                    // UUID matches nobody online, so an angel whose player left moves to the first
                    // eligible player iterated.
                    if (st.player == null || players.stream().noneMatch(p -> st.player.equals(getUUID(p)))) st.player = getUUID(player);
                    // Iterations for the other players skip this angel, so its counters move once
                    // per tick.
                    if (!st.player.equals(getUUID(player))) continue;
                    st.rampageTicks--;
                    st.moveCooldown--;
                    if (!isAlive(player)) {
                        discard(angel);
                        states.remove(angelId);
                        trackedAngels.remove(angelId);
                        continue;
                    }
                    if (st.moveCooldown <= 0) {
                        st.moveCooldown = 6;
                        invokePrivateTeleport(angel, player);
                    }
                    // Comparing squared distance with 2.2 squared (4.84) avoids a square root; for
                    // example, a gap of 2 blocks gives 4.0 and triggers the hit.
                    if (distanceSq(angel, player) <= 2.2 * 2.2) invokeDoHurtTarget(angel, player);
                    if (st.rampageTicks <= 0) {
                        discard(angel);
                        states.remove(angelId);
                        trackedAngels.remove(angelId);
                    }
                    continue;
                }
                if (watched) {
                    if (st.player == null || players.stream().noneMatch(p -> st.player.equals(getUUID(p)))) st.player = getUUID(player);
                    if (!st.player.equals(getUUID(player))) continue;
                    st.watchedTicks++;
                    // 120 * 20 = 2400 ticks, two minutes at 20 ticks per second bound to one
                    // player. The angel is then discarded and removed from both maps so the maps
                    // stay in step.
                    if (st.watchedTicks >= 120 * 20) {
                        if (true) {
                            discard(angel);
                            states.remove(angelId);
                            trackedAngels.remove(angelId);
                            continue;
                        }
                        st.rampage = true;
                        st.rampageTicks = RAMPAGE_TIME;
                        st.moveCooldown = 0;
                        st.watchedTicks = 0;
                        st.player = getUUID(player);
                        invokeLookAt(angel, player);
                    }
                } else {
                    st.watchedTicks = 0;
                    st.player = null;
                }
            }
        }
        // Clears counters whose angel is no longer tracked.
        states.keySet().removeIf(id -> !trackedAngels.containsKey(id));
        // isEntityAlive counts an unreadable result as alive, so an angel is dropped only on an
        // explicit false. Because this runs after the states prune, counters for angels dropped
        // here are cleared on the next tick.
        trackedAngels.entrySet().removeIf(e -> !isEntityAlive(e.getValue()));
    }

    /**
     * Picks one eligible player uniformly, builds an angel in that player's level, places it on
     * the ring, adds it to the level, records it and turns it toward the player.
     */
    private static void spawnNearRandomPlayer(List<?> players) {
        List<Object> targets = new ArrayList<>();
        for (Object p : players) if (!isSpectator(p) && isAlive(p)) targets.add(p);
        // No angel spawns when nobody is eligible; the caller has already reset the timer.
        if (targets.isEmpty()) return;
        Object player = targets.get(RANDOM.nextInt(targets.size()));
        Object level = invokeNoArg(player, "level", "m_9236_");
        if (level == null) return;
        Object angel = createAngel(level);
        if (angel == null) return;
        double[] pos = position(player);
        // Place the angel on a random point of a ring 24 to 36 blocks around the player
        double angle = RANDOM.nextDouble() * Math.PI * 2.0;
        // Example: angle π/2 and radius 30 give an x offset of cos·30 = 0 and a z offset of sin·30
        // = 30, while y stays at the player's height.
        double radius = 24.0 + RANDOM.nextDouble() * 12.0;
        teleportTo(angel, pos[0] + Math.cos(angle) * radius, pos[1], pos[2] + Math.sin(angle) * radius);
        // The position is set before the entity is added to the level.
        invokeAddFreshEntity(level, angel);
        UUID id = getUUID(angel);
        // An angel without a readable UUID stays in the world but gets no tick logic.
        if (id != null) trackedAngels.put(id, angel);
        invokeLookAt(angel, player);
    }

    /**
     * Reads the static WEEPING_ANGEL holder and calls get() on it. It then uses the first public
     * one-argument method that accepts the level and returns exactly the Entity class, falling
     * back to any return type whose name contains Entity. getMethods has no defined order, so
     * among several matches the one used is not fixed. Any failure gives null.
     */
    private static Object createAngel(Object level) {
        try {
            Class<?> cls = Class.forName("com.torrira.mod.entity.ModEntityTypes");
            Object type = cls.getDeclaredField("WEEPING_ANGEL").get(null);
            Object entity = type.getClass().getMethod("get").invoke(type);
            for (java.lang.reflect.Method m : entity.getClass().getMethods()) {
                if (m.getParameterCount() == 1 && m.getParameterTypes()[0].isAssignableFrom(level.getClass()) && m.getReturnType().getName().equals("net.minecraft.world.entity.Entity")) {
                    return m.invoke(entity, level);
                }
            }
            for (java.lang.reflect.Method m : entity.getClass().getMethods()) {
                if (m.getParameterCount() == 1 && m.getParameterTypes()[0].isAssignableFrom(level.getClass()) && m.getReturnType().getName().contains("Entity")) {
                    return m.invoke(entity, level);
                }
            }
            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Goes from server to player list to players, and gives null if either step fails or the
     * result is not a List.
     */
    private static List<?> getPlayers(Object server) {
        Object list = invokeNoArg(server, "getPlayerList", "m_129798_");
        if (list == null) return null;
        Object players = invokeNoArg(list, "getPlayers", "m_11314_");
        return players instanceof List<?> ? (List<?>) players : null;
    }

    private static boolean isWatched(Object player) {
        return Boolean.TRUE.equals(invokeNoArg(player, "isWatched"));
    }

    private static boolean isSpectator(Object player) {
        return Boolean.TRUE.equals(invokeNoArg(player, "isSpectator", "m_5833_"));
    }

    /**
     * Anything other than Boolean true, including a failed call, counts as dead.
     */
    private static boolean isAlive(Object entity) {
        Object result = invokeNoArg(entity, "isAlive", "m_6084_");
        return result instanceof Boolean && ((Boolean) result).booleanValue();
    }

    private static UUID getUUID(Object entity) {
        Object result = invokeNoArg(entity, "getUUID", "m_20148_");
        return result instanceof UUID ? (UUID) result : null;
    }

    /**
     * Unlike isAlive, a call that fails or returns a non-Boolean counts as alive here.
     */
    private static boolean isEntityAlive(Object entity) {
        Object result = invokeNoArg(entity, "isAlive", "m_6084_");
        return !(result instanceof Boolean) || ((Boolean) result).booleanValue();
    }

    /**
     * Reads the three public coordinate fields of the returned position; any failure gives the
     * origin {0, 0, 0}.
     */
    private static double[] position(Object entity) {
        try {
            Object pos = invokeNoArg(entity, "position", "m_20182_");
            Class<?> c = pos.getClass();
            return new double[]{c.getField("f_82479_").getDouble(pos), c.getField("f_82480_").getDouble(pos), c.getField("f_82481_").getDouble(pos)};
        } catch (Throwable t) {
            return new double[]{0.0, 0.0, 0.0};
        }
    }

    private static double distanceSq(Object a, Object b) {
        double[] pa = position(a), pb = position(b);
        double dx = pa[0] - pb[0], dy = pa[1] - pb[1], dz = pa[2] - pb[2];
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * LookHelper wraps its errors in RuntimeException, reflection wraps that again, and this catch
     * discards it, so a failed turn is silent.
     */
    private static void invokeLookAt(Object angel, Object player) {
        try {
            Class<?> helper = Class.forName("com.torrira.mod.LookHelper");
            helper.getMethod("lookAt", Class.forName("net.minecraft.world.entity.Entity"), Class.forName("net.minecraft.world.entity.Entity"), float.class, float.class)
                    .invoke(null, angel, player, 360.0F, 360.0F);
        } catch (Throwable ignored) {
        }
    }

    /**
     * getDeclaredMethods searches only the angel's own runtime class, not its superclasses. The
     * first teleportTowards that takes one parameter the player fits is made accessible and
     * called, and the angel is then turned to face the player.
     */
    private static void invokePrivateTeleport(Object angel, Object player) {
        try {
            for (java.lang.reflect.Method m : angel.getClass().getDeclaredMethods()) {
                if (m.getName().equals("teleportTowards") && m.getParameterCount() == 1 && m.getParameterTypes()[0].isAssignableFrom(player.getClass())) {
                    m.setAccessible(true);
                    m.invoke(angel, player);
                    invokeLookAt(angel, player);
                    return;
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Calls the first public one-argument method with that name; if none matches or the call
     * throws, no hit happens.
     */
    private static void invokeDoHurtTarget(Object angel, Object target) {
        try {
            for (java.lang.reflect.Method m : angel.getClass().getMethods()) {
                if (m.getName().equals("m_7327_") && m.getParameterCount() == 1) {
                    m.invoke(angel, target);
                    return;
                }
            }
        } catch (Throwable ignored) {
        }
    }

    private static void discard(Object entity) {
        try {
            entity.getClass().getMethod("m_146870_").invoke(entity);
        } catch (Throwable ignored) {
        }
    }

    private static void teleportTo(Object entity, double x, double y, double z) {
        try {
            entity.getClass().getMethod("m_6021_", double.class, double.class, double.class).invoke(entity, x, y, z);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The first public one-argument method with that name on the level receives the entity.
     */
    private static void invokeAddFreshEntity(Object level, Object entity) {
        try {
            for (java.lang.reflect.Method m : level.getClass().getMethods()) {
                if (m.getParameterCount() == 1 && m.getName().equals("m_7967_")) {
                    m.invoke(level, entity);
                    return;
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Builds an effect instance lasting seconds * 20 ticks (5 seconds gives 100) and applies it
     * through a one-argument method on the entity. If any step finds nothing, the method returns
     * without applying an effect.
     */
    private static void giveDarkness(Object entity, int seconds) {
        try {
            Class<?> effects = Class.forName("net.minecraft.world.effect.MobEffects");
            Object darkness = null;
            // Find the darkness effect by its translation key
            for (Field f : effects.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object value = f.get(null);
                if (value == null) continue;
                for (java.lang.reflect.Method m : value.getClass().getMethods()) {
                    if (m.getParameterCount() == 0 && m.getReturnType() == String.class) {
                        try {
                            if ("effect.minecraft.darkness".equals(m.invoke(value))) {
                                darkness = value;
                                // This break leaves only the method loop; the check after it ends
                                // the field loop.
                                break;
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }
                if (darkness != null) break;
            }
            if (darkness == null) return;
            Class<?> instanceClass = Class.forName("net.minecraft.world.effect.MobEffectInstance");
            Object instance = null;
            for (java.lang.reflect.Constructor<?> c : instanceClass.getConstructors()) {
                // The second parameter carries the duration. A three-argument constructor also
                // receives 0, and other arities are passed over.
                if (c.getParameterCount() >= 2 && c.getParameterTypes()[0].isInstance(darkness) && c.getParameterTypes()[1] == int.class) {
                    if (c.getParameterCount() == 2) instance = c.newInstance(darkness, seconds * 20);
                    else if (c.getParameterCount() == 3) instance = c.newInstance(darkness, seconds * 20, 0);
                    if (instance != null) break;
                }
            }
            if (instance == null) return;
            for (java.lang.reflect.Method m : entity.getClass().getMethods()) {
                if (m.getParameterCount() == 1 && m.getName().equals("m_7292_")) {
                    m.invoke(entity, instance);
                    return;
                }
            }
        } catch (Throwable ignored) {
        }
    }

    // Calls the first of the given no-argument methods that exists and succeeds
    private static Object invokeNoArg(Object target, String... names) {
        if (target == null) return null;
        for (String name : names) {
            try {
                // getMethod sees public methods, inherited ones included. A method that exists but
                // throws moves on to the next name, while one that returns null ends the search
                // with null.
                java.lang.reflect.Method m = target.getClass().getMethod(name);
                m.setAccessible(true);
                return m.invoke(target);
            } catch (Throwable ignored) {
            }
        }
        return null;
    }
}
