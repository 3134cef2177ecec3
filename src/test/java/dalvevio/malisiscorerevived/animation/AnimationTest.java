/*
 * Times the animation classes: single alpha transforms with delay, loops and reversal, then chains
 * and parallels of them, then the pose and alpha operations of Transformable. One shared
 * Transformable is reset to a sentinel alpha before each reading, so a test can tell whether a
 * transformation applied anything at all.
 */
package dalvevio.malisiscorerevived.animation;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class AnimationTest {
    private final Transformable transformable = new Transformable(new PoseStack());

    /** The alpha after the transformation at that time; 99 means it applied nothing. */
    private int alphaAt(Transformation<?> transformation, float time) {
        // The transformable persists across calls, so resetting it keeps one reading from leaking
        // into the next.
        transformable.setAlpha(99);
        transformation.transform(transformable, time);
        return transformable.getAlpha();
    }

    @Test
    void alphaRunsOverTimeWithDelayLoopsAndReversal() {
        AlphaTransform alpha = new AlphaTransform(0, 255).duration(20);
        assertEquals(0, alphaAt(alpha, 0));
        // At 10 of 20 ticks the completion is 0.5, and 0 + 255 × 0.5 = 127.5 reads back as 127.
        assertEquals(127, alphaAt(alpha, 10));
        assertEquals(255, alphaAt(alpha, 20));
        // Past the end the completion stays 1, so the end value holds.
        assertEquals(255, alphaAt(alpha, 50));
        alpha.reversed(true);
        assertEquals(255, alphaAt(alpha, 0));
        assertEquals(0, alphaAt(alpha, 20));

        AlphaTransform delayed = new AlphaTransform(0, 200).duration(10).delay(5).loops(2);
        assertEquals(25, delayed.totalDuration());
        assertEquals(99, alphaAt(delayed, -1));
        // Until the delay of 5 ticks has passed, nothing is applied.
        assertEquals(99, alphaAt(delayed, 4));
        assertEquals(0, alphaAt(delayed, 5));
        // At 20, 15 ticks have run since the delay, so the current loop is at 5 of 10: half of
        // 200.
        assertEquals(100, alphaAt(delayed, 20));
        // At 25 the 20 elapsed ticks cover both loops, so the completion is 1.
        assertEquals(200, alphaAt(delayed, 25));
    }

    @Test
    void aChainPlaysItsChildrenInTurn() {
        ChainedTransformation chain = new ChainedTransformation(new AlphaTransform(0, 100).duration(10),
                new AlphaTransform(100, 200).duration(10));
        assertEquals(20, chain.totalDuration());
        // At 5 the first child is half done; at 15 the second child is 5 ticks in, which gives
        // 150.
        assertEquals(50, alphaAt(chain, 5));
        assertEquals(150, alphaAt(chain, 15));
        assertEquals(200, alphaAt(chain, 40));
        chain.reversed(true);
        // Reversed, the chain plays from its end: the second child runs first, backwards.
        assertEquals(200, alphaAt(chain, 0));
        assertEquals(150, alphaAt(chain, 5));
        assertEquals(0, alphaAt(chain, 20));
        // An empty chain applies nothing.
        assertEquals(99, alphaAt(new ChainedTransformation(), 5));
    }

    @Test
    void aParallelPlaysItsChildrenTogether() {
        // The second child's delay of 10 makes the total 20, the longest child, rather than a sum.
        ParallelTransformation parallel = new ParallelTransformation(new AlphaTransform(0, 100).duration(10),
                new AlphaTransform(100, 200).duration(10).delay(10));
        assertEquals(20, parallel.totalDuration());
        assertEquals(50, alphaAt(parallel, 5));
        // At 15 the first child has finished at 100, and the second child, applied after it, sets
        // 150.
        assertEquals(150, alphaAt(parallel, 15));
        assertEquals(200, alphaAt(parallel, 30));
        parallel.reversed(true);
        // Reversed at 0, the first child gives 100 while the delayed second child applies nothing.
        // At 20 both have finished, and the second child's reversed end of 100 is applied last.
        assertEquals(100, alphaAt(parallel, 0));
        assertEquals(100, alphaAt(parallel, 20));
    }

    private static void assertMoves(PoseStack stack, float x, float y, float z, Vector3f expected) {
        Vector3f moved = stack.last().pose().transformPosition(x, y, z, new Vector3f());
        assertTrue(moved.equals(expected, 1e-5f), () -> moved + " is not " + expected);
    }

    @Test
    void transformableMovesThePoseAboutAnOriginAndClampsAlpha() {
        PoseStack stack = new PoseStack();
        Transformable.centered(stack);
        assertMoves(stack, 0, 0, 0, new Vector3f(0.5f, 0.5f, 0.5f));

        stack = new PoseStack();
        new Transformable(stack).translate(1, 2, 3);
        assertMoves(stack, 0, 0, 0, new Vector3f(1, 2, 3));

        stack = new PoseStack();
        new Transformable(stack).rotate(90, 0, 1, 0, 0.5f, 0, 0.5f);
        // Rotating 90° about Y around (0.5, 0, 0.5) carries the corner at the origin to (0, 0, 1).
        assertMoves(stack, 0, 0, 0, new Vector3f(0, 0, 1));

        stack = new PoseStack();
        new Transformable(stack).scale(2, 2, 2, 0.5f, 0.5f, 0.5f);
        // Scaling by 2 about the block centre moves (1, 1, 1) to 0.5 + 0.5 × 2 = 1.5 on each axis.
        assertMoves(stack, 1, 1, 1, new Vector3f(1.5f, 1.5f, 1.5f));
        stack = new PoseStack();
        new Transformable(stack).scale(0, 1, 1, 0, 0, 0);
        // A scale factor of zero is stored as 0.0001 instead.
        assertEquals(0.0001f, stack.last().pose().m00());

        transformable.setAlpha(300);
        // Alpha is clamped to 0..255, and its float form follows the clamped value.
        assertEquals(255, transformable.getAlpha());
        transformable.setAlpha(-5);
        assertEquals(0f, transformable.getAlphaF());
    }
}
