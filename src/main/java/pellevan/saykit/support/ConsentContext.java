/*
 * Declares accessors for event logging, logging, analytics tracking and remote settings.
 */
package pellevan.saykit.support;

public interface ConsentContext {

    EventLogger getEventLogger();
    Logger getLogger();
    AnalyticsTracker getAnalyticsTracker();
    RemoteSettings getRemoteSettings();

}
