/*
 * Passes one event's eleven values to the logger in a fixed order, and that order becomes the
 * order inside the logged brackets.
 */
package pellevan.saykit.support;

/**
 * Sends one event through the event logger.
 */
public final class EventSender {

    /**
     * The mask only marks the arguments that the caller left at their defaults; those are the
     * values passed, so every value goes on as it is.
     */
    public static void send(
            EventLogger eventLogger,
            String name,
            boolean flag1,
            boolean flag2,
            String text1,
            String text2,
            int number1,
            int number2,
            int number3,
            int number4,
            String data,
            String error,
            String text3,
            int mask
    ) {
        // The values are boxed into the varargs array in this order: the flags first, then the
        // texts and numbers, and text3 last.
        eventLogger.log(name, flag1, flag2, text1, text2, number1, number2, number3, number4, data, error, text3);
    }

}
