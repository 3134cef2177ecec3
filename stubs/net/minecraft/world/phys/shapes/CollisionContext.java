// Stands in for the host (Minecraft): who a shape is asked for; nothing here reads it.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {};
    }
}
