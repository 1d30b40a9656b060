/* Stand-in for AndroidX Lifecycle's Lifecycle, written from its callers: only the events they send. */
package androidx.lifecycle;

public abstract class Lifecycle {
    public enum Event {
        ON_PAUSE, ON_STOP
    }
}
