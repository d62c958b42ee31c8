/*
 * Checks that LifecycleListenerSet passes onStart, onStop and onDestroy to every listener it
 * holds, in calls made on the set, and stops reaching a listener once it is removed.
 */
package app.requests;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifecycleListenerSetTest {

  static class RecordingTarget extends CustomTarget<Object> {
    /**
     * Each callback appends its word, so the string records both which events arrived and their
     * order.
     */
    final StringBuilder events = new StringBuilder();

    @Override public void onResourceReady(Object resource, Transition<? super Object> transition) {}
    @Override public void onLoadCleared(Drawable placeholder) {}
    @Override public void onStart() { events.append("start "); }
    @Override public void onStop() { events.append("stop "); }
    @Override public void onDestroy() { events.append("destroy "); }
  }

  @Test
  public void startStopDestroyReachEveryListenerUntilRemoved() {
    LifecycleListenerSet set = new LifecycleListenerSet();
    RecordingTarget first = new RecordingTarget();
    RecordingTarget second = new RecordingTarget();
    set.addListener(first);
    set.addListener(second);

    set.onStart();
    set.onStop();
    // Only second is removed, so destroy and the second start go to first alone.
    set.removeListener(second);
    set.onDestroy();
    set.onStart();

    // first saw all four calls; second stopped after stop, the last call made before its removal.
    assertEquals("start stop destroy start ", first.events.toString());
    assertEquals("start stop ", second.events.toString());
    // One listener is left after the removal; removeAllListeners then empties the set.
    assertEquals(1, set.getListeners().size());
    set.removeAllListeners();
    assertEquals(0, set.getListeners().size());
  }
}
