// Stands in for the host (Minecraft): a block's position.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.Optional;

public record BlockPos(int x, int y, int z) {
    /** Saved as three ints. */
    public static final Codec<BlockPos> CODEC = Codec.of(pos -> new int[] {pos.x, pos.y, pos.z},
            data -> data instanceof int[] a && a.length == 3 ? Optional.of(new BlockPos(a[0], a[1], a[2])) : Optional.empty());

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos subtract(BlockPos other) {
        return offset(-other.x, -other.y, -other.z);
    }

    /** Positions here are never mutable, so this is the position itself. */
    public BlockPos immutable() {
        return this;
    }
}
