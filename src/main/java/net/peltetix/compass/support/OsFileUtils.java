/*
 * Static wrappers over android.system.Os that close, duplicate, or seek a FileDescriptor. Failures
 * surface as ErrnoException rather than IOException.
 */
package net.peltetix.compass.support;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public abstract class OsFileUtils {
   public static void closeFd(FileDescriptor descriptor) throws ErrnoException {
      Os.close(descriptor);
   }

   public static FileDescriptor dupFd(FileDescriptor descriptor) throws ErrnoException {
      return Os.dup(descriptor);
   }

   /**
    * Returns the resulting offset. whence follows lseek's SEEK_SET, SEEK_CUR and SEEK_END
    * meanings.
    */
   public static long seekFd(FileDescriptor descriptor, long offset, int whence) throws ErrnoException {
      return Os.lseek(descriptor, offset, whence);
   }
}
