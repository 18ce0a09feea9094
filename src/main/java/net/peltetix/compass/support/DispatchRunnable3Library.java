/*
 * One run body selects work by type and casts target to the class that work needs: edge
 * auto-scrolling, bottom sheet settling, config fetching, view transition ending, dialog
 * dismissal, animator release, serial queue draining, Room invalidation and other single calls.
 * The constructors fix type and target, and each run reads the target's shared fields, often under
 * that object's lock. queryInvalidatedIds serves type 13 and drainQueue serves type 20 through
 * runSafely.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved out of DispatchRunnable3 as they were: kinds and members that no app
 * path reaches, with the imports they used. They stand here as plain source, and this file is left
 * out of the build.
 */
public final class DispatchRunnable3Library {
    /**
     * Type 2 does nothing. Types without a branch, such as 8 and 29, reach the final else.
     */
    void moved1() {
      if (type == 0) {
         // Type 0 runs once per animation frame while the scroller is active, scrolling by a delta
         // from the envelope and posting itself again.
         EdgeScroller edgeScroller = (EdgeScroller) target;
         StateView scrollView = edgeScroller.view;
         FadeEnvelope fadeEnvelope = edgeScroller.envelope;
         // An inactive scroller does nothing and is not reposted, so clearing active is what ends
         // the frame loop.
         if (edgeScroller.active) {
            // The first frame sets up the envelope timing. A releaseStart of -1 marks that no
            // release has begun.
            if (edgeScroller.firstFrame) {
               edgeScroller.firstFrame = false;
               // startTime also becomes decayStart, so the first delta measures time from this
               // frame.
               long startTime = fadeEnvelope.startTime = AnimationUtils.currentAnimationTimeMillis();
               fadeEnvelope.releaseStart = -1L;
               fadeEnvelope.decayStart = startTime;
               fadeEnvelope.releaseValue = 0.5F;
            }
            // Scrolling stops once the release has lasted longer than releaseDuration, or when the
            // scroller is no longer scrolling. Nothing is reposted then.
            boolean isAboutToFinish = fadeEnvelope.releaseStart > 0L && AnimationUtils.currentAnimationTimeMillis() > fadeEnvelope.releaseStart + fadeEnvelope.releaseDuration;
            if (isAboutToFinish || !edgeScroller.isScrolling()) {
               edgeScroller.active = false;
            } else {
               // A single ACTION_CANCEL is sent to the view before the programmatic scroll, and
               // the event is recycled afterwards.
               if (edgeScroller.needsCancel) {
                  edgeScroller.needsCancel = false;
                  long uptimeMillis;
                  // Down time and event time are the same uptime, at position 0, 0 with no meta
                  // state.
                  MotionEvent cancel = MotionEvent.obtain(uptimeMillis = SystemClock.uptimeMillis(), uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                  scrollView.onTouchEvent(cancel);
                  cancel.recycle();
               }
               // A decayStart of 0 means timing was never set up, so nothing scrolls and nothing
               // is reposted.
               if (fadeEnvelope.decayStart != 0L) {
                  long lastTime = AnimationUtils.currentAnimationTimeMillis();
                  float increment = fadeEnvelope.envelopeAt(lastTime);
                  // decayStart moves to lastTime on every frame, so dt is always the time since
                  // the previous frame.
                  long dt = (lastTime - fadeEnvelope.decayStart);
                  fadeEnvelope.decayStart = lastTime;
                  // The factor 4i − 4i² is 0 at i = 0 and i = 1 and peaks at 1 when i = 0.5. For
                  // dt 16 ms, i 0.5 and startLevel 10, dx is 160. The cast truncates toward zero.
                  int dx = (int) (dt * (increment * 4.0F + -4.0F * increment * increment) * fadeEnvelope.startLevel);
                  edgeScroller.recycler.scrollListBy(dx);
                  WeakHashMap viewTags = ViewTagStore.tags;
                  // Posting this runnable again schedules the next frame for the same type 0
                  // branch.
                  scrollView.postOnAnimation(this);
               } else {
                  Logger2.warn("Cannot compute scroll delta before calling start()");
               }
            }
         }
      } else if (type == 1) {
         BottomSheetStateTask targetState = (BottomSheetStateTask) target;
         // pending is cleared first, so a new state request can be posted while this one runs.
         targetState.pending = false;
         BottomSheetBehavior<?> bottomSheetBehavior = (BottomSheetBehavior<?>) targetState.behaviorRef;
         DragHelper dragHelper = bottomSheetBehavior.O;
         // While the drag helper is dragging, the task applies its targetState itself; otherwise K
         // is called only when N equals 2.
         if (dragHelper != null && dragHelper.isDragging()) {
            targetState.setState(targetState.targetState);
         } else if (bottomSheetBehavior.N == 2) {
            bottomSheetBehavior.K(targetState.targetState);
         }
      } else if (type == 2) {
      } else if (type == 3) {
         ConfigFetcher configFetcher = (ConfigFetcher) target;
         boolean shouldFetch;
         // The check and the fetching flag are set under the same lock, so two runs cannot both
         // proceed.
         synchronized (configFetcher) {
            if (shouldFetch = configFetcher.shouldFetch()) {
               // The inner block locks the same monitor as the outer one; Java monitors are
               // reentrant, so it never waits.
               synchronized (configFetcher) {
                  configFetcher.fetching = true;
               }
            }
         }

         if (shouldFetch) {
            CacheEntry cachedConfig = configFetcher.cache.get();
            // The cached entry's expiration is compared with the current wall-clock time.
            Date now = new Date(System.currentTimeMillis());
            // While the cached entry is unexpired, no fetch runs and applyDefaults is called
            // instead.
            if (now.before(cachedConfig.expiration)) {
               configFetcher.applyDefaults();
            } else {
               // fetchers holds only providerDeferred, so the second whenAll waits on that single
               // task.
               TaskResult[] fetchers = new TaskResult[1];
               TaskResult[] sources = new TaskResult[2];
               ProviderSource source = (ProviderSource) configFetcher.source;
               TaskResult firstTask = sources[0] = source.primaryTask();
               TaskResult secondTask = sources[1] = source.secondaryTask();
               // FetchCallback runs on configFetcher.executor only after both source tasks finish.
               // ProviderLoadTask then waits for that result.
               TaskResult providerDeferred = fetchers[0] = MathUtils2.whenAll(sources).thenApply(configFetcher.executor, new FetchCallback(configFetcher, firstTask, secondTask, (byte) 2));
               MathUtils2.whenAll(fetchers).thenAccept(configFetcher.executor, new ProviderLoadTask(configFetcher, providerDeferred, (byte) 9));
            }
         }
      } else if (type == 4) {
         ViewTransitionEnder viewTransitionEnder = (ViewTransitionEnder) target;
         // The transition is ended before the dispatcher is flushed.
         viewTransitionEnder.parent.endViewTransition(viewTransitionEnder.child);
         viewTransitionEnder.dispatcher.flush();
      } else if (type == 5) {
         DialogFragmentBase dialogFragment = (DialogFragmentBase) target;
         // Forwards the dismissal to dismissListener with the fragment's own dialog.
         dialogFragment.dismissListener.onDismiss(dialogFragment.dialog);
      } else if (type == 6) {
         StateView stateView = (StateView) target;
         // The overlay is cleared first so the drawable-state refresh no longer sees it.
         stateView.overlay = null;
         stateView.drawableStateChanged();
      } else if (type == 7) {
         Scheduler scheduler = (Scheduler) target;
         scheduler.flush();
      } else if (type == 9) {
         ReleaseAnimator releaseAnimator = (ReleaseAnimator) target;
         ValueAnimator valueAnimator = releaseAnimator.animator;
         byte state = releaseAnimator.state;
         // State 1 cancels the running animation first, and state 2 continues without cancelling.
         // Any other state returns unchanged.
         if (state != 1) {
            if (state != 2) {
               return;
            }
         } else {
            valueAnimator.cancel();
         }

         // Animates from the current value to 0 over 500 ms and records state 3.
         releaseAnimator.state = 3;
         // The animated value must be a Float, or the cast throws ClassCastException; the animator
         // then runs from there down to 0.
         valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
         valueAnimator.setDuration(500L);
         valueAnimator.start();
      } else if (type == 10) {
         FragmentManagerOwnership savedState = (FragmentManagerOwnership) target;
         savedState.setPendingExecution(true);
      } else if (type == 11) {
         SkinPagerAdapter skinPagerAdapter = (SkinPagerAdapter) this.target;
         // pending is cleared before notifyChanged, so a later change can schedule a new run.
         skinPagerAdapter.pending = false;
         skinPagerAdapter.notifyChanged();
      } else if (type == 12) {
         DataStore dataStore = (DataStore) target;
         DelayedHandlerFuture future = (DelayedHandlerFuture) dataStore.pending;
         // getAndSet(null) lets only the first run remove the callbacks, and later runs see null
         // and do nothing.
         if (future.delegate.getAndSet(null) != null) {
            ((Handler) dataStore.handler).removeCallbacks(future);
         }
      } else if (type == 13) {
         // Every path that gets past the try assigns this: either the query result or EMPTY; the
         // early return skips the notification entirely.
         Set invalidatedTables;
         // The read lock is held across the query so the database cannot close mid-read. The
         // return below still unlocks in finally.
         Lock closeLock = ((TableChangeTracker) this.target).database.closeLock.readLock();
         closeLock.lock();
         try {
            // pendingRefresh flips from true to false atomically, so each request is handled by at
            // most one run.
            if (((TableChangeTracker) this.target).needsRefresh() && ((TableChangeTracker) this.target).pendingRefresh.compareAndSet(true, false) && !((TableChangeTracker) this.target).database.getOpenHelper().getTransaction().isClosed()) {
               Transaction db = ((TableChangeTracker) this.target).database.getOpenHelper().getTransaction();
               db.beginTransaction();
               try {
                  // The query runs inside a transaction, which is marked successful only when it
                  // returns without throwing.
                  invalidatedTables = queryInvalidatedIds();
                  db.setTransactionSuccessful();
               } finally {
                  db.endTransaction();
               }
            } else {
               return;
            }
         } catch (IllegalStateException exception) {
            // Both failure types are logged and treated as no invalidated tables.
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", exception);
            invalidatedTables = CollectionsUtil.EMPTY;
         } catch (SQLiteException exception2) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", exception2);
            invalidatedTables = CollectionsUtil.EMPTY;
         } finally {
            closeLock.unlock();
         }
         // Observers are notified after the close lock is released, while holding the observerMap
         // monitor.
         if (!invalidatedTables.isEmpty()) {
            TableChangeTracker invalidationTracker = (TableChangeTracker) target;
            // Observers are called while the observerMap monitor is held, so the map cannot change
            // during the loop.
            synchronized (invalidationTracker.observerMap) {
               Iterator iterator = invalidationTracker.observerMap.iterator();
               while (iterator.hasNext()) {
                  ((ObserverWrapper) ((Map.Entry) iterator.next()).getValue()).onInvalidated(invalidatedTables);
               }
            }
         }
      } else if (type == 14) {
         Resettable resettable = (Resettable) target;
         // Clears both references so the resettable holds neither object any longer.
         resettable.second = null;
         resettable.first = null;
      } else if (type == 15) {
         DeferredValue deferredValue = (DeferredValue) target;
         Object valueToPost;
         // The pending value is swapped with NULL_VALUE under the monitor and then delivered
         // outside it.
         synchronized (deferredValue.monitor) {
            valueToPost = deferredValue.pending;
            deferredValue.pending = DeferredValue.NULL_VALUE;
         }
         deferredValue.deliver(valueToPost);
      } else if (type == 16) {
         ViewHolderHost viewHolderHost = (ViewHolderHost) target;
         ViewGroup container = viewHolderHost.container;
         // The container reports itself through focusableViewAvailable.
         container.focusableViewAvailable(container);
      } else if (type == 17) {
         // N is cleared while this runnable's monitor is held, not the target's.
         synchronized (this) {
            ((PreferenceGroup) target).N.clear();
         }
      } else if (type == 18) {
         Reloader reloader = (Reloader) target;
         reloader.reload();
      } else if (type == 19) {
         SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) target;
         // When f is set, the soft keyboard is requested for the field and f is cleared, so the
         // request is made once for each time f is set.
         if (searchAutoComplete.f) {
            ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
            searchAutoComplete.f = false;
         }
      } else if (type == 20) {
         runSafely();
      } else if (type == 21) {
         StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) target;
         staggeredGridLayoutManager.D0();
      } else if (type == 22) {
         View view = ((TextInputLayout) target).c.g;
         // jumpDrawablesToCurrentState makes the drawables show the current state without
         // animating.
         view.performClick();
         view.jumpDrawablesToCurrentState();
      } else if (type == 23) {
         Toolbar toolbar = (Toolbar) this.target;
         toolbar.u();
      } else if (type == 24) {
         MenuHost menuHost = (MenuHost) target;
         PanelCallback panelFeatureState;
         panelFeatureState = menuHost.panelCallback;
         Menu menu = menuHost.ensureMenu();

         // Only a DispatchingMenu is bracketed by startDispatch and endDispatch; the finally ends
         // the dispatch even when a callback throws.
         DispatchingMenu dispatchingMenu = menu instanceof DispatchingMenu ? (DispatchingMenu) menu : null;
         if (dispatchingMenu != null) {
            dispatchingMenu.startDispatch();
         }
         try {
            menu.clear();
            // The menu keeps its items only if both onCreatePanelMenu and onPreparePanel return
            // true; otherwise it is left empty. onPreparePanel receives a null view.
            if (panelFeatureState.onCreatePanelMenu(0, menu)) {
               if (!panelFeatureState.onPreparePanel(0, null, menu)) {
                  menu.clear();
               }
            } else {
               menu.clear();
            }
         } finally {
            if (dispatchingMenu != null) {
               dispatchingMenu.endDispatch();
            }
         }
      } else if (type == 25) {
         DragHelper bottomSheetDragHelper = (DragHelper) this.target;
         // Sets the drag state to 0.
         bottomSheetDragHelper.setDragState(0);
      } else if (type == 26) {
         Worker worker = (Worker) target;
         try {
            // g runs synchronously on this thread. Its result goes to e.j, and any Throwable,
            // Errors included, goes to e.k.
            ListenableResult result = worker.g();
            worker.e.j(result);
         } catch (Throwable error) {
            worker.e.k(error);
         }

      } else if (type == 27) {
         // Always completes the holder exceptionally. The throw and catch only route the exception
         // into setException.
         try {
            throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for \n `getForegroundInfo()`");
         } catch (Throwable error) {
            ((FutureHolder) target).setException(error);
         }
      } else if (type == 28) {
         KeyData clientKey = ((KeyData) this.target);
         // The client is taken from the sign-in holder in the key data and disconnected with a
         // message that names its class.
         ClientConnection client = ((SignInHolder) clientKey.holder).client;
         ServiceClient serviceClient = (ServiceClient) client;
         String str = client.getClass().getName().concat(" disconnecting because it was signed out.");
         serviceClient.disconnect(str);
      } else {
         // The default branch reports a fixed failure status to the callbacks.
         ConnectionStatus unsupported = new ConnectionStatus(4, null, null);
         ((TaskHost) this.target).callbacks.notifyFailed(unsupported);
      }
   }

    // the constructors, nested in a class of their own name so that this file still parses
    static final class DispatchRunnable3 {
   /**
    * Type 29 matches no explicit branch, so run() takes the default branch.
    */
   public DispatchRunnable3(TaskHost callbacks) {
      this.type = 29;
      this.target = callbacks;
   }

   /**
    * Type 27 selects the branch that always fails the holder; only the holder is kept as target.
    */
   public DispatchRunnable3(Worker worker, FutureHolder listenableWrapper) {
      this.type = 27;
      this.target = listenableWrapper;
   }
    }

   /**
    * On an Error, runState is reset to 1, the same value drainQueue leaves on an empty queue,
    * before the Error is rethrown.
    */
   private void runSafely() {
      // Only Error is caught here, because drainQueue already catches RuntimeException per task.
      try {
         drainQueue();
      } catch (Error t) {
         // The reset is made under the queue lock, the same lock drainQueue uses for its runState
         // checks.
         synchronized (((OrderedExecutor) this.target).queue) {
            ((OrderedExecutor) this.target).runState = 1;
         }
         throw t;
      }
   }

   /**
    * Collects ids of rows flagged invalidated = 1. On failure the cursor is closed and the
    * exception rethrown. A non-empty result requires syncCallback and calls sync() before
    * returning.
    */
   public final IntSet queryInvalidatedIds() {
      // Reads column 0 of every matching row into a set of ints, then returns a copy of it.
      TableChangeTracker invalidationTracker = (TableChangeTracker) this.target;
      IntSet invalidatedIds = new IntSet();
      Cursor cursor = invalidationTracker.database.query(new KeyVariant("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", (byte) 8));

      try {
         while (cursor.moveToNext()) {
            invalidatedIds.add(cursor.getInt(0));
         }
      } catch (Throwable ex) {
         try {
            throw ex;
         } finally {
            ViewDragCallback.closeFinally(cursor, ex);
         }
      }

      // Reached only when the loop finishes without throwing, since the catch always rethrows.
      cursor.close();
      IntSet result = IntSetUtils.copyOf(invalidatedIds);
      if (!result.elements.isEmpty()) {
         // A non-empty result with a null syncCallback goes to StateErrors.fail, and null is
         // returned if that call returns.
         if (((TableChangeTracker) this.target).syncCallback != null) {
            SyncCallback syncCallback = ((TableChangeTracker) this.target).syncCallback;
            if (syncCallback != null) {
               syncCallback.sync();
            } else {
               Diagnostics.error("Required value was null.");
               return null;
            }
         } else {
            StateErrors.fail("Required value was null.");
            return null;
         }
      }

      return result;
   }

   /**
    * The first pass under the lock leaves at once if runState is already 4. Otherwise it counts
    * the run and sets 4. An empty queue sets 1 and exits.
    */
   public final void drainQueue() {
      // running is local to this call. After the first pass it skips the runState check, so this
      // drain keeps polling until the queue is empty.
      ArrayDeque queue;
      Runnable task;
      boolean interrupted = false;
      boolean running = false;

      try {
         while (true) {
            queue = ((OrderedExecutor) this.target).queue;
            synchronized (queue) {
               if (!running) {
                  // runState 4 is set when a drain begins and set back to 1 only when the queue
                  // runs empty, so a second caller arriving during a drain leaves at once. With
                  // tasks A, B and C queued, the first pass sets 4 and polls A, the next passes
                  // poll B and C, and the fourth poll finds null and sets 1.
                  if (((OrderedExecutor) this.target).runState == 4) {
                     break;
                  }

                  ((OrderedExecutor) this.target).runCount++;
                  ((OrderedExecutor) this.target).runState = 4;
                  running = true;
               }

               // Each task is taken under the queue lock, then run after the lock is released.
               task = (Runnable) ((OrderedExecutor) this.target).queue.poll();
               if (task == null) {
                  ((OrderedExecutor) this.target).runState = 1;
                  break;
               }
            }

            // Clears the interrupt flag before each task and restores it once in finally, so one
            // task's interrupt does not reach the next.
            interrupted |= Thread.interrupted();

            try {
               // Tasks run outside the queue lock. A RuntimeException is logged and the drain
               // continues, while an Error propagates to runSafely.
               task.run();
            } catch (RuntimeException exception) {
               Assertions.log("SequentialExecutor", "Exception while executing runnable " + task, exception);
            }
         }
      } finally {
         // The interrupt flag is restored once, even when an Error ends the loop.
         if (interrupted) {
            Thread.currentThread().interrupt();
         }
      }
   }
}
