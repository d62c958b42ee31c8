/*
 * Checks RequestTracker with fake requests that record their begins and their running, complete
 * and cleared flags. One test covers pausing and resuming; the other covers removing and clearing
 * tracked requests, and what happens to untracked or null ones.
 */
package app.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.request.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestTrackerTest {

  /** A request that only records its state, as Glide's own requests move between them. */
  static class FakeRequest implements Request {
    boolean running;
    boolean complete;
    boolean cleared;
    int begins;

    /**
     * begin resets cleared, so begins counts every start, restarts included.
     */
    @Override public void begin() { begins++; running = true; cleared = false; }
    @Override public void clear() { running = false; complete = false; cleared = true; }
    @Override public void pause() { running = false; }
    @Override public boolean isRunning() { return running; }
    @Override public boolean isComplete() { return complete; }
    @Override public boolean isCleared() { return cleared; }
    @Override public boolean isAnyResourceSet() { return complete; }
    @Override public boolean isEquivalentTo(Request other) { return other == this; }
  }

  @Test
  public void pauseHoldsRequestsAndResumeStartsThemAgain() {
    RequestTracker tracker = new RequestTracker();
    FakeRequest running = new FakeRequest();
    tracker.runRequest(running);
    assertTrue(running.isRunning());

    // Pausing leaves the running request cleared, not just paused, as the next assert shows.
    tracker.pauseRequests();
    assertTrue(running.isCleared());
    FakeRequest queued = new FakeRequest();
    tracker.runRequest(queued);
    // A request added while paused is held and not begun.
    assertEquals(0, queued.begins);

    tracker.resumeRequests();
    assertTrue(running.isRunning());
    // Resume began the paused request a second time and the held one for the first time.
    assertEquals(2, running.begins);
    assertEquals(1, queued.begins);
  }

  @Test
  public void clearAndRemoveClearTrackedRequestsOnly() {
    RequestTracker tracker = new RequestTracker();
    FakeRequest a = new FakeRequest();
    FakeRequest b = new FakeRequest();
    tracker.runRequest(a);
    tracker.runRequest(b);

    // Removing a tracked request returns true and clears it.
    assertTrue(tracker.removeRequest(a));
    assertTrue(a.isCleared());
    // An untracked request gives false, while null counts as removed and gives true.
    assertFalse(tracker.removeRequest(new FakeRequest()));
    assertTrue(tracker.removeRequest(null));

    tracker.clearRequests();
    assertTrue(b.isCleared());
    // After clearRequests, resume does not begin b again: it has left the tracker, so begins stays
    // 1.
    tracker.resumeRequests();
    assertEquals(1, b.begins);
  }
}
