/*
 * Uses String.valueOf, so null becomes the text null instead of throwing.
 */
package pellevan.shared.util;

/**
 * Conversions of any value.
 */
public final class AnyKt {

    public static String getAsString(Object value) {
        return String.valueOf(value);
    }

}
