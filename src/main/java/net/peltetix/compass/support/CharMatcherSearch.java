/*
 * Split iterator that finds the next separator by testing each character of the input, one at a
 * time, against the holder's character predicate.
 */
package net.peltetix.compass.support;

public final class CharMatcherSearch extends SplitIterator {
    public final MatcherHolder matcherOwner;

    public CharMatcherSearch(MatcherHolder matcherHolder, SplitterConfig splitterConfig, CharSequence charSequence) {
        super(splitterConfig, charSequence);
        this.matcherOwner = matcherHolder;
    }

    @Override
    public final int indexOfMatch(int i) {
        CharPredicate predicate = (CharPredicate) this.matcherOwner.matcher;
        CharSequence charSequence = this.input;
        int length = charSequence.length();
        // The start index is checked against the input length before any character is read.
        IndexChecks.checkPosition(i, length);
        while (i < length) {
            if (predicate.matches(charSequence.charAt(i))) {
                return i;
            }
            i++;
        }
        // -1 means that no character from i to the end matched.
        return -1;
    }
}
