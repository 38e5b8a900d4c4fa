// Stand-in for Minecraft's Level: a flat world, solid below y = 0 and air above but for the blocks set in it, with its entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Level implements LevelReader {
    private final Set<BlockPos> solidBlocks = new HashSet<>();
    private final List<Entity> entities = new ArrayList<>();
    public final List<SoundEvent> playedSounds = new ArrayList<>();

    public void setBlock(BlockPos pos) { solidBlocks.add(pos); }

    @Override public BlockState m_8055_(BlockPos pos) { return pos.m_123342_() < 0 || solidBlocks.contains(pos) ? BlockState.SOLID : BlockState.AIR; }
    public List<Entity> entities() { return entities; }
    public List<? extends Player> m_6907_() { return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList(); }

    /**
     * A negative distance limits this search to its square, whereas Minecraft treats a negative
     * distance as no limit.
     */
    public Player m_45930_(Entity entity, double distance) {
        Player nearest = null;
        double nearestSqr = distance * distance;
        for (Player player : m_6907_()) {
            double distanceSqr = player.m_20280_(entity);
            if (nearest == null ? distanceSqr <= nearestSqr : distanceSqr < nearestSqr) {
                nearest = player;
                nearestSqr = distanceSqr;
            }
        }
        return nearest;
    }

    public HitResult m_45547_(ClipContext context) {
        Vec3 from = context.from();
        Vec3 path = context.to().m_82546_(from);
        // Samples the segment 16 times per block instead of walking every block it crosses, so a
        // ray can slip past a block corner.
        int steps = Math.max(1, (int) Math.ceil(path.m_82553_() * 16));
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            BlockPos pos = BlockPos.m_274561_(from.f_82479_ + path.f_82479_ * t, from.f_82480_ + path.f_82480_ * t, from.f_82481_ + path.f_82481_ * t);
            if (!m_8055_(pos).m_60795_()) return new HitResult(HitResult.Type.BLOCK);
        }
        return new HitResult(HitResult.Type.MISS);
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { playedSounds.add(sound); }
    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    public void tick() {
        for (Entity entity : new ArrayList<>(entities)) if (!entity.isRemoved()) entity.tick();
        entities.removeIf(Entity::isRemoved);
    }
}
