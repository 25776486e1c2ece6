/*
 * Logs at INFO level; Arrays.toString shows nulls as null and Strings without quotes, as the
 * tests' expected lines show.
 */
package pellevan.saykit.support;

import android.util.Log;

import java.util.Arrays;

/**
 * Writes each event, its name and then its fields, as one log line under the tag EventLogger.
 */
public final class EventLogger {

    public void log(String name, Object... fields) {
        Log.i("EventLogger", name + " " + Arrays.toString(fields));
    }

}
