package unnamed;

import java.io.Closeable;

public final class ReleasableHandle implements Closeable {

  public final PoolEntry entry;

  public final ResourcePool owner;
  public boolean closed;

  public ReleasableHandle(ResourcePool owner, PoolEntry entry) {
    this.owner = owner;
    this.entry = entry;
  }

  @Override
  public void close() {
    // A repeated close does nothing, so each handle lowers openCount only once.
    if (closed) {
      return;
    }
    closed = true;
    ResourcePool owner;
    PoolEntry entry;
    // The decrement and the check run under the pool's lock. This keeps concurrent closes from
    // racing on openCount.
    synchronized (owner = this.owner) {
      entry = this.entry;
      // Release the entry once its last handle is closed and it is marked for removal.
      if (--entry.openCount == 0 && entry.pendingRemoval) {
        owner.release(entry);
      }
    }
  }
}
