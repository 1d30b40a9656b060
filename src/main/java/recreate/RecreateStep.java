/*
 * One step of the recreate sequence, run as a Runnable: kind 0 hands the token to
 * RecreateCallbacks, kind 1 unregisters them from the Application, and any other kind calls
 * ActivityThread's performStopActivity by reflection.
 */
package recreate;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public final class RecreateStep implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;
    public final boolean flag;

    /**
     * Note the argument order (first, kind, second); here flag is always false.
     */
    public RecreateStep(Object first, int kind, Object second) {
        this(first, second, kind, false);
    }

    public RecreateStep(Object first, Object second, int kind, boolean flag) {
        this.first = first;
        this.second = second;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                ((RecreateCallbacks) this.first).token = this.second;
                return;
            case 1:
                ((Application) this.first).unregisterActivityLifecycleCallbacks((RecreateCallbacks) this.second);
                return;
            default:
                try {
                    // The three-argument method, which takes "recreate" as the reason, is
                    // preferred; the two-argument one is the fallback.
                    if (Recreator.stopMethod != null) {
                        Recreator.stopMethod.invoke(this.first, this.second, this.flag, "recreate");
                    } else {
                        Recreator.legacyStopMethod.invoke(this.first, this.second, this.flag);
                    }
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException(e);
                }
        }
    }
}
