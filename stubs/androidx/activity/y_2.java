/* Stand-in for an AndroidX Activity class: the type of ComponentHolder.handle. */
package androidx.activity;

public class y_2 {
}
