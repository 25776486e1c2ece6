/*
 * Calls the static impl method by reflection with the raw long and unboxes the result; a missing
 * method becomes an IllegalStateException.
 */
package pellevan.shared.platform;

/**
 * Reaches kotlin.time.Duration's members whose JVM names Java cannot spell.
 */
public final class Duration {

    public static long getInWholeMilliseconds(long rawValue) {
        try {
            return (long) kotlin.time.Duration.class.getMethod("getInWholeMilliseconds-impl", long.class).invoke(null, rawValue);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
    }

}
