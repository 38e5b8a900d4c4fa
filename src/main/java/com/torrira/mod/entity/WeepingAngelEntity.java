/*
 * A hostile mob that advances only while no player can see it. On every tick it tests each player
 * within 48 of it against a 100 degree view cone and a block ray; if any test passes, it clears
 * its horizontal motion and publishes WATCHED true and MOVING false. Otherwise it publishes MOVING
 * true. Once every seven unwatched ticks it then looks for a player within 40, attacks at a
 * distance of 2.2 or less, or else steps up to 3 toward the player onto a block found by a short
 * vertical scan. The renderer reads the two synced flags to choose a pose.
 */
package com.torrira.mod.entity;

import com.torrira.mod.LookHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class WeepingAngelEntity extends Monster {

    private static final EntityDataAccessor<Boolean> WATCHED =
            SynchedEntityData.m_135353_(WeepingAngelEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> MOVING =
            SynchedEntityData.m_135353_(WeepingAngelEntity.class, EntityDataSerializers.f_135035_);

    private static final double FOV_DEGREES = 100.0;
    private static final double WATCH_RANGE = 48;
    private static final double HUNT_RANGE = 40.0;                 // caça
    private static final int MOVE_INTERVAL = 6;                    // ticks entre passos
    private static final double STEP_DISTANCE = 3.0;

    private static final double ATTACK_RANGE = 2.2;

    /**
     * Counts down the ticks left before the next action. Any tick in which the angel is watched
     * resets it to MOVE_INTERVAL.
     */
    private int moveCooldown = 0;

    public WeepingAngelEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 10; // experiência concedida ao morrer
    }

    public static AttributeSupplier.Builder createAttributes() {
        // One attribute value reuses HUNT_RANGE, so it matches the radius of the player search in
        // the tick.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22279_, 0.0) // só se desloca por teleporte
                .m_22268_(Attributes.f_22277_, HUNT_RANGE)
                .m_22268_(Attributes.f_22284_, 6.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Both flags start false, so a new angel renders in the IDLE pose until its first tick
        // sets them.
        this.f_19804_.m_135372_(WATCHED, false);
        this.f_19804_.m_135372_(MOVING, false);
    }

    @Override
    protected void m_8099_() {
        // FloatGoal is the only goal. All hunting and attacking is driven from the tick method
        // below.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
    }

    public boolean isWatched() { return this.f_19804_.m_135370_(WATCHED); }
    public boolean isMoving()  { return this.f_19804_.m_135370_(MOVING); }

    @Override
    public void m_8024_() {
        super.m_8024_();
        boolean watched = isWatchedByAnyPlayer();
        this.f_19804_.m_135381_(WATCHED, watched);

        if (watched) {
            this.m_21573_().m_26573_();
            // Only the y component of the current motion is kept; x and z are set to 0.
            this.m_20334_(0.0, this.m_20184_().f_82480_, 0.0);
            this.f_19804_.m_135381_(MOVING, false);
            // Reinicia pequeno atraso para evitar “piscar” imediato
            this.moveCooldown = MOVE_INTERVAL;
            return;
        }

        // NÃO está sendo vigiado -> caçar e atacar se possível
        this.f_19804_.m_135381_(MOVING, true);

        // Cadenciar movimentação
        if (this.moveCooldown > 0) {
            // Starting from 6, the ticks with 6, 5, 4, 3, 2 and 1 only decrement, so the seventh
            // tick acts. The angel therefore acts once every 7 unwatched ticks.
            this.moveCooldown--;
            return;
        }
        // The cooldown is reset before the target search, so a tick that finds no target still
        // uses up a full interval.
        this.moveCooldown = MOVE_INTERVAL;

        // Procura alvo
        Player target = this.m_9236_().m_45930_(this, HUNT_RANGE);
        if (target == null || target.m_5833_()) return;

        // The angel attacks when this distance is at most 2.2; anything farther leads to a step.
        double dist = this.m_20270_(target);
        if (dist <= ATTACK_RANGE) {
            this.m_7327_(target);
            return;
        }

        // Ainda fora do alcance: faz um passo rápido em direção ao alvo (se não estiver visto)
        if (isWatchedByAnyPlayer()) return;

        teleportTowards(target);
    }

    private void teleportTowards(Player target) {
        Vec3 from = this.m_20182_();
        Vec3 to = target.m_20182_();
        Vec3 dir = to.m_82546_(from);
        double len = dir.m_82553_();
        // Prevents dividing by a near-zero length when both positions coincide.
        if (len < 0.001) return;

        // The step is min(3, max(0, len - 1)), which keeps the angel about 1 short of the target.
        // A length of 10 gives a step of 3, 2.5 gives 1.5, and 0.8 gives 0, so the search starts
        // in the angel's own block.
        dir = dir.m_82490_(Math.min(STEP_DISTANCE, Math.max(0.0, len - 1.0)) / len);
        double nx = from.f_82479_ + dir.f_82479_;
        double ny = from.f_82480_ + dir.f_82480_;
        double nz = from.f_82481_ + dir.f_82481_;

        BlockPos base = BlockPos.m_274561_(nx, ny, nz);
        // If no spot in the scanned column qualifies, the step is skipped and the angel stays put
        // until the next interval.
        BlockPos landing = findLandingSpot(base);
        if (landing == null) return;

        // The +0.5 on the first and third coordinates places the angel in the middle of the chosen
        // block's column.
        this.m_6021_(landing.m_123341_() + 0.5, landing.m_123342_(), landing.m_123343_() + 0.5);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12442_, SoundSource.HOSTILE, 0.6f, 0.6f);
        // Reforça olhar para o alvo
        LookHelper.lookAt(this, target, 360, 360);
    }

    private BlockPos findLandingSpot(BlockPos near) {
        Level level = this.m_9236_();
        // Checks dy values 0, -1, -2 and -3 first, then 1, 2 and 3, so lower spots win; the first
        // candidate that qualifies is returned.
        for (int dy = 0; dy >= -3; dy--) {
            BlockPos candidate = near.m_7918_(0, dy, 0);
            if (hasRoomAt(level, candidate)) return candidate;
        }
        for (int dy = 1; dy <= 3; dy++) {
            BlockPos candidate = near.m_7918_(0, dy, 0);
            if (hasRoomAt(level, candidate)) return candidate;
        }
        return null;
    }

    private boolean hasRoomAt(LevelReader level, BlockPos pos) {
        // The candidate and its m_7494_ neighbour must pass the m_60795_ test, and its m_7495_
        // neighbour must fail it.
        return level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_()
                && !level.m_8055_(pos.m_7495_()).m_60795_();
    }

    private boolean isWatchedByAnyPlayer() {
        for (Player p : m_9236_().m_6907_()) {
            if (p.m_5833_()) continue;
            // Compares squared distances, so 48 becomes 2304 and no square root is needed.
            if (p.m_20280_(this) > WATCH_RANGE * WATCH_RANGE) continue;
            if (playerCanSee(p)) return true;
        }
        return false;
    }

    private boolean playerCanSee(Player player) {
        Vec3 eye = player.m_20299_(1.0f);
        Vec3 toAngel = this.m_20299_(1.0f).m_82546_(eye);
        double dist = toAngel.m_82553_();
        // If the eye points coincide, the angel counts as seen.
        if (dist < 0.001) return true;

        Vec3 toAngelNorm = toAngel.m_82490_(1.0 / dist);
        Vec3 look = player.m_20252_(1.0f);
        double dot = look.m_82526_(toAngelNorm);
        // Half of 100 degrees is 50, and cos 50 is about 0.643. An angel 60 degrees off the look
        // direction gives a dot product of 0.5, so it falls outside the cone.
        double cosHalfFov = Math.cos(Math.toRadians(FOV_DEGREES / 2.0));
        if (dot < cosHalfFov) return false;

        HitResult hr = m_9236_().m_45547_(new ClipContext(
                eye, this.m_20299_(1.0f),
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, player));
        // The ray runs from the player's eye to the angel's eye point. Only blocks with collider
        // shapes stop it, and fluids are ignored, so the angel counts as seen only when nothing
        // blocks that single line.
        return hr.m_6662_() == HitResult.Type.MISS;
    }

    /**
     * These four overrides return constants and ignore every argument they receive.
     */
    public boolean m_142535_(float fall, float mult, DamageSource src) { return false; }
    public boolean m_6094_() { return false; }
    public boolean m_5825_() { return true; }
    public boolean m_6052_() { return false; }

}
