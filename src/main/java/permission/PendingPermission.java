/*
 * An immutable holder of two untyped values; MainActivity keeps one in pendingLocation.
 */
package permission;

public final class PendingPermission {
    public final Object first;
    public final Object second;

    public PendingPermission(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
