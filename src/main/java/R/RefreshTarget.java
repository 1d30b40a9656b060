/*
 * Declares no methods, so it only marks the types that implement it.
 */
package R;

public interface RefreshTarget {
}
