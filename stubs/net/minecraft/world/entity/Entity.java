// Stand-in for Minecraft's Entity: a position, rotation, motion and synched data in a stand-in Level, with no physics.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private Vec3 position = new Vec3(0, 0, 0);
    private Vec3 deltaMovement = position;
    private float yRot;
    private float xRot;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected void m_8097_() {}
    /**
     * Does nothing here; Minecraft's Entity.tick runs baseTick, which handles fire, fluids and
     * portals.
     */
    public void tick() {}
    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }
    public Vec3 m_20182_() { return position; }
    public BlockPos m_20183_() { return BlockPos.m_274561_(position.f_82479_, position.f_82480_, position.f_82481_); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public double m_20280_(Entity other) {
        Vec3 between = other.position.m_82546_(position);
        return between.m_82526_(between);
    }

    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }
    protected float eyeHeight() { return 0.85f * type.height; }
    public Vec3 m_20299_(float partialTicks) { return new Vec3(position.f_82479_, position.f_82480_ + eyeHeight(), position.f_82481_); }

    // yaw 0 looks toward +z, yaw -90 toward +x; a negative pitch looks up
    public Vec3 m_20252_(float partialTicks) {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Stores yaw and pitch as given; Minecraft's setRot reduces each modulo 360 first.
     */
    protected void m_19915_(float yaw, float pitch) {
        yRot = yaw;
        xRot = pitch;
    }

    public float getYRot() { return yRot; }
    public void setYRot(float yaw) { yRot = yaw; }
    public void m_6021_(double x, double y, double z) { position = new Vec3(x, y, z); }
    public boolean m_6084_() { return !removed; }
    public void m_146870_() { removed = true; }
    public boolean isRemoved() { return removed; }
}
