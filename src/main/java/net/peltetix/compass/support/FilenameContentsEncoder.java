/*
 * Encodes a Crashlytics report file entry as two fields, its filename string and its raw contents
 * bytes, through a Firebase ObjectEncoderContext. Both descriptors are created once in the static
 * block and shared by the singleton instance, which keeps no per-call state.
 */
package net.peltetix.compass.support;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class FilenameContentsEncoder implements ObjectEncoder {
    public static final FilenameContentsEncoder instance = new FilenameContentsEncoder();
    public static final FieldDescriptor filenameKey;
    public static final FieldDescriptor contentsKey;

    @Override
    public final void encode(Object obj, Object writable) throws IOException {
        CrashlyticsReport.FilesPayload.File encodedobj = (CrashlyticsReport.FilesPayload.File) obj;
        ObjectEncoderContext writer = (ObjectEncoderContext) writable;
        String filename = encodedobj.getFilename();
        writer.add(filenameKey, filename);
        byte[] contents = encodedobj.getContents();
        writer.add(contentsKey, contents);
    }

    static {
        // Plain named descriptors with no protobuf tag, so each field is identified only by these
        // names.
        filenameKey = FieldDescriptor.of("filename");
        contentsKey = FieldDescriptor.of("contents");
    }
}
