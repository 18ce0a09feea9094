package net.peltetix.compass.support;

import java.util.Arrays;
import java.util.List;

public abstract class CollectionUtils extends BaseUtils {
    /**
     * With no arguments this returns the shared EmptyList; otherwise it returns a fixed-size list
     * backed by the argument array.
     */
    public static List listOf(Object... objArr) {
        if (objArr.length <= 0) {
            return EmptyList.INSTANCE;
        }
        List listAsList = Arrays.asList(objArr);
        listAsList.getClass();
        return listAsList;
    }

    public static List singletonList(Object obj) {
        return obj != null ? BaseUtils.listOfOne(obj) : EmptyList.INSTANCE;
    }

    public static final List emptyOrSingle(List list) {
        int size = list.size();
        // Size 0 maps to EmptyList and size 1 to a new one-element list; larger lists are returned
        // unchanged.
        return size != 0 ? size != 1 ? list : BaseUtils.listOfOne(list.get(0)) : EmptyList.INSTANCE;
    }

    public static void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
