/*
 * Reports three consent flags (eea, ad personalization and ad user data) to Adjust third-party
 * sharing and to the event logger, but only when the combination differs from the last one
 * reported. updateGoogleConsent derives the flags from the TCF purpose string in the default
 * shared preferences and from the stored GDPR timestamp, then calls trackIfNeeded. trackIfNeeded
 * compares a hash of the three flags with the hash kept on SharedPrefsStorage. Storage must be a
 * SharedPrefsStorage, because both methods cast to it.
 */
package pellevan.saykit.support;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.google.gson.JsonObject;

public final class ConsentAdjustTracker implements ConsentTracking, ConsentDelegate {

    public final ConsentDelegate delegate;

    public ConsentAdjustTracker(Components delegate) {
        this.delegate = delegate;
    }

    public final boolean hasGdprConsent() {
        // Consent counts as given when the runtime GDPR timestamp is above zero; zero or negative
        // means no consent. It reads RemoteConfigManager.config at call time, so it reflects
        // whichever config was swapped in most recently.
        return RemoteConfigManager.config.getRuntime().getGdprTimestamp() > 0;
    }

    public final void trackIfNeeded(
            ConsentChangeType consentChangeType,
            boolean eea,
            boolean adPersonalization,
            boolean adUserData
    ) {
        getLogger().log("[ConsentAdjust][trackIfNeeded] eea=" + eea + ", adPersonalization=" + adPersonalization + ", adUserData=" + adUserData);
        // Boolean.hashCode is 1231 for true and 1237 for false, so the three flags fold into one
        // int. With all three false: 31*1237+1237 = 39584, then 31*39584+1237 = 1228341.
        int hash = 31 * Boolean.valueOf(eea).hashCode() + Boolean.valueOf(adPersonalization).hashCode();
        hash = 31 * hash + Boolean.valueOf(adUserData).hashCode();
        // Returning here means a repeat call with an unchanged combination sends nothing to Adjust
        // or the event logger.
        if (hash == ((SharedPrefsStorage) getStorage()).consentAdjustHash) { return; }
        SharedPrefsStorage storage = (SharedPrefsStorage) getStorage();
        storage.consentAdjustHash = hash;
        // The hash is kept both in memory and under consent_adjust_hash in shared preferences. It
        // is stored before the Adjust call, so the combination counts as reported from this point
        // on.
        storage.components.getSharedPreferences().edit().putInt("consent_adjust_hash", hash).apply();
        getLogger().log("[ConsentAdjust][track] eea=" + eea + ", adPersonalization=" + adPersonalization + ", adUserData=" + adUserData);
        // Each flag goes into the google_dma granular option as the text form of 1 or 0, produced
        // by AnyKt.getAsString on the int.
        AdjustThirdPartySharing adjustThirdPartySharing = new AdjustThirdPartySharing(true);
        adjustThirdPartySharing.addGranularOption("google_dma", "eea", pellevan.shared.util.AnyKt.getAsString(eea ? 1 : 0));
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", pellevan.shared.util.AnyKt.getAsString(adPersonalization ? 1 : 0));
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", pellevan.shared.util.AnyKt.getAsString(adUserData ? 1 : 0));
        Adjust.trackThirdPartySharing(adjustThirdPartySharing);
        // The same three flags are also sent as a JSON object of booleans, for example eea true,
        // ad_personalization false, ad_user_data true. The code from consentChangeType travels
        // with them.
        JsonObject dataObject = new JsonObject();
        dataObject.addProperty("eea", eea);
        dataObject.addProperty("ad_personalization", adPersonalization);
        dataObject.addProperty("ad_user_data", adUserData);
        String data = dataObject.toString();
        EventSender.send(
                this.getEventLogger(),
                "sk_adjust_consent_permission",
                false,
                false,
                null,
                null,
                consentChangeType.getType(),
                0,
                0,
                0,
                data,
                null,
                null,
                3550
        );
    }

    public final void updateGoogleConsent(ConsentChangeType consentChangeType) {
        getLogger().log("[ConsentAdjust][updateGoogle]");
        // Reads the TCF purpose consent string, which has one character per purpose, with index 0
        // being purpose 1. It comes from the default shared preferences, not from the component's
        // own preferences.
        final String purposeConsentsOrNull = ((SharedPrefsStorage) getStorage()).components.getDefaultSharedPreferences().getString("IABTCF_PurposeConsents", null);
        // Appending seven zeros guarantees at least seven characters, so charAt(6) cannot throw. A
        // missing or short string therefore reads as denied for the absent purposes. For example,
        // null becomes 0000000, which makes both flags false.
        String purposeConsents = ((purposeConsentsOrNull == null) ? "" : purposeConsentsOrNull) + "0000000";
        // Ad personalization needs indexes 2 and 3 both set to 1, and ad user data needs indexes 0
        // and 6. For 1111111 both flags are true. For 1101111 personalization is false and ad user
        // data is true.
        boolean adPersonalization = purposeConsents.charAt(2) == '1' && purposeConsents.charAt(3) == '1';
        boolean adUserData = purposeConsents.charAt(0) == '1' && purposeConsents.charAt(6) == '1';
        trackIfNeeded(consentChangeType, hasGdprConsent(), adPersonalization, adUserData);
    }

    // delegation

    @Override
    public Logger getLogger() {
        return delegate.getLogger();
    }

    @Override
    public TrackingSettings getTrackingSettings() {
        return delegate.getTrackingSettings();
    }

    @Override
    public EventLogger getEventLogger() {
        return delegate.getEventLogger();
    }

    @Override
    public CommonPrefs getCommonPrefs() {
        return delegate.getCommonPrefs();
    }

    @Override
    public Storage getStorage() {
        return delegate.getStorage();
    }

}
