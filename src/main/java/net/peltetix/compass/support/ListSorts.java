/*
 * Sorts a list in natural order and leaves lists of under two elements untouched.
 */
package net.peltetix.compass.support;

import java.util.Collections;
import java.util.List;

public abstract class ListSorts extends AbstractSorter {


    public static void sort(List list) {
        if (list.size() > 1) {
            Collections.sort(list);
        }
    }
}
