/*
 * The base for event kinds; each subclass fixes a name and a numeric code at construction.
 */
package pellevan.saykit.support;

/**
 * A kind of event, with its name and numeric code.
 */
public abstract class EventType {

    public final String name;

    public final int code;

    public EventType(String name, int code) {
        this.name = name;
        this.code = code;
    }

}
