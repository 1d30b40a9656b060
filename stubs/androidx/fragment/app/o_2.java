/* Stand-in for an AndroidX Fragment class (the owner of ComponentHolder's fragment constructor), written from its callers. */
package androidx.fragment.app;

public class o_2 {
}
