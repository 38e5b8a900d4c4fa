// Stand-in for Forge's RegisterEvent: posted by the host on the mod bus, it fills the registries.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's, it carries no registry key, so listeners cannot tell registries apart.
 */
public class RegisterEvent extends Event {
}
