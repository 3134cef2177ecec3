package dalvevio.malisiscorerevived.animation;

/**
 * A change applied to a {@link Transformable} over time, in ticks: it waits out its delay, then runs its duration
 * once per loop.
 */
public abstract class Transformation<T extends Transformation<T>>
{
    protected int duration;
    protected int delay;
    protected int loops = 1;
    protected boolean reversed;
    /** The time into the current loop, set by {@link #completion(float)}. */
    protected float elapsedTimeCurrentLoop;

    public abstract T self();

    protected abstract void doTransform(Transformable transformable, float comp);

    public T duration(int duration)
    {
        this.duration = duration;
        return self();
    }

    public T delay(int delay)
    {
        this.delay = delay;
        return self();
    }

    public T loops(int loops)
    {
        this.loops = loops;
        return self();
    }

    public T reversed(boolean reversed)
    {
        this.reversed = reversed;
        return self();
    }

    /**
     * The whole time taken, the delay and every loop included; for example, a delay of 5 and two loops of 10 give
     * 25.
     */
    public int totalDuration()
    {
        return delay + duration * loops;
    }

    /**
     * Returns the completion 0..1 of the current loop, and 1 once every loop has run. Reversal is left to the
     * subclasses.
     */
    protected float completion(float elapsedTime)
    {
        elapsedTime -= delay;
        elapsedTimeCurrentLoop = duration > 0 ? elapsedTime % duration : 0;
        if (elapsedTime >= duration * loops)
            return 1;
        return elapsedTimeCurrentLoop / duration;
    }

    public void transform(Transformable transformable, float elapsedTime)
    {
        // Nothing is applied before the start, so a chain's later children wait for their turn; once finished,
        // the completion stays 1 and the end state holds.
        if (elapsedTime < delay)
            return;
        doTransform(transformable, completion(elapsedTime));
    }

    protected float interpolate(float from, float to, float comp)
    {
        return from + (to - from) * comp;
    }
}
