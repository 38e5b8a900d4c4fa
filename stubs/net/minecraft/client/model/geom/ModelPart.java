// Stand-in for Minecraft's ModelPart: the stand-in bakes no cubes.
package net.minecraft.client.model.geom;

public class ModelPart {
}
