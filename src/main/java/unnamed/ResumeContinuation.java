/*
 * Stores the value a suspended call resumes with, sets the sign bit of state, then calls
 * owner.invoke again with this object as the continuation.
 */
package unnamed;

public final class ResumeContinuation extends BaseContinuation {
    public final SuspendFunctionOwner owner;

    /**
     * invokeSuspend only ORs in the sign bit, so any lower bits already set are kept.
     */
    public int state;
    public Object result;

    public ResumeContinuation(SuspendFunctionOwner owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit to mark that the call is resuming
        this.state |= Integer.MIN_VALUE;

        return owner.invoke(null, this);
    }
}
