// Stand-in for Minecraft's SoundEvent: a sound that a level plays.
package net.minecraft.sounds;

public class SoundEvent {
}
