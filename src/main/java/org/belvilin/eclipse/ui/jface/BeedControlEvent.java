/*
 * An immutable notice that holds the State the control had when the event was made. Later changes
 * of the control do not change it.
 */
package org.belvilin.eclipse.ui.jface;

import org.belvilin.eclipse.ui.jface.BeedControl.State;
import org.ppwcode.metainfo_I.vcs.SvnInfo;

/**
 * <p>Tells that a {@link BeedControl} has changed, and its new state.</p>
 */
@SvnInfo(revision = "$Revision$", date = "$Date$")
public class BeedControlEvent {

  /**
   * @basic
   */
  private final State state;

  /**
   * @post new.getState() == state
   */
  public BeedControlEvent(State state) {
    // No check is made here, so a null state is kept as given.
    this.state = state;
  }

  /**
   * @basic
   */
  public final State getState() {
    return state;
  }

}
