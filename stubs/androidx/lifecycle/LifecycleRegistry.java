/* Stand-in for AndroidX's LifecycleRegistry: it keeps the last event handled. */
package androidx.lifecycle;

public class LifecycleRegistry extends Lifecycle {
    public Event last;

    public void handleLifecycleEvent(Event event) {
        this.last = event;
    }
}
