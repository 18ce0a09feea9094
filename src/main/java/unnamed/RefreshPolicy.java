package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

// singleton
public final class RefreshPolicy {

    // refresh 1 hour before expiration
    private static final int EXPIRY_TIME = 3600;

    public static RefreshPolicy instance;

    public static final Pattern EMPTY_PATTERN = Pattern.compile("");

    public final ObserverScheduler config;

    public RefreshPolicy(ObserverScheduler config) {
        this.config = config;
    }

    public final boolean needsRefresh(TokenInfo tokenInfo) {
        return TextUtils.isEmpty(tokenInfo.accessToken) || tokenInfo.issuedAt + tokenInfo.expiresIn < System.currentTimeMillis() / 1000L + EXPIRY_TIME;
    }

}
