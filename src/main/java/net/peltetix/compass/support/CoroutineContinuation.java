/*
 * Base for Kotlin coroutine continuations that also act as function objects with a fixed arity.
 */
package net.peltetix.compass.support;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

public abstract class CoroutineContinuation extends ContinuationImpl implements FunctionBase {
   /**
    * The constructor narrows the arity to a byte, and getArity widens it back to an int.
    */
   private final byte arity;
   public CoroutineContinuation(int arity, Continuation completion) {
      super(completion);
      this.arity = (byte)arity;
   }

   @Override
   public final int getArity() {
      return this.arity;
   }

   @Override
   public final String toString() {
      // With no completion attached, Kotlin's reflection lambda renderer describes the object;
      // otherwise the continuation's own description is used.
      if (this.getCompletion() == null) {
         String result = Reflection.renderLambdaToString(this);
         return result;

      }
      else {
         return super.toString();
      }
   }
}
