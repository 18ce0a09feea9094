/*
 * Declares per-message operations on generated message objects: freezing, merging one object into
 * another, size and hash computation, equality, an initialization check, writing to an eb4 writer,
 * and creating new instances.
 */
package net.peltetix.compass.o;

import java.io.IOException;
import net.peltetix.compass.support.GeneratedMessageBase;

public interface t25 {
    void makeImmutable(Object obj);

    void mergeFrom(Object obj, Object obj2);

    int computeSize(GeneratedMessageBase message);

    int computeHash(GeneratedMessageBase message);

    boolean messagesEqual(GeneratedMessageBase message, GeneratedMessageBase message2);

    boolean isInitialized(Object obj);

    void writeTo(Object obj, eb4 writer) throws IOException;

    GeneratedMessageBase newInstance();
}
