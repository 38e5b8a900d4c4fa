// Stand-in for Forge's Event: what IEventBus posts.
package net.minecraftforge.eventbus.api;

public class Event {
}
