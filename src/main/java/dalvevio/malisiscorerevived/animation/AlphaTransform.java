/*
 * Animates the transformable's alpha between two values. The base transformation supplies a
 * completion value, doTransform mirrors it when reversed and writes the interpolated alpha, and
 * from and to return this so setup calls can be chained.
 */
package dalvevio.malisiscorerevived.animation;

/**
 * A {@link Transformation} that changes the alpha of the transformable.
 */
public class AlphaTransform extends Transformation<AlphaTransform>
{
    protected int fromAlpha;
    protected int toAlpha;

    public AlphaTransform(int fromAlpha, int toAlpha)
    {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    public AlphaTransform self()
    {
        return this;
    }

    public AlphaTransform from(int alpha)
    {
        fromAlpha = alpha;
        return this;
    }

    public AlphaTransform to(int alpha)
    {
        toAlpha = alpha;
        return this;
    }

    @Override
    protected void doTransform(Transformable transformable, float comp)
    {
        // Reversal is done by mirroring completion, so a comp of 0.25 becomes 0.75 and alpha runs
        // from toAlpha back toward fromAlpha.
        if (reversed)
        {
            comp = 1 - comp;
        }

        // The int cast truncates the value, and setAlpha then clamps it to 0..255.
        transformable.setAlpha((int) interpolate(fromAlpha, toAlpha, comp));
    }

}
