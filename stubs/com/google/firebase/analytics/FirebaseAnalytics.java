// Stand-in for Firebase Analytics: keeps consent and user id, sends nothing.
package com.google.firebase.analytics;

import com.google.android.gms.tasks.Task;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for FirebaseAnalytics; the app instance id is made once and withheld while
 * analytics-storage consent is denied.
 */
public final class FirebaseAnalytics {

    /**
     * Consent purposes.
     */
    public enum ConsentType { ANALYTICS_STORAGE }

    /**
     * Consent answers.
     */
    public enum ConsentStatus { GRANTED, DENIED }

    public final Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);

    public final String appInstanceId = UUID.randomUUID().toString();

    public String userId;

    public Task<String> getAppInstanceId() {
        if (consent.get(ConsentType.ANALYTICS_STORAGE) == ConsentStatus.DENIED) {
            return new Task<>(null, new IllegalStateException("analytics storage consent denied"));
        }
        return new Task<>(appInstanceId, null);
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        consent.putAll(consentSettings);
    }

    public void setUserId(String id) {
        userId = id;
    }

}
