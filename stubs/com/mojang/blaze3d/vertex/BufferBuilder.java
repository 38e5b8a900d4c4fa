// Stand-in for Minecraft's BufferBuilder: keeps the transformed position of each finished vertex in place of a GPU buffer.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    public final List<Vector3f> vertices = new ArrayList<>();
    private Vector3f next;

    @Override
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        next = pose.transformPosition(x, y, z, new Vector3f());
        return this;
    }

    @Override public void m_5752_() { vertices.add(next); }
}
