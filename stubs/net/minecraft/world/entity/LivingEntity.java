// Stand-in for Minecraft's LivingEntity: created with the attributes registered for its type; dead at 0 health.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        if (type.attributes == null) throw new IllegalStateException("No attributes registered for this entity type");
        this.attributes = type.attributes;
        this.health = (float) getAttributeValue(Attributes.f_22276_);
    }

    public double getAttributeValue(Attribute attribute) { return attributes.getValue(attribute); }
    public float getHealth() { return health; }
    /**
     * Takes the amount straight off health, floored at 0; Minecraft's hurt needs a damage source
     * and applies armour and invulnerability time.
     */
    public void hurt(float amount) { health = Math.max(0, health - amount); }

    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }
}
