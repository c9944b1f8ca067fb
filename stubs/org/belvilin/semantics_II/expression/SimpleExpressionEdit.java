/* Stand-in for the semantics_II model library, which no registry here serves: only what this project uses. */
package org.belvilin.semantics_II.expression;

import org.belvilin.semantics_II.Edit;
import org.belvilin.semantics_II.EditStateException;
import org.belvilin.semantics_II.Event;

/**
 * An edit that sets the value of its beed to a goal. The goal starts at the beed's value.
 */
public class SimpleExpressionEdit<_Type_, _Beed_ extends EditableSimpleExpressionBeed<_Type_, ?>, _Event_ extends Event> implements Edit {

  private final _Beed_ beed;

  private _Type_ goal;

  private State state = State.NOT_YET_PERFORMED;

  public SimpleExpressionEdit(_Beed_ beed) {
    this.beed = beed;
    this.goal = beed.get();
  }

  public final State getState() {
    return state;
  }

  private void checkNotYetPerformed() throws EditStateException {
    if (state != State.NOT_YET_PERFORMED) {
      throw new EditStateException(this);
    }
  }

  public final _Type_ getGoal() throws EditStateException {
    checkNotYetPerformed();
    return goal;
  }

  public final void setGoal(_Type_ goal) throws EditStateException {
    checkNotYetPerformed();
    this.goal = goal;
  }

  public final boolean isValid() {
    return beed.isAcceptable(goal);
  }

  public final void perform() throws EditStateException {
    checkNotYetPerformed();
    beed.set(goal);
    state = State.DONE;
  }

}
