/*
 * Checks the client side of the angel. The renderer from ExampleServer fills a single buffer, for
 * the angel atlas texture, with one quad scaled and turned by yaw. The OBJ loader reads faces with
 * and without texture and normal data into one vertex list per group. A model file that does not
 * exist loads as null.
 */
package com.torrira.mod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.torrira.example.ExampleServer;
import com.torrira.mod.entity.ModEntityTypes;
import com.torrira.mod.entity.WeepingAngelEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class WeepingAngelRendererTest {
    /**
     * Compares each coordinate within 1e-4, because the matrix transforms leave float rounding in
     * the vertices.
     */
    private static void assertVertex(float x, float y, float z, Vector3f vertex) {
        assertEquals(x, vertex.x, 1e-4);
        assertEquals(y, vertex.y, 1e-4);
        assertEquals(z, vertex.z, 1e-4);
    }

    @Test
    void registeredRendererDrawsTheShippedModelScaledAndTurned() {
        WeepingAngelEntity angel = ModEntityTypes.WEEPING_ANGEL.get().m_20615_(new Level());
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // Yaw 90 gives the quarter turn checked below. The light value has no effect, since the
        // stub buffer keeps positions only.
        ExampleServer.angelRenderer().m_7392_(angel, 90, 1, new PoseStack(), buffers, 0);

        // RenderType is a record here, so a new one with the same texture is equal to the key of
        // the buffer the renderer filled.
        BufferBuilder buffer = buffers.buffers.get(RenderType.m_110458_(new ResourceLocation("weepingangels", "textures/entity/angel_atlas.png")));
        assertEquals(1, buffers.buffers.size());
        assertEquals(4, buffer.vertices.size());
        // 1680 x 5040 at 1/2100 is 0.8 x 2.4, turned a quarter round from the x axis onto the z axis
        assertVertex(0, 0, -0.4f, buffer.vertices.get(0));
        assertVertex(0, 2.4f, 0.4f, buffer.vertices.get(2));
    }

    @Test
    void readsFacesOfEveryFormIntoQuadsByGroup() {
        SimpleObjModel model = SimpleObjModel.load(Minecraft.m_91087_().m_91098_(), new ResourceLocation("weepingangels", "models/test/faces.obj"));
        assertEquals(2, model.groups.size());
        List<SimpleObjModel.Vertex> triangle = model.groups.get(0).vertices;
        List<SimpleObjModel.Vertex> quad = model.groups.get(1).vertices;
        // The triangle is stored as four vertices, its last repeating the third, so both groups
        // hold vertices in fours like the quad.
        assertEquals(4, triangle.size());
        assertEquals(4, quad.size());

        SimpleObjModel.Vertex plain = triangle.get(0), textured = triangle.get(1), lit = triangle.get(2), repeated = triangle.get(3);
        // A vertex given with no texture or normal reads them as zero.
        assertEquals(0, plain.u + plain.v + plain.nz);
        assertEquals(1, textured.u);
        assertEquals(0.75f, textured.v); // OBJ's v turned top-down
        assertEquals(0, textured.nz);
        assertEquals(1, lit.nz);
        assertEquals(2, lit.y);
        assertEquals(lit.x, repeated.x);
        assertEquals(lit.y, repeated.y);

        SimpleObjModel.Vertex full = quad.get(3);
        assertEquals(0, full.x);
        assertEquals(2, full.y);
        assertEquals(0, full.v);
        assertEquals(1, full.nz);
    }

    @Test
    void missingModelIsNull() {
        // The stub ResourceManager finds no such file on the classpath, so load returns null
        // instead of throwing.
        assertNull(SimpleObjModel.load(Minecraft.m_91087_().m_91098_(), new ResourceLocation("weepingangels", "models/entity/none.obj")));
    }
}
