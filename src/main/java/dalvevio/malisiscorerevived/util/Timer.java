/*
 * Measures elapsed game ticks from a stored start tick. When the level is null, start and
 * setRelativeStart use tick 0, and elapsedTick returns 0 whatever the start is.
 */
package dalvevio.malisiscorerevived.util;

import net.minecraft.world.level.Level;

public class Timer {
    private long start;

    public Timer() {
        this(0);
    }

    public Timer(long start) {
        this.start = start;
    }

    public void start(Level level) {
        start = level != null ? level.getGameTime() : 0;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setRelativeStart(Level level, long offset) {
        // A positive offset puts the start in the future, so elapsedTick stays negative until that
        // many ticks have passed; for example, an offset of 20 gives -20 right away.
        start = (level != null ? level.getGameTime() : 0) + offset;
    }

    public long getStart() {
        return this.start;
    }

    public long elapsedTick(Level level) {
        return level != null ? level.getGameTime() - start : 0;
    }

    public float elapsedTime(Level level, float partialTick) {
        // Adds the fraction of the current tick to the whole elapsed ticks, so 12 ticks with
        // partialTick 0.5 gives 12.5.
        return elapsedTick(level) + partialTick;
    }

    @Override
    public String toString() {
        return "Timer[start=" + start + "]";
    }
}
