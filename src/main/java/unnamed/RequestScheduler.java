/*
 * Runs a fixed, ordered list of requests and keeps the best response, where a request's rank is
 * its index in that list and lower ranks win. pollNext hands out pending requests while fewer than
 * maxActive run, skipping requests whose key is already in flight and holding a barrier request
 * until nothing runs; each started request must then end in complete or release. complete keeps
 * the lowest-ranked response so far, discarding and rejecting the others, and deliver resolves the
 * future once no pending or running request could still beat it. All state is read and changed
 * under the instance lock.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class RequestScheduler {
  /**
   * Maps each request to its list index; a request missing here ranks as Integer.MAX_VALUE.
   */
  public final HashMap<PrimarySource, Integer> requestIndices = new HashMap<>();
  public final ArrayList<PrimarySource> pendingRequests = new ArrayList<>();
  public final ArrayList<PrimarySource> activeRequests = new ArrayList<>();
  public final HashSet<String> activeKeys = new HashSet<>();

  public final int maxActive;
  public final Dispatcher dispatcher;
  public final Future2 future;
  public final String tag;

  /**
   * Rank of the held response; MAX_VALUE while none is held, so every request can still win.
   */
  public int minSequence = Integer.MAX_VALUE;
  public Response result;
  public PrimarySource currentRequest;
  /**
   * Set when a barrier request starts and cleared by the next complete or release of any request;
   * while set, canStart refuses.
   */
  public boolean waitingForBarrier = false;

  public RequestScheduler(RequestContext requestContext, Dispatcher dispatcher, Future2 future) {
    this.maxActive = ((RequestOptions) requestContext.data.requestOptions).maxActive;
    this.dispatcher = dispatcher;
    this.future = future;
    this.tag = RequestTags.describe(requestContext);
    List<PrimarySource> requests = (List<PrimarySource>) requestContext.data.requests;
    for (int i = 0; i < requests.size(); i++) {
      requestIndices.put(requests.get(i), i);
    }

    pendingRequests.addAll(requests);
  }

  public final PrimarySource pollNext() {
    synchronized (this) {
      if (!canStart()) return null;

      for (int i = 0; i < pendingRequests.size(); ) {
        PrimarySource request = pendingRequests.get(i);
        String key = request.key;
        // Requests sharing a key with one in flight wait their turn.
        if (activeKeys.contains(key)) {
          i++;
          continue;
        }

        // A barrier request only starts once nothing else is running.
        if (request.barrier && !activeRequests.isEmpty()) break;

        if (request.barrier) waitingForBarrier = true;
        // Null or empty keys are never tracked, so such requests never block one another.
        if (!TextUtils.isEmpty(key)) activeKeys.add(key);
        activeRequests.add(request);
        return pendingRequests.remove(i);
      }
    }

    return null;
  }

  public final void complete(Response response, PrimarySource request) {
    synchronized (this) {
      waitingForBarrier = false;
      activeRequests.remove(request);
      activeKeys.remove(request.key);

      // Once the future is resolved, late responses are discarded without a rejection callback.
      if (isDone()) {
        response.discard();
        return;
      }

      // A response ranked below the one already held is dropped.
      Integer sequence = requestIndices.get(request);
      int number = sequence != null ? sequence : Integer.MAX_VALUE;
      // A response ranked worse than the held one loses, for example rank 5 while rank 2 is held.
      if (number > minSequence) {
        response.discard();
        dispatcher.onRejected(request);
        return;
      }

      // The held response is replaced: with rank 2 held, a rank 1 response discards it and reports
      // its request as rejected.
      if (result != null) {
        result.discard();
        dispatcher.onRejected(currentRequest);
      }

      minSequence = number;
      result = response;
      currentRequest = request;

      // Delivery waits while any pending or running request has a lower rank and could still
      // replace this result.
      if (!hasAnyCandidate()) {
        deliver();
      }
    }
  }

  /**
   * Ends a request that produced no response; this may still deliver the held result, or fail the
   * future when none is held.
   */
  public final void release(PrimarySource request) {
    synchronized (this) {
      waitingForBarrier = false;
      activeRequests.remove(request);
      activeKeys.remove(request.key);
      if (isDone() || hasAnyCandidate()) return;

      deliver();
    }
  }

  public final boolean isDone() {
    synchronized (this) {
      return this.future.isDone();
    }
  }

  public final boolean canStart() {
    synchronized (this) {
      if (waitingForBarrier) return false;
      // A barrier request only starts once nothing else is running.
      if (!pendingRequests.isEmpty() && pendingRequests.get(0).barrier && !activeRequests.isEmpty()) return false;
      if (isDone() || activeRequests.size() >= maxActive) return false;
      return hasCandidate(false);
    }
  }

  /**
   * Pending requests stay in list order, so ranks ascend and the scan stops at the first one
   * ranked above minSequence; with includeActiveKey false, requests blocked by an in-flight key
   * are skipped.
   */
  public final boolean hasCandidate(boolean includeActiveKey) {
    synchronized (this) {
      for (PrimarySource request : pendingRequests) {
        Integer sequence = requestIndices.get(request);
        int number = sequence != null ? sequence : Integer.MAX_VALUE;
        if (!includeActiveKey && activeKeys.contains(request.key)) continue;
        if (number < minSequence) return true;
        if (number > minSequence) break;
      }

      return false;
    }
  }

  public final boolean hasActiveHigherPriority() {
    synchronized (this) {
      for (PrimarySource request : activeRequests) {
        Integer sequence = requestIndices.get(request);
        int number = sequence != null ? sequence : Integer.MAX_VALUE;
        if (number < minSequence) return true;
      }

      return false;
    }
  }

  public final boolean hasAnyCandidate() {
    synchronized (this) {
      return hasCandidate(true) || hasActiveHigherPriority();
    }
  }

  public final void deliver() {
    synchronized (this) {
      dispatcher.onSelected(currentRequest);
      if (this.result == null) {
        // Nothing was held, so the future fails with RequestError 3 carrying the scheduler's tag.
        this.future.setFailure(new RequestError(3, this.tag));
      } else {
        this.future.setResult(result);
      }
    }
  }
}
