/*
 * A placeholder model for the angel. Its mesh holds one child part named "nub" built from all-zero
 * numbers on a 1 by 1 layer, and both overridden methods have empty bodies. WeepingAngelRenderer
 * hands it to its superclass and only reaches that superclass render when no OBJ pose mesh is
 * usable.
 */
package com.torrira.mod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.torrira.mod.entity.WeepingAngelEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class DummyModel extends EntityModel<WeepingAngelEntity> {
    private final ModelPart root;

    public DummyModel() {
        // The part is built once per instance, from the same layer definition that createBodyLayer
        // returns to any other caller.
        this.root = createBodyLayer().m_171564_();
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // This is the only part added, and every numeric argument to its cube builder is zero.
        root.m_171599_("nub", CubeListBuilder.m_171558_().m_171514_(0,0).m_171481_(0,0,0, 0,0,0), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 1, 1);
    }

    @Override public void m_6973_(WeepingAngelEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}
    @Override public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {}
    /**
     * Returns the part built in the constructor; nothing in this class replaces it afterwards.
     */
    public ModelPart getRoot() { return root; }
}
