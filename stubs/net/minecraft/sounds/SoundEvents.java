// Stand-in for Minecraft's SoundEvents: the teleport sound.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_12442_ = new SoundEvent();
}
