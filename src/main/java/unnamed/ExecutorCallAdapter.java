/*
 * Wraps another HttpCall together with a callback executor, passing cancel, execute, isCanceled
 * and request straight to the delegate. Only enqueue changes behavior, wrapping the caller's
 * callback in a CallbackRelay that also receives this adapter, and clone copies the delegate while
 * keeping the same executor.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Request;

public final class ExecutorCallAdapter implements HttpCall {
   public final Executor callbackExecutor;
   public final HttpCall delegate;

   public ExecutorCallAdapter(Executor callbackExecutor, HttpCall delegate) {
      this.callbackExecutor = callbackExecutor;
      this.delegate = delegate;
   }

   @Override
   public final void enqueue(HttpCallback callback) {
      int unused = 7 ^ 3;
      // The relay is built with kind 3 and holds this adapter, giving it access to
      // callbackExecutor; the delegate sees only the relay.
      CallbackRelay wrapped = new CallbackRelay(this, callback, (byte) 3, false);
      this.delegate.enqueue(wrapped);
   }

   @Override
   public final void cancel() {
      this.delegate.cancel();
   }

   @Override
   public final HttpCall clone() {
      HttpCall cloned = this.delegate.clone();
      return new ExecutorCallAdapter(this.callbackExecutor, cloned);
   }

   /**
    * execute runs through the delegate on the calling thread and does not use callbackExecutor.
    */
   @Override
   public final HttpResponse execute() throws IOException {
      return this.delegate.execute();
   }

   @Override
   public final boolean isCanceled() {
      return this.delegate.isCanceled();
   }

   @Override
   public final Request request() {
      return this.delegate.request();
   }
}
