// Stand-in for Minecraft's Mob: registers its goals when created and runs m_8024_ each tick; its goals and navigation do nothing here.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected int f_21364_;
    private final PathNavigation navigation = new PathNavigation();

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        m_8099_();
    }

    protected void m_8099_() {}
    protected void m_8024_() {}

    @Override public void tick() { m_8024_(); }
    public PathNavigation m_21573_() { return navigation; }

    public boolean m_7327_(Entity target) {
        if (!(target instanceof LivingEntity living)) return false;
        living.hurt((float) getAttributeValue(Attributes.f_22281_));
        return true;
    }
}
