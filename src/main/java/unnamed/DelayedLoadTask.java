/*
 * Task that asks the PageLoader held as its target's owner to load the stored page at the next
 * index, then returns null.
 */
package unnamed;

public final class DelayedLoadTask implements Task {
   public final ContextHolder target;
   public final Page page;
   public final int index;

   public DelayedLoadTask(ContextHolder target, Page page, int index) {
      this.target = target;
      this.page = page;
      this.index = index;
   }

   public final Object execute() {
      PageLoader loader = (PageLoader)this.target.owner;
      loader.loadPage(this.page, this.index + 1, false);
      return null;
   }
}
