/*
 * Reads System.nanoTime and keeps it as a Duration raw value; only the difference between two
 * readings has meaning.
 */
package pellevan.saykit.support;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import pellevan.shared.platform.CurrentDuration;

/**
 * Gives the monotonic now.
 */
public final class CurrentDurationProvider {

    public static CurrentDuration get() {
        return new CurrentDuration(DurationKt.toDuration(System.nanoTime(), DurationUnit.NANOSECONDS));
    }

}
