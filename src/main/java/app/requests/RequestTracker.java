package app.requests;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.Util;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A class for tracking, pausing, resuming, restarting and clearing requests.
 */
public class RequestTracker {
  // Tracked requests are held weakly so that tracking alone does not keep them alive.
  private final Set<Request> requests =
      Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
  // Requests that were paused or delayed and are held strongly until they are resumed.
  private final List<Request> pendingRequests = new ArrayList<Request>();
  /**
   * Set by both pause methods and reset only by resumeRequests. While it is true, runRequest and
   * restartFailedRequests queue requests in pendingRequests instead of calling begin().
   */
  private boolean isPaused;

  /**
   * Stops tracking the given request and clears it if it was tracked. A null request counts as
   * removed.
   */
  public boolean removeRequest(Request request) {
    if (request == null) {
      return true;
    }
    boolean isRemoved = requests.remove(request);
    // pendingRequests.remove is evaluated first so it always runs. With isRemoved on the left, a
    // request found in requests would short-circuit the call and stay in pendingRequests.
    isRemoved = pendingRequests.remove(request) || isRemoved;
    if (isRemoved) {
      request.clear();
    }
    return isRemoved;
  }

  /**
   * Removes and clears every tracked request and forgets all pending ones.
   */
  public void clearRequests() {
    for (Request request : Util.getSnapshot(requests)) {
      removeRequest(request);
    }
    pendingRequests.clear();
  }

  /**
   * Marks the tracker as paused and clears every running or complete request, keeping it as
   * pending so it can be started again on resume.
   *
   * @see #resumeRequests()
   */
  public void pauseRequests() {
    isPaused = true;
    for (Request request : Util.getSnapshot(requests)) {
      if (request.isRunning() || request.isComplete()) {
        request.clear();
        // pendingRequests is a list, so pausing twice adds the same request twice. resumeRequests
        // clears every entry at once.
        pendingRequests.add(request);
      }
    }
  }

  /**
   * Marks the tracker as paused and pauses every running request without clearing it, keeping it
   * as pending.
   *
   * @see #resumeRequests()
   */
  public void pauseAllRequests() {
    isPaused = true;
    for (Request request : Util.getSnapshot(requests)) {
      if (request.isRunning()) {
        request.pause();
        pendingRequests.add(request);
      }
    }
  }

  /**
   * Clears and restarts the requests that did not finish. While paused they are only queued as
   * pending.
   *
   * @see #pauseRequests()
   */
  public void restartFailedRequests() {
    for (Request request : Util.getSnapshot(requests)) {
      if (!request.isComplete() && !request.isCleared()) {
        request.clear();
        if (!isPaused) {
          request.begin();
        } else {
          pendingRequests.add(request);
        }
      }
    }
  }

  /**
   * Restarts any loads that have not yet completed.
   *
   * @see #pauseRequests()
   */
  public void resumeRequests() {
    isPaused = false;
    for (Request request : Util.getSnapshot(requests)) {
      if (!request.isComplete() && !request.isRunning()) {
        request.begin();
      }
    }
    // This drops the strong references, so the tracker now keeps resumed requests only through the
    // weak requests set.
    pendingRequests.clear();
  }

  /**
   * Starts tracking the given request.
   */
  public void runRequest(Request request) {
    requests.add(request);
    if (!isPaused) {
      request.begin();
    } else {
      // Ensure the request will be restarted in onResume.
      request.clear();
      if (Log.isLoggable("RequestTracker", Log.VERBOSE)) {
        Log.v("RequestTracker", "Paused, delaying request");
      }
      pendingRequests.add(request);
    }
  }

  @Override
  public String toString() {
    return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused + "}";
  }
}
