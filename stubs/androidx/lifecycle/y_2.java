/* Stand-in for AndroidX Lifecycle's process lifecycle owner, written from its callers. */
package androidx.lifecycle;

public class y_2 {
    public int a;
    public int b;
    public boolean c_2;
    public boolean d;
    public final t_2 f = new t_2();
}
