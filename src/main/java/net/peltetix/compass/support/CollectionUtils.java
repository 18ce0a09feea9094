/*
 * Static helpers that build small lists and sets on top of Kotlin's collection functions, plus two
 * helpers that throw ArithmeticException for count or index overflow.
 */
package net.peltetix.compass.support;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public abstract class CollectionUtils {
    public static List listOf(Object... objArr) {
        if (objArr.length <= 0) {
            return CollectionsKt.emptyList();
        }
        // A non-empty argument array is wrapped by Arrays.asList, so the list is fixed-size and
        // shows later changes to that array.
        List listAsList = Arrays.asList(objArr);
        listAsList.getClass();
        return listAsList;
    }

    public static List singletonList(Object obj) {
        return obj != null ? CollectionsKt.listOf(obj) : CollectionsKt.emptyList();
    }

    public static final List emptyOrSingle(List list) {
        int size = list.size();
        // Size 0 gives the shared empty list and size 1 a fresh one-element list; any larger list
        // is returned itself.
        return size != 0 ? size != 1 ? list : CollectionsKt.listOf(list.get(0)) : CollectionsKt.emptyList();
    }

    public static Set toSet(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
