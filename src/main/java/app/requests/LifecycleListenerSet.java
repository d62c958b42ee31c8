/*
 * Keeps a set of Targets and relays start, stop and destroy callbacks to each one, iterating the
 * list from Util.getSnapshot rather than the live set so a callback can add or remove listeners
 * during the loop.
 */
package app.requests;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Holds listeners weakly and forwards lifecycle events to them.
 */
public final class LifecycleListenerSet implements LifecycleListener {
  /**
   * Targets are keys of a WeakHashMap, so one that is no longer referenced elsewhere can vanish
   * from the set without removeListener being called.
   */
  private final Set<Target> listeners = Collections.newSetFromMap(new WeakHashMap<Target, Boolean>());

  public void removeAllListeners() {
    listeners.clear();
  }

  public List<Target> getListeners() {
    return Util.getSnapshot(listeners);
  }

  public void addListener(Target listener) {
    listeners.add(listener);
  }

  public void removeListener(Target listener) {
    listeners.remove(listener);
  }

  @Override
  public void onDestroy() {
    for (Target lifecycleListener : Util.getSnapshot(listeners)) {
      lifecycleListener.onDestroy();
    }
  }

  @Override
  public void onStart() {
    for (Target lifecycleListener : Util.getSnapshot(listeners)) {
      lifecycleListener.onStart();
    }
  }

  @Override
  public void onStop() {
    for (Target lifecycleListener : Util.getSnapshot(listeners)) {
      lifecycleListener.onStop();
    }
  }
}
