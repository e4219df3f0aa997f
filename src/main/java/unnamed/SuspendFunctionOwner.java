/*
 * The owner of a suspend function that ResumeContinuation calls again on resuming. Whoever runs
 * a suspend function this way hands its implementation in.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendFunctionOwner {

    /**
     * Returns the function's value, or the suspension marker when it suspends.
     */
    Object invoke(Object argument, Continuation<Object> continuation);
}
