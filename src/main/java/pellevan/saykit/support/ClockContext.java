/*
 * Declares accessors for metrics, logging, the current duration, event logging, a TimeDiffer and a
 * clock.
 */
package pellevan.saykit.support;

import pellevan.shared.common.TimeDiffer;
import pellevan.shared.platform.CurrentDuration;

public interface ClockContext {

    Metrics getMetrics();
    Logger getLogger();
    CurrentDuration getCurrentDuration();
    EventLogger getEventLogger();
    TimeDiffer getTimeDiffer();
    Clock getClock();

}
