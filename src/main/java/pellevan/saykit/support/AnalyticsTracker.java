package pellevan.saykit.support;

/**
 * Reports to the analytics service.
 */
public interface AnalyticsTracker {

}
