/*
 * Holds an immutable start and end time in milliseconds, with no ordering check.
 */
package pellevan.saykit.support;

public final class TimeInterval {
    public final long startMillis;
    public final long endMillis;

    public TimeInterval(long startMillis, long endMillis) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }
}
