/*
 * An empty interface with no methods; implementing it adds no behaviour.
 */
package R;

public interface ChooserCallback {
}
