/*
 * Unary function whose work is chosen by a mode byte; in mode 0 it takes a back event and records
 * in the dispatcher the enabled callback found nearest the end of its callback deque.
 */
package unnamed;

import java.util.ListIterator;

public final class ActiveItemFinder extends ArityLambda implements UnaryFunction {
   /**
    * Chooses the branch in invoke: 0 runs the selection, and any other value takes the default
    * branch.
    */
   public final byte switching_field;
   public final androidx.activity.b dispatcher;

   public ActiveItemFinder(androidx.activity.b dispatcher, byte switching_field) {
      // Arity 1 matches the single argument invoke takes.
      super(1);
      this.switching_field = switching_field;
      this.dispatcher = dispatcher;
   }

   @Override
   public final Object invoke(Object event) {
      switch (this.switching_field) {
         case 0:
            ((BackEventPayload)event).getClass();
            CallbackDeque callbacks = this.dispatcher.b;
            // Starting the iterator at elementCount puts it past the last element, so hasPrevious
            // and previous walk the deque from the end toward the front.
            ListIterator<BackCallback> iterator = callbacks.listIterator(callbacks.elementCount());

            BackCallback found;
            while (true) {
               if (!iterator.hasPrevious()) {
                  found = null;
                  break;
               }

               found = iterator.previous();
               if (found.enabled) {
                  break;
               }
            }

            // Stored even when null, so a deque with no enabled callback clears an earlier choice;
            // for example, with [A enabled, B disabled] the scan skips B and stores A.
            this.dispatcher.c = found;
            break;
         default:
            ((BackEventPayload)event).getClass();
            CallbackDeque deque = this.dispatcher.b;
            ListIterator<BackCallback> dequeIterator = deque.listIterator(deque.elementCount());

            while (true) {
               if (dequeIterator.hasPrevious()) {
                  BackCallback candidate = dequeIterator.previous();
                  if (!candidate.enabled) {
                     continue;
                  }
               }

               return VoidResult.INSTANCE;
            }
      }

      return VoidResult.INSTANCE;
   }
}
