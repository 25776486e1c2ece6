package pellevan.saykit.support;

/**
 * Tells the wall-clock time.
 */
public interface Clock {

}
