/*
 * Starts MainActivity under Robolectric and prints the last URL loaded and an indented tree of the
 * content views, marking hidden ones; it asserts nothing.
 */
package com.omganeshservices.trafficms;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: Robolectric hosts MainActivity; prints the page loaded and the views. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Loaded: " + shadowOf(activity.web).getLastLoadedUrl());
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + (view.isShown() ? "" : " (hidden)"));
        // The pattern check runs again on each pass, so leaf views skip the loop; each level
        // indents two more spaces.
        for (int i = 0; view instanceof ViewGroup group && i < group.getChildCount(); i++) {
            print(group.getChildAt(i), indent + "  ");
        }
    }
}
