package dalvevio.malisiscorerevived.util;

import net.minecraft.core.Direction;

public class DirectionUtils {
    /**
     * Quarter turns measured from SOUTH: EAST 1, NORTH 2, WEST 3. UP and DOWN fall to the default
     * of 0.
     */
    public static int getRotationCount(Direction direction) {
        return switch (direction) {
            case EAST -> 1;
            case SOUTH -> 0;
            case WEST -> 3;
            case NORTH -> 2;
            default -> 0;
        };
    }

    public static float getRotationAngle(Direction direction) {
        // Angle in degrees; for example WEST gives 3 × 90 = 270.
        return getRotationCount(direction) * 90;
    }

    /**
     * Vertical directions come back unchanged. Each step turns counterclockwise, and a count of 5
     * reduces to 1, so NORTH with 5 gives WEST.
     */
    public static Direction rotate(Direction direction, int count) {
        if (direction.getAxis() == Direction.Axis.Y)
            return direction;

        count = Math.floorMod(count, 4);
        for (int i = 0; i < count; i++) {
            direction = direction.getCounterClockWise();
        }

        return direction;
    }
}
