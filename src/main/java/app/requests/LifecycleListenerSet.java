package app.requests;

import D1.h_2;
import G1.k_2;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Holds listeners weakly and forwards lifecycle events to them.
 */
public final class LifecycleListenerSet implements Lifecycle {
  /**
   * Weak keys mean a listener that nothing else references can disappear without removeListener,
   * and getListeners may then return fewer entries.
   */
  private final Set<h_2> listeners = Collections.newSetFromMap(new WeakHashMap<h_2, Boolean>());

  public void removeAllListeners() {
    listeners.clear();
  }

  public List<h_2> getListeners() {
    return k_2.i(listeners);
  }

  public void addListener(h_2 listener) {
    listeners.add(listener);
  }

  public void removeListener(h_2 listener) {
    listeners.remove(listener);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onDestroy() {
    // Listeners stay registered after onDestroy; only removeAllListeners empties the set.
    for (h_2 lifecycleListener : (List<h_2>) k_2.i(listeners)) {
      lifecycleListener.onDestroy();
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onStart() {
    for (h_2 lifecycleListener : (List<h_2>) k_2.i(listeners)) {
      lifecycleListener.onStart();
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onStop() {
    for (h_2 lifecycleListener : (List<h_2>) k_2.i(listeners)) {
      lifecycleListener.onStop();
    }
  }
}
