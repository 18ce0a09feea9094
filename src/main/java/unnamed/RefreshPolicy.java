/*
 * Decides whether a stored installation token needs refreshing.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

// singleton
public final class RefreshPolicy {

    // refresh 1 hour before expiration
    private static final int EXPIRY_TIME = 3600;

    public static RefreshPolicy instance;

    public static final Pattern EMPTY_PATTERN = Pattern.compile("");

    public final com.google.firebase.installations.time.Clock config;

    public RefreshPolicy(com.google.firebase.installations.time.Clock config) {
        this.config = config;
    }

    public final boolean needsRefresh(com.google.firebase.installations.local.PersistedInstallationEntry tokenInfo) {
        // True when there is no token or it expires within the next hour: a token created at 1000
        // with 3600 seconds expires at 4600, and that triggers a refresh once the current epoch
        // second passes 1000.
        return TextUtils.isEmpty(tokenInfo.getAuthToken()) || tokenInfo.getTokenCreationEpochInSecs() + tokenInfo.getExpiresInSecs() < System.currentTimeMillis() / 1000L + EXPIRY_TIME;
    }

}
