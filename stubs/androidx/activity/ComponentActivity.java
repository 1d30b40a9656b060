/* Stand-in for AndroidX's ComponentActivity: only its executor that runs a task once the screen is drawn. */
package androidx.activity;

public class ComponentActivity {
    public static class ReportFullyDrawnExecutorImpl {
        public Runnable currentRunnable;
    }
}
