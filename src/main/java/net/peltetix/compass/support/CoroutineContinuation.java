package net.peltetix.compass.support;

import net.peltetix.compass.support.oa0;
import net.peltetix.compass.support.ra0;

public abstract class CoroutineContinuation extends ra0 implements FunctionBase2 {
   private final byte arity;
   public CoroutineContinuation(int arity, oa0 completion) {
      super(completion);
      this.arity = (byte)arity;
   }

   @Override
   public final int getArity() {
      return this.arity;
   }

   @Override
   public final String toString() {
      if (this.getCompletion() == null) {
         ReflectionAccess.FACTORY.getClass();
         String result = LambdaRenderer.render(this);
         return result;

      }
      else {
         return super.toString();
      }
   }
}
