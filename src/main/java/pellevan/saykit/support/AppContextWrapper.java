/*
 * Implements AppContext by forwarding each getter to the Components object passed in. It holds no
 * state of its own beyond that delegate.
 */
package pellevan.saykit.support;

import pellevan.shared.common.AppInfo;

public final class AppContextWrapper implements AppContext {

    public final AppContext delegate;

    public AppContextWrapper(Components delegate) {
        this.delegate = delegate;
    }

    // delegation

    @Override
    public Logger getLogger() { return delegate.getLogger(); }

    @Override
    public AppInfo getAppInfo() { return delegate.getAppInfo(); }

    @Override
    public SessionInfo getSessionInfo() { return delegate.getSessionInfo(); }

}
