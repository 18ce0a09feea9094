/*
 * Wraps an Okio sink so that IO failures in write, flush or close go to a callback instead of
 * being thrown. After the first failure, later writes discard their bytes.
 */
package net.peltetix.compass.support;

import java.io.EOFException;
import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public final class ErrorHandlingSink extends ForwardingSink {
   /**
    * Set by any failing call and never cleared. flush and close still reach the delegate after it
    * is set.
    */
   public boolean failed;
   public final LambdaDispatcher onError;

   public ErrorHandlingSink(Sink sink, LambdaDispatcher onError) {
      super(sink);
      this.onError = onError;
   }

   @Override
   public final void close() {
      try {
         super.close();
      } catch (IOException e) {
         this.failed = true;
         this.onError.invoke(e);
      }
   }

   @Override
   public final void flush() {
      try {
         super.flush();
      } catch (IOException e) {
         this.failed = true;
         this.onError.invoke(e);
      }
   }

   @Override
   public final void write(Buffer source, long byteCount) throws EOFException {
      if (this.failed) {
         // Skipping consumes the bytes from the source, so the caller sees them as written even
         // though nothing reaches the delegate.
         source.skip(byteCount);
      } else {
         try {
            super.write(source, byteCount);
         } catch (IOException e) {
            this.failed = true;
            this.onError.invoke(e);
         }
      }
   }
}
