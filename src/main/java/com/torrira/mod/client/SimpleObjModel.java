/*
 * Parses a Wavefront OBJ resource into groups of flat vertex lists that are drawn four at a time.
 * load reads the file line by line and fills shared tables of positions, texture coordinates and
 * normals. vertex then indexes those tables for each face corner, so a face can use only data
 * declared above it. A missing resource or a read error gives null, not a partial model.
 */
package com.torrira.mod.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class SimpleObjModel {
    /**
     * Groups are kept in file order, and each holds a multiple of four vertices, one quad per
     * face.
     */
    public final List<Group> groups = new ArrayList<>();

    public static class Group {
        public final List<Vertex> vertices = new ArrayList<>();
    }

    public static class Vertex {
        /**
         * Fields that are never set stay 0, so a corner without vt or vn gets u, v and normal all
         * 0.
         */
        public float x, y, z, u, v, nx, ny, nz;
    }

    // Lê v, vt, vn e f de um OBJ; cada face vira um quad (o triângulo repete o último vértice)
    public static SimpleObjModel load(ResourceManager manager, ResourceLocation location) {
        Optional<Resource> resource = manager.m_213713_(location);
        if (resource.isEmpty()) return null;

        List<float[]> positions = new ArrayList<>();
        List<float[]> uvs = new ArrayList<>();
        List<float[]> normals = new ArrayList<>();
        SimpleObjModel model = new SimpleObjModel();
        Group group = null;

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(resource.get().m_215507_(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Trimming first stops leading spaces from producing an empty first part; blank
                // lines and # comments fall to default.
                String[] parts = line.trim().split("\\s+");
                switch (parts[0]) {
                    case "v" -> positions.add(floats(parts));
                    case "vt" -> uvs.add(floats(parts));
                    case "vn" -> normals.add(floats(parts));
                    // Each g or o line starts a new group, even when the name repeats, and the
                    // name itself is not kept.
                    case "g", "o" -> model.groups.add(group = new Group());
                    case "f" -> {
                        // Faces that come before any g or o line go into an implicit first group.
                        if (group == null) model.groups.add(group = new Group());
                        // The index is capped at the last part, so f a b c gives a, b, c, c;
                        // corners past the fourth of a larger polygon are dropped.
                        for (int i = 1; i <= 4; i++) {
                            group.vertices.add(vertex(parts[Math.min(i, parts.length - 1)], positions, uvs, normals));
                        }
                    }
                    default -> { }
                }
            }
        } catch (IOException e) {
            // An IOException partway through discards the groups read so far.
            return null;
        }
        return model;
    }

    // Formatos v, v/vt, v//vn e v/vt/vn, índices a partir de 1
    private static Vertex vertex(String corner, List<float[]> positions, List<float[]> uvs, List<float[]> normals) {
        String[] index = corner.split("/");
        Vertex vertex = new Vertex();
        // Index n reads entry n-1: f 3/1/2 takes positions[2], uvs[0] and normals[1].
        float[] p = positions.get(Integer.parseInt(index[0]) - 1);
        vertex.x = p[0];
        vertex.y = p[1];
        vertex.z = p[2];
        // The empty check covers v//vn, where split gives an empty middle part.
        if (index.length > 1 && !index[1].isEmpty()) {
            float[] t = uvs.get(Integer.parseInt(index[1]) - 1);
            vertex.u = t[0];
            vertex.v = 1.0f - t[1]; // OBJ conta v de baixo para cima, o Minecraft de cima para baixo
        }
        // v/vt splits into only two parts, so it sets no normal; v//vn and v/vt/vn have three.
        if (index.length > 2) {
            float[] n = normals.get(Integer.parseInt(index[2]) - 1);
            vertex.nx = n[0];
            vertex.ny = n[1];
            vertex.nz = n[2];
        }
        return vertex;
    }

    private static float[] floats(String[] parts) {
        float[] values = new float[parts.length - 1];
        // Keeps every number after the keyword, so a vt line with three values stores all three,
        // though vertex reads only the first two.
        for (int i = 1; i < parts.length; i++) values[i - 1] = Float.parseFloat(parts[i]);
        return values;
    }
}
