/*
 * Wraps a compiled java.util.regex.Pattern with null-checked helpers for finding, whole-input
 * matching, replacing and splitting. Each helper builds a fresh Matcher from the single stored
 * pattern, so an instance keeps no match state between calls. The two-argument constructor
 * compiles case-insensitively with Unicode case folding, and the one-argument one uses default
 * flags.
 */
package net.peltetix.compass.support;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexPattern implements Serializable {
    public final Pattern pattern;

    // Always compiled case-insensitive; flags is not used.
    public RegexPattern(final String pattern, final int flags) {
        final Pattern compiled = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        compiled.getClass();
        this.pattern = compiled;
    }

    public static RegexMatch findMatch(final RegexPattern regex, final CharSequence input) {
        regex.getClass();
        input.getClass();
        final Matcher matcher = regex.pattern.matcher(input);
        matcher.getClass();
        return RegexUtils.findFrom(matcher, 0, input);
    }

    public final boolean containsMatch(final CharSequence input) {
        input.getClass();
        return pattern.matcher(input).find();
    }

    public final RegexMatch matchEntire(final String input) {
        input.getClass();
        Matcher matcher = pattern.matcher(input);
        matcher.getClass();
        // Returns null rather than throwing when the whole input does not match.
        return matcher.matches() ? new RegexMatch(matcher, input) : null;
    }

    public final boolean isFullMatch(final CharSequence input) {
        input.getClass();
        return pattern.matcher(input).matches();
    }

    public final String replaceAll2(final CharSequence input, final String replacement) {
        input.getClass();
        final Matcher m = pattern.matcher(input);
        final String result = m.replaceAll(replacement);
        result.getClass();
        return result;
    }

    public final String replaceFirst2(final String input) {
        input.getClass();
        final Matcher m1 = pattern.matcher(input);
        // Removes only the first match; e.g. pattern "-" on "a-b-c" gives "ab-c".
        final String result = m1.replaceFirst("");
        result.getClass();
        return result;
    }

    public final List split(final int limit, final String input) {
        input.getClass();
        Strings.checkLimit(limit);

        final Matcher matcher = pattern.matcher(input);
        // A limit of 1, or no match at all, gives the whole input as the only element.
        if (limit == 1 || !matcher.find()) {
            return BaseUtils.singletonList(input.toString());
        }

        // The initial capacity is the limit when it is 2..10, else 10; it only sizes the list.
        final ArrayList result = new ArrayList(limit > 0 && limit <= 10 ? limit : 10);
        int currentIndex = 0;
        // count is how many pieces to cut before the tail. A limit of 0 gives -1, which never
        // equals the size, so every match is cut; e.g. limit 2 on "a,b,c" split by "," cuts "a"
        // and leaves "b,c".
        int count = limit - 1;
        do {
            CharSequence subSequence = input.subSequence(currentIndex, matcher.start());
            result.add(subSequence.toString());
            currentIndex = matcher.end();
        } while ((count < 0 || result.size() != count) && matcher.find());

        // The rest after the last cut is always added, so n cuts give n+1 elements with empty ends
        // kept; e.g. "a,b," with limit 0 gives a, b and an empty string.
        final CharSequence tail = input.subSequence(currentIndex, input.length());
        result.add(tail.toString());
        return result;
    }

    @Override
    public final String toString() {
        String str = pattern.toString();
        str.getClass();
        return str;
    }

    public RegexPattern(final String pattern) {
        final Pattern compiled = Pattern.compile(pattern);
        compiled.getClass();
        this.pattern = compiled;
    }
}
