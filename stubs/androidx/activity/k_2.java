/* Stand-in for an AndroidX Activity class holding a runnable that waits for the screen to be drawn, written from its callers. */
package androidx.activity;

public class k_2 {
    public Runnable b;
}
