/*
 * Declares accessors for the logger, app info and session info.
 */
package pellevan.saykit.support;

import pellevan.shared.common.AppInfo;

public interface AppContext {

    Logger getLogger();
    AppInfo getAppInfo();
    SessionInfo getSessionInfo();

}
