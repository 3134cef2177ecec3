/*
 * Runs child transformations back to back on one transformable. Each added child grows duration by
 * its totalDuration, so the chain lasts the sum of its parts. On each call the chain's elapsed
 * loop time goes to every child, reduced by the durations of the children before it, so each child
 * sees time measured from its own start.
 */
package dalvevio.malisiscorerevived.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link Transformation} that contains multiple {@link Transformation}s and linearly executes them one after the other.
 */
public class ChainedTransformation extends Transformation<ChainedTransformation>
{
    protected final List<Transformation<?>> listTransformations = new ArrayList<>();

    public ChainedTransformation(Transformation<?>... transformations)
    {
        addTransformations(transformations);
    }

    @Override
    public ChainedTransformation self()
    {
        return this;
    }

    public ChainedTransformation addTransformations(Transformation<?>... transformations)
    {
        for (Transformation<?> transformation : transformations)
        {
            duration += transformation.totalDuration();
            listTransformations.add(transformation);
        }
        return this;
    }

    @Override
    protected float completion(float elapsedTime)
    {
        float comp = super.completion(elapsedTime);
        // Once the base reports completion, loop time is pinned to duration, so doTransform hands
        // every child its full span of time.
        if (comp >= 1 && elapsedTimeCurrentLoop < duration)
        {
            elapsedTimeCurrentLoop = duration; //once complete, advance the loop time to the full duration
        }
        return comp;
    }

    @Override
    protected void doTransform(Transformable transformable, float comp)
    {
        if (listTransformations.isEmpty())
            return;

        float elapsed = this.elapsedTimeCurrentLoop;
        // Reversal mirrors the chain's elapsed time, clamped at 0: with a duration of 10 and 3
        // elapsed, the children are driven as if 7 had elapsed.
        if (reversed)
            elapsed = Math.max(0, duration - elapsed);

        // Example with children of 4 and 6 and 7 elapsed: the first child gets 7 and the second
        // gets 3. Every child is called, and a child that has not started yet receives a negative
        // time.
        for (Transformation<?> transformation : listTransformations)
        {
            transformation.transform(transformable, elapsed);
            elapsed -= transformation.totalDuration();
        }
    }
}
