/*
 * Pairs an authority with its named roots; isInside matches whole segments, so /a/b/c is inside
 * /a/b but /a/bc is not.
 */
package provider;

import java.util.Map;

public final class RootPaths {
    public final String authority;
    public final Map roots;

    public RootPaths(String authority, Map roots) {
        this.authority = authority;
        this.roots = roots;
    }

    public static boolean isInside(String path, String root) {
        return path.equals(root) || path.startsWith(root.endsWith("/") ? root : root + "/");
    }
}
