/*
 * On initialize, records the device's current offset from UTC in minutes and a lowercase
 * language-country tag from the default locale. Both getters check initialization before they
 * return a value.
 */
package net.peltetix.compass.support;

import java.util.Calendar;
import java.util.Locale;

public final class LocaleOffsetInfo extends InitializableBase2 {
    public long offsetMinutes;
    public String localeTag;

    public LocaleOffsetInfo(InitContext initContext) {
        super(initContext, 0);
    }

    @Override
    public final boolean initialize() {
        Calendar calendar = Calendar.getInstance();
        // Zone offset plus daylight-saving offset, in minutes
        this.offsetMinutes = (calendar.get(16) + calendar.get(15)) / 60000L;
        Locale locale = Locale.getDefault();
        // Lowercasing with a fixed English locale avoids locale-specific case rules, such as the
        // Turkish dotted and dotless i.
        Locale targetLocale = Locale.ENGLISH;
        String language = locale.getLanguage().toLowerCase(targetLocale);
        String country = locale.getCountry().toLowerCase(targetLocale);
        StringBuilder sb = new StringBuilder(String.valueOf(language).length() + 1 + String.valueOf(country).length());
        sb.append(language);
        sb.append('-');
        // An empty country still keeps the hyphen, which gives a tag such as en-.
        sb.append(country);
        this.localeTag = sb.toString();
        return false;
    }

    public final long getOffsetMinutes() {
        checkInitialized();
        return this.offsetMinutes;
    }

    public final String getLocaleTag() {
        checkInitialized();
        return this.localeTag;
    }
}
