package net.peltetix.compass.support;

import java.io.IOException;

public final class FilenameContentsEncoder implements Encoder {
    public static final FilenameContentsEncoder instance = new FilenameContentsEncoder();
    public static final FieldDescriptor filenameKey;
    public static final FieldDescriptor contentsKey;

    @Override
    public final void encode(Object obj, Object writable) throws IOException {
        EncodedObject encodedobj = (EncodedObject) obj;
        ValueWriter writer = (ValueWriter) writable;
        String filename = ((EncodedObjectImpl) encodedobj).filename;
        writer.add(filenameKey, filename);
        byte[] contents = ((EncodedObjectImpl) encodedobj).contents;
        writer.add(contentsKey, contents);
    }

    static {
        filenameKey = FieldDescriptor.of("filename");
        contentsKey = FieldDescriptor.of("contents");
    }
}
