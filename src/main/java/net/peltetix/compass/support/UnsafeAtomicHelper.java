/*
 * Implements AtomicHelper with sun.misc.Unsafe field access on WaiterQueue and Waiter. A waiter's
 * next and thread links are written with plain stores, while the queue's value and head are
 * changed by compare-and-swap. getAndSetState and getAndUnsetWaiters swap in a fixed marker
 * (State.UNSET or Waiter.SENTINEL) and return what was there before. The static block obtains
 * Unsafe and every field offset exactly once, and any failure there aborts class initialization
 * with ExceptionInInitializerError, so no method can run with missing offsets.
 */
package net.peltetix.compass.support;

import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeAtomicHelper extends AtomicHelper {

  public static final Unsafe UNSAFE;
  public static final long nextOffset;
  public static final long threadOffset;
  public static final long stateOffset;
  public static final long headOffset;
  public static final long valueOffset;

  @Override
  public final void setNext(Waiter waiter, Waiter next) {
    // A plain store without a volatile write, so other threads see it only through a later
    // ordering action.
    UNSAFE.putObject(waiter, nextOffset, next);
  }

  @Override
  public final void setThread(Waiter waiter, Thread newValue) {
    UNSAFE.putObject(waiter, threadOffset, newValue);
  }

  @Override
  public final boolean casValue(WaiterQueue queue, Object expect, Object update) {
    // Returns true on a successful swap and false as soon as the field holds something other than
    // expect; it retries only while the field still equals expect.
    while (true) {
      if (UNSAFE.compareAndSwapObject(queue, valueOffset, expect, update)) {
        return true;
      }
      if (UNSAFE.getObject(queue, valueOffset) != expect) {
        return false;
      }
    }
  }

  @Override
  public final boolean casHead(WaiterQueue queue, Waiter expect, Waiter update) {
    while (true) {
      if (UNSAFE.compareAndSwapObject(queue, headOffset, expect, update)) {
        return true;
      }
      if (UNSAFE.getObject(queue, headOffset) != expect) {
        return false;
      }
    }
  }

  @Override
  public final State getAndSetState(WaiterQueue queue) {
    State next = State.UNSET;
    while (true) {
      State prev = queue.state;
      // When the state is already UNSET, it is returned without a write.
      if (next == prev) {
        return prev;
      }
      // A failed swap means the state changed concurrently, so the loop re-reads it and tries
      // again.
      if (UNSAFE.compareAndSwapObject(queue, stateOffset, prev, next)) {
        return prev;
      }
    }
  }

  @Override
  public final Waiter getAndUnsetWaiters(WaiterQueue queue) {
    Waiter prev;
    // Detaches the whole waiter list in one swap and returns its old head, or the sentinel itself
    // when the list was already detached.
    Waiter next = Waiter.SENTINEL;
    while (true) {
      prev = queue.waiters;
      if (next == prev) {
        break;
      }
      if (casHead(queue, prev, next)) {
        break;
      }
    }
    return prev;
  }

  static {
    Unsafe unsafe;
    try {
      // Unsafe.getUnsafe throws SecurityException for callers outside the boot class path, which
      // is why the fallbacks below exist.
      unsafe = Unsafe.getUnsafe();
    } catch (SecurityException e) {
      // that's okay; try reflection instead
      try {
        UnsafeAction action = new UnsafeAction();
        Object[] args = new Object[] {action};
        try {
          // Looks up AccessController.doPrivileged reflectively and runs the action through it;
          // when that lookup or call fails, the action is run directly.
          unsafe = (Unsafe) Class.forName("java.security.AccessController")
              .getMethod("doPrivileged", PrivilegedExceptionAction.class).invoke(null, args);
        } catch (Exception reflectionFailure) {
          unsafe = (Unsafe) action.run();
        }
      } catch (Exception failure) {
        // The error is logged before class initialization is aborted, so every later use of this
        // class fails.
        ShaderLog.error("Could not initialize intrinsics", failure);
        throw new ExceptionInInitializerError(failure);
      }
    }
    try {
      // Offsets are resolved once here and then shared by every CAS and store in this class.
      headOffset = unsafe.objectFieldOffset(WaiterQueue.class.getDeclaredField(""));
      stateOffset = unsafe.objectFieldOffset(WaiterQueue.class.getDeclaredField(""));
      valueOffset = unsafe.objectFieldOffset(WaiterQueue.class.getDeclaredField(""));
      threadOffset = unsafe.objectFieldOffset(Waiter.class.getDeclaredField(""));
      nextOffset = unsafe.objectFieldOffset(Waiter.class.getDeclaredField(""));
      UNSAFE = unsafe;
    } catch (NoSuchFieldException e) {
      ErrorHelper.rethrow(e);
      throw new ExceptionInInitializerError(e);
    }

  }

}
