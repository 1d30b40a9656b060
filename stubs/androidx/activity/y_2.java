/* Stand-in for an AndroidX Activity class (the type of ComponentHolder.handle), written from its callers. */
package androidx.activity;

public class y_2 {
}
