/*
 * Runs child transformations at the same time on one transformable. duration is the longest child
 * totalDuration, so children of 4 and 6 give 6. On each call every child receives the same elapsed
 * loop time and applies its own effect, in the order the children were added. Reversal is pushed
 * down to the children instead of being handled in doTransform.
 */
package dalvevio.malisiscorerevived.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link Transformation} that contains multiple {@link Transformation}s and executes them in parallel.
 */
public class ParallelTransformation extends Transformation<ParallelTransformation>
{
    protected final List<Transformation<?>> listTransformations = new ArrayList<>();

    public ParallelTransformation(Transformation<?>... transformations)
    {
        addTransformations(transformations);
    }

    @Override
    public ParallelTransformation self()
    {
        return this;
    }

    public ParallelTransformation addTransformations(Transformation<?>... transformations)
    {
        for (Transformation<?> transformation : transformations)
        {
            duration = Math.max(this.duration, transformation.totalDuration());
            listTransformations.add(transformation);
        }
        return this;
    }

    @Override
    protected float completion(float elapsedTime)
    {
        float comp = super.completion(elapsedTime);
        if (comp >= 1 && elapsedTimeCurrentLoop < duration)
        {
            // Pinning loop time to duration on completion gives every child the full time, so the
            // longest child also reaches its end state.
            elapsedTimeCurrentLoop = duration; //once complete, advance the loop time to the full duration
        }
        return comp;
    }

    @Override
    protected void doTransform(Transformable transformable, float comp)
    {
        for (Transformation<?> transformation : listTransformations)
        {
            transformation.transform(transformable, elapsedTimeCurrentLoop);
        }
    }

    @Override
    public ParallelTransformation reversed(boolean reversed)
    {
        // Only true has an effect: it sets reversed on each child already in the list. Children
        // added later keep their own setting, this object's own flag is not touched, and false
        // leaves everything as it is.
        if (!reversed)
        {
            return this;
        }

        for (Transformation<?> transformation : listTransformations)
        {
            transformation.reversed(true);
        }
        return this;
    }
}
