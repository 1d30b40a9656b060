/* Stand-in for AndroidX Lifecycle's registry, written from its callers: it keeps the last event handled. */
package androidx.lifecycle;

public class LifecycleRegistry extends Lifecycle {
    public Event last;

    public void handleLifecycleEvent(Event event) {
        this.last = event;
    }
}
