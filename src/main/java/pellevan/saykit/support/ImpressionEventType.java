/*
 * Defines an EventType whose constructor receives the label imp and 0.
 */
package pellevan.saykit.support;

public final class ImpressionEventType extends EventType {
    public ImpressionEventType() {
        super("imp", 0);
    }
}
