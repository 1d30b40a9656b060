/*
 * Static guards that throw with fixed messages; for example, checkParameter(null, "uri") throws
 * NullPointerException with "Parameter specified as non-null is null: uri", and throwUninitialized
 * always throws IllegalStateException.
 */
package nullsafety;

public final class Checks {
    private Checks() {
    }

    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void throwUninitialized(String property) {
        throw new IllegalStateException("lateinit property " + property + " has not been initialized");
    }
}
