/* Stand-in for AndroidX Lifecycle's registry, written from its callers: it keeps the last event handled. */
package androidx.lifecycle;

public class t_2 {
    public l_2 last;

    public void d(l_2 event) {
        this.last = event;
    }
}
