/*
 * Wraps a Runnable; perform runs it, and a null argument throws NullPointerException.
 */
package delegate;

public final class DeferredAction {
    public final Runnable action;

    public DeferredAction(Runnable action) {
        this.action = action;
    }

    public static void perform(DeferredAction deferred) {
        deferred.action.run();
    }
}
