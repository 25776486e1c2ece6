package pellevan.saykit.support;

/**
 * Collects timing metrics.
 */
public interface Metrics {

}
