/* Stand-in for an AndroidX Fragment class: the owner in ComponentHolder's fragment constructor. */
package androidx.fragment.app;

public class o_2 {
}
