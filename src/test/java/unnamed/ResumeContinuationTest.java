/*
 * Checks that `ResumeContinuation`, the frame that a suspend function keeps when it suspends,
 * calls its owner again on resume and passes the owner's value to the caller's completion. `owner`
 * follows the shape of a Kotlin suspend function. On a plain call, it makes the frame and returns
 * the suspension marker. When called again with its own frame, it returns the stored result
 * doubled. The chain is end ← caller ← frame, so resuming with 21 must deliver 42 to `end`.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import org.junit.Test;

public class ResumeContinuationTest {

    @Test
    public void resumingCallsTheOwnerAgainAndHandsItsValueToTheCompletion() {
        // An array lets the anonymous classes write back a value the test can read.
        Object[] delivered = new Object[1];
        Continuation<Object> end = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                delivered[0] = result;
            }
        };
        // The caller passes its result through unchanged, so the doubled value reaches `end` as
        // is.
        BaseContinuation caller = new BaseContinuation(end) {
            @Override
            public Object invokeSuspend(Object result) {
                return result;
            }
        };
        ResumeContinuation[] frame = new ResumeContinuation[1];
        SuspendFunctionOwner owner = new SuspendFunctionOwner() {
            @Override
            public Object invoke(Object argument, Continuation<Object> continuation) {
                // A set sign bit in `state` marks a frame that is being resumed; its `result` then
                // holds the value resumed with.
                if (continuation instanceof ResumeContinuation
                        && (((ResumeContinuation) continuation).state & Integer.MIN_VALUE) != 0) {
                    return (Integer) ((ResumeContinuation) continuation).result * 2;
                }
                frame[0] = new ResumeContinuation(this, (BaseContinuation) continuation);
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        };

        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), owner.invoke(null, caller));
        // Any low bits stand for where the function stopped; the check at 825 expects them kept,
        // with the sign bit added on resume.
        frame[0].state = 3;
        frame[0].resumeWith(21);

        assertEquals(42, delivered[0]);
        assertEquals(3 | Integer.MIN_VALUE, frame[0].state);
    }
}
