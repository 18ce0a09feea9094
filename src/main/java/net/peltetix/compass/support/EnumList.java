/*
 * A read-only list view that turns the stored int numbers into EnumValue constants on each get,
 * mapping unknown numbers to EnumValue.UNKNOWN; size follows the raw list, and AbstractList's
 * mutators throw.
 */
package net.peltetix.compass.support;

import java.util.AbstractList;

public final class EnumList extends AbstractList {
    public final RawEnumList rawList;
    public final EnumConverter converter;

    @Override
    public final Object get(int index) {
        int number = ((RawIntList) rawList).getNumber(index);
        ((ConverterBase) converter).getClass();
        EnumValue value = EnumValue.forNumber(number);
        // Unrecognized numbers become UNKNOWN, so get never returns null.
        return value == null ? EnumValue.UNKNOWN : value;
    }

    @Override
    public final int size() {
        return rawList.size();
    }

    public EnumList(RawEnumList rawList, EnumConverter converter) {
        this.rawList = rawList;
        this.converter = converter;
    }
}
