package net.peltetix.compass.support;

import com.google.common.base.Splitter;

import java.util.Iterator;

/**
 * <p>A strategy for splitting the input into smaller tokens.
 *
 */
public interface SplitStrategy {

    /**
     * Returns an {@code Iterator} over tokens in the given {@code value}.
     *
     * @param parser        the splitter
     * @param value         the input value to be split
     * @return an {@code Iterator} over tokens in the given {@code value}
     */
    Iterator iterator(Splitter parser, CharSequence value);

}
