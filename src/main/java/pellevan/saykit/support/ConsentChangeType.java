/*
 * A one-method interface, so a lambda can supply the type.
 */
package pellevan.saykit.support;

/**
 * How consent changed; the type is the value written into consent events.
 */
public interface ConsentChangeType {

    int getType();

}
