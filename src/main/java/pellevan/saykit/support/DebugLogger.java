/*
 * A shared singleton Logger that Components hands out. Each call checks DebugSettings.logEnabled
 * at the moment of logging, so turning logging on later takes effect at once.
 */
package pellevan.saykit.support;

import android.util.Log;

/**
 * Writes to android.util.Log under the configured tag while logging is enabled.
 */
public final class DebugLogger implements Logger {

    public static final DebugLogger instance = new DebugLogger();

    /**
     * Starts as SayKit until configure replaces it.
     */
    public String tag = DebugSettings.tag;

    public void configure(String tag, int level) {
        this.tag = tag;
    }

    @Override
    public void log(String message) {
        if (DebugSettings.getInstance().logEnabled) {
            Log.d(tag, message);
        }
    }

    @Override
    public void log(String message, Throwable throwable) {
        if (DebugSettings.getInstance().logEnabled) {
            Log.d(tag, message, throwable);
        }
    }

}
