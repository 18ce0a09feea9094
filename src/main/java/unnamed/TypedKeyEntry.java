/*
 * Holds an index, a class and a type URL, with the URL stored in the name field.
 */
package unnamed;

public final class TypedKeyEntry {

    public final String name;

    public final Class keyClass;

    public final int index;

    public TypedKeyEntry(int i, Class<?> cls, String typeUrl) {
        this.name = typeUrl;
        this.keyClass = cls;
        this.index = i;
    }

}
