/*
 * Holds an enabled flag, a handle, a thread-safe listener list and an owner, with kind recording
 * the owner's type. A MainActivity owner gives kind 0 and enabled true; the other constructor
 * gives kind 1 and enabled false.
 */
package app.web;

import androidx.activity.y_2;
import androidx.fragment.app.o_2;

import com.omganeshservices.trafficms.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ComponentHolder {
    public boolean enabled;
    public y_2 handle;
    public final CopyOnWriteArrayList listeners;

    public int kind;

    public Object owner;

    public ComponentHolder(boolean enabled) {
        this.enabled = enabled;
        this.listeners = new CopyOnWriteArrayList();
    }

    public ComponentHolder(MainActivity mainActivity) {
        this(true);
        this.kind = 0;
        this.owner = mainActivity;
    }

    public ComponentHolder(o_2 fragment) {
        this(false);
        this.kind = 1;
        this.owner = fragment;
    }
}
