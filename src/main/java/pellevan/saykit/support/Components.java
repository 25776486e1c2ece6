/*
 * Builds the SDK's object graph from a Context, an app key and a config URL, and serves it through
 * the delegate interfaces it implements, so each part asks Components for its peers instead of
 * making them. The constructor also publishes the instance in ConfigKeys.components, so static
 * lookups such as AppConfig and the ConfigKeys services resolve to the Components created last.
 * Construction order matters: SharedPrefsStorage and FirebaseConsentManager receive this while the
 * constructor is still running, and SharedPrefsStorage already reads preferences through
 * getSharedPreferences at that point.
 */
package pellevan.saykit.support;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import pellevan.shared.common.AppInfo;

/**
 * What a caller creates on its Context: creates and holds the SDK's parts and hands them to each
 * other.
 */
public final class Components implements AppContext, ConsentDelegate, ConsentContext, ConsentStateProvider, AnalyticsDelegate {

    public final Context context;

    public final String appKey;

    public final AppInfo appInfo;

    public final EventLogger eventLogger = new EventLogger();

    public final CrashReporter crashReporter = new CrashReporter();

    public final HttpClient httpClient = new HttpClient();

    public final FileStorage fileStorage;

    public final ConfigUrlProvider configUrlProvider;

    public final ConfigRequestFactory configRequestFactory;

    public final DispatcherProvider dispatcherProvider = new DispatcherProvider();

    public final SharedPrefsStorage storage;

    public final DeviceIdentity deviceIdentity;

    public final PlayerInfo playerInfo = new PlayerInfo();

    public final FirebaseConsentManager analyticsTracker;

    public Components(Context context, String appKey, String configUrl) {
        this.context = context;
        this.appKey = appKey;
        this.appInfo = new AppInfo(context);
        this.fileStorage = new FileStorage(context.getFilesDir());
        this.configUrlProvider = new ConfigUrlProvider(configUrl);
        // ConfigRequestFactory takes appInfo, so appInfo must be assigned before this line.
        this.configRequestFactory = new ConfigRequestFactory(appKey, appInfo);
        // Passing this before construction ends works because getSharedPreferences only needs
        // context, which is already set.
        this.storage = new SharedPrefsStorage(this);
        this.deviceIdentity = new DeviceIdentity(context);
        this.analyticsTracker = new FirebaseConsentManager(this);
        // Bitwise test of the host app's debuggable manifest flag; a non-debuggable build gives
        // false.
        DebugSettings.debugBuild = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // This is the last step, so static readers never see a half-built Components; a second
        // Components replaces the first for every ConfigKeys lookup.
        ConfigKeys.components = this;
    }

    /**
     * Registers a PowerSaveReceiver that gives the callback the power-save mode on each change.
     */
    public PowerSaveReceiver registerPowerSaveReceiver(PowerSaveModeCallback callback) {
        PowerSaveReceiver receiver = new PowerSaveReceiver(callback, new PowerManagerHolder(context));
        // The receiver stays registered on the context, so the caller keeps the returned receiver
        // in order to unregister it.
        context.registerReceiver(receiver, new IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
        return receiver;
    }

    /**
     * Where a consent tool writes its IABTCF_* keys.
     */
    public SharedPreferences getDefaultSharedPreferences() {
        // A different file from getSharedPreferences: the default preferences are shared with
        // whatever writes the IABTCF keys, while the saykit file belongs to the SDK.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        // The private saykit file, from which SharedPrefsStorage reads consent_adjust_hash.
        return context.getSharedPreferences("saykit", Context.MODE_PRIVATE);
    }

    @Override
    public Logger getLogger() { return DebugLogger.instance; }

    @Override
    public AppInfo getAppInfo() { return appInfo; }

    @Override
    public SessionInfo getSessionInfo() { return null; }

    @Override
    public TrackingSettings getTrackingSettings() { return null; }

    @Override
    public EventLogger getEventLogger() { return eventLogger; }

    @Override
    public CommonPrefs getCommonPrefs() { return null; }

    @Override
    public Storage getStorage() { return storage; }

    @Override
    public AnalyticsTracker getAnalyticsTracker() { return analyticsTracker; }

    @Override
    public RemoteSettings getRemoteSettings() { return null; }

    @Override
    public DeviceIdentity getDeviceIdentity() { return deviceIdentity; }

    @Override
    public PlayerInfo getPlayerInfo() { return playerInfo; }

    @Override
    public CrashReporter getCrashReporter() { return crashReporter; }

}
