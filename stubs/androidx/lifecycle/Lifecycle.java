/* Stand-in for AndroidX's Lifecycle: only the events sent. */
package androidx.lifecycle;

public abstract class Lifecycle {
    public enum Event {
        ON_PAUSE, ON_STOP
    }
}
