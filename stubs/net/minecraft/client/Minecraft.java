// Stand-in for Minecraft's client: holds the resource manager.
package net.minecraft.client;

import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    /**
     * The instance is made at class load, unlike the game's, which exists only once a client has
     * started.
     */
    private static final Minecraft INSTANCE = new Minecraft();
    private final ResourceManager resourceManager = new ResourceManager();

    public static Minecraft m_91087_() { return INSTANCE; }
    public ResourceManager m_91098_() { return resourceManager; }
}
