/*
 * Builder that reads and edits the EntryGroupMessage held by BuilderBase. Getters read the message
 * directly, while every setter and add method calls ensureMutable before writing. Entries are
 * exposed only as an unmodifiable list, so additions must go through addEntries.
 */
package net.peltetix.compass.support;

import java.util.Collections;
import java.util.List;

public final class EntryBuilder extends BuilderBase {
    public final List getEntriesList() {
        // Any attempt to modify the returned list throws UnsupportedOperationException.
        return Collections.unmodifiableList(((EntryGroupMessage) message).entries());
    }

    public final int getEntriesCount() {
        return ((EntryGroupMessage) message).entryCount();
    }

    public final EntryMessage getEntries(int index) {
        return ((EntryGroupMessage) message).entryAt(index);
    }

    public final void addEntries(EntryMessage entry) {
        // Every mutator calls ensureMutable before changing the message; new mutators should keep
        // that order.
        ensureMutable();
        ((EntryGroupMessage) message).addEntry(entry);
    }

    public final void addEntries(EntryMessageBuilder builder) {
        // Builds the nested builder first and adds the resulting EntryMessage as a single entry.
        ensureMutable();
        ((EntryGroupMessage) message).addEntry((EntryMessage) builder.build());
    }

    public final void setPriority(int priority) {
        ensureMutable();
        ((EntryGroupMessage) message).setPriority(priority);
    }

    public final String getName() {
        return ((EntryGroupMessage) message).name();
    }

    public final void setName(String name) {
        ensureMutable();
        ((EntryGroupMessage) message).setName(name);
    }

    public final long getTimestamp() {
        return ((EntryGroupMessage) message).timestamp();
    }

    public final void setTimestamp(long timestamp) {
        ensureMutable();
        ((EntryGroupMessage) message).setTimestamp(timestamp);
    }

    public final boolean hasConfig() {
        return ((EntryGroupMessage) message).hasConfig();
    }

    public final void setDuration(long duration) {
        ensureMutable();
        ((EntryGroupMessage) message).setDuration(duration);
    }

    public final boolean hasDuration() {
        return ((EntryGroupMessage) message).hasDuration();
    }

    /**
     * BuilderBase supplies the message from base; each cast in this class assumes it is an
     * EntryGroupMessage and throws ClassCastException otherwise.
     */
    public EntryBuilder(ProtoBase base) {
        super(base);
    }
}
