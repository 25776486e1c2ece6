/*
 * Wraps the raw long from CurrentDurationProvider; only the comparison of two values has meaning,
 * since one value alone has no epoch.
 */
package pellevan.shared.platform;

/**
 * A monotonic point in time, as the raw value of a kotlin.time.Duration.
 */
public final class CurrentDuration {

    public final long value;

    public CurrentDuration(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

}
