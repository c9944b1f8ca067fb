/* Stand-in for the semantics_II model library, which no registry here serves: only what this project uses. */
package org.belvilin.semantics_II.expression;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.belvilin.semantics_II.Event;
import org.belvilin.semantics_II.Listener;
import org.ppwcode.util.smallfries_I.ComparisonUtil;

/**
 * A beed holding one value. Its listeners are told when the value changes.
 */
public class SimpleExpressionBeed<_Type_, _Event_ extends Event> {

  private _Type_ value;

  private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

  public SimpleExpressionBeed(_Type_ value) {
    this.value = value;
  }

  public final _Type_ get() {
    return value;
  }

  protected final void assign(_Type_ value) {
    if (!ComparisonUtil.equalsWithNull(this.value, value)) {
      this.value = value;
      Event event = new Event(this);
      for (Listener listener : listeners) {
        listener.beedChanged(event);
      }
    }
  }

  public final void addListener(Listener listener) {
    listeners.add(listener);
  }

  public final void removeListener(Listener listener) {
    listeners.remove(listener);
  }

}
