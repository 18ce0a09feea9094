/*
 * Declares creating, updating and deleting entries, each identified by a tag.
 */
package net.peltetix.compass.support;

public interface DataSink extends oa0 {
    OutputPrefixType2 create(Object value, TriFunction tag);

    void update(Object value, TriFunction tag);

    void delete(Object tag);
}
