/*
 * Draws the angel from one of several OBJ meshes picked each frame from the entity's synced MOVING
 * flag: ATTACK while it is set, IDLE otherwise. Each pose's mesh is loaded through SimpleObjModel
 * on first use and kept in a static map shared by every renderer instance. The render method
 * rotates by the entity yaw, scales by MODEL_SCALE, and writes every stored vertex with its own
 * position, UV and normal, constant 255 channel values and the packedLight passed in, all against
 * one atlas texture. If a mesh is null or has no groups, the superclass draws with the empty
 * DummyModel instead.
 */
package com.torrira.mod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.torrira.mod.entity.WeepingAngelEntity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class WeepingAngelRenderer extends LivingEntityRenderer<WeepingAngelEntity, DummyModel> {

    /**
     * Each mesh unit is divided by 2100, so a vertex at y = 4200 ends up 2 units above the entity
     * origin.
     */
    private static final float MODEL_SCALE = 1.0f / 2100.0f;
    /**
     * Applied after the scale, so it is measured in mesh units; at 0 the translate changes
     * nothing.
     */
    private static final float Y_OFFSET = 0.0f;
    /**
     * Added to 180 - entityYaw, so an entityYaw of 90 gives a rotation of 270 degrees, the same as
     * -90.
     */
    private static final float EXTRA_YAW_DEG = 180.0f;

    private enum Pose { IDLE, POINT, ATTACK }

    private static final Map<Pose, ResourceLocation> POSE_MODELS = new EnumMap<>(Pose.class);
    private static final ResourceLocation ATLAS = new ResourceLocation("weepingangels", "textures/entity/angel_atlas.png");
    /**
     * Filled lazily by getOrLoadModel. computeIfAbsent stores no null result, so a failed load is
     * attempted again on the next frame.
     */
    private static final Map<Pose, SimpleObjModel> MODEL_CACHE = new EnumMap<>(Pose.class);

    static {
        POSE_MODELS.put(Pose.IDLE,   new ResourceLocation("weepingangels", "models/entity/angel_idle.obj"));
        POSE_MODELS.put(Pose.POINT,  new ResourceLocation("weepingangels", "models/entity/angel_point.obj"));
        POSE_MODELS.put(Pose.ATTACK, new ResourceLocation("weepingangels", "models/entity/angel_attack.obj"));
    }

    public WeepingAngelRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new DummyModel(), 0f);
    }

    /**
     * Returns false for every angel, without checking anything about the entity.
     */
    @Override
    protected boolean m_6512_(WeepingAngelEntity entity) { return false; }

    @Override
    public ResourceLocation m_5478_(WeepingAngelEntity entity) {
        // Every pose uses this one texture, so all three meshes have to share its UV layout.
        return ATLAS;
    }

    @Override
    public void m_7392_(WeepingAngelEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        // The flag is set true by WeepingAngelEntity on each tick in which isWatchedByAnyPlayer
        // returns false.
        Pose pose = entity.isMoving() ? Pose.ATTACK : Pose.IDLE;

        SimpleObjModel model = getOrLoadModel(pose);
        if (model == null || model.groups.isEmpty()) {
            super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
            return;
        }

        // Paired with the call at the end of the method so the transforms below are undone. The
        // early return above happens before this call, so the two calls stay balanced.
        poseStack.m_85836_();

        // Alinhamento do modelo (não alterar)
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - entityYaw + EXTRA_YAW_DEG));

        poseStack.m_85841_(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);
        poseStack.m_252880_(0f, -Y_OFFSET, 0f);

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(ATLAS));

        // Both matrices are read after every transform, so each vertex position and normal already
        // includes the yaw rotation and the scale.
        Matrix3f nMat = poseStack.m_85850_().m_252943_();
        Matrix4f pMat = poseStack.m_85850_().m_252922_();

        // Vertices go out in the order the groups store them, with no index buffer and no per-face
        // logic here.
        for (SimpleObjModel.Group g : model.groups) {
            for (SimpleObjModel.Vertex v : g.vertices) {
                vc.m_252986_(pMat, v.x, v.y, v.z)
                  .m_6122_(255,255,255,255)
                  .m_7421_(v.u, v.v)
                  .m_86008_(OverlayTexture.f_118083_)
                  .m_85969_(packedLight)
                  .m_252939_(nMat, v.nx, v.ny, v.nz)
                  .m_5752_();
            }
        }

        poseStack.m_85849_();
    }

    private static SimpleObjModel getOrLoadModel(Pose pose) {
        // computeIfAbsent runs the load at most once per pose as long as it returns non-null. The
        // loader receives the location mapped to that pose in POSE_MODELS.
        return MODEL_CACHE.computeIfAbsent(pose, p ->
            SimpleObjModel.load(Minecraft.m_91087_().m_91098_(), POSE_MODELS.get(p))
        );
    }
}
