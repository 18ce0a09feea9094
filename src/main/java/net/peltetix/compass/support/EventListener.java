/*
 * Callback for changes to a list of entries; by default replaceItem only removes the item and does
 * not add it back.
 */
package net.peltetix.compass.support;

public interface EventListener {
    void addItem(ListEntry item);

    void clear();

    void refresh();

    void removeItem(ListEntry item);

    default void replaceItem(ListEntry item) {
        removeItem(item);
    }

    void select(ListEntry item);
}
