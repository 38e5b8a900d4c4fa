// Stand-in for Minecraft's Player: a living entity with 20 health and eyes at 1.62, who may be a spectator.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private static final EntityType<Player> TYPE =
            EntityType.Builder.<Player>m_20704_((type, level) -> new Player(level), MobCategory.MISC).m_20699_(0.6f, 1.8f).m_20712_("player");

    static {
        // Sets only max health, unlike Minecraft's player.
        TYPE.attributes = new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20.0).m_22265_();
    }

    private boolean spectator;

    public Player(Level level) { super(TYPE, level); }

    /**
     * Fixed in every pose, whereas Minecraft's lowers it for sneaking, swimming and sleeping.
     */
    @Override protected float eyeHeight() { return 1.62f; }
    public boolean m_5833_() { return spectator; }
    public void setSpectator(boolean spectator) { this.spectator = spectator; }
}
