// Stand-in for Minecraft's BlockState: a block is air or solid.
package net.minecraft.world.level.block.state;

public enum BlockState {
    AIR, SOLID;

    public boolean m_60795_() { return this == AIR; }
}
