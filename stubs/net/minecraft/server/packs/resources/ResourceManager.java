// Stand-in for Minecraft's ResourceManager: reads assets/<namespace>/<path> from the classpath.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    public Optional<Resource> m_213713_(ResourceLocation location) {
        // Takes the first classpath match, with no resource-pack priority.
        return Optional.ofNullable(getClass().getClassLoader().getResource("assets/" + location.namespace() + "/" + location.path()))
                .map(Resource::new);
    }
}
