/*
 * Adds a pending edit to the beed control. Each time the control is set up for a beed it gets a
 * fresh edit, whose goal starts at the beed's value and which the subclass updates from user
 * input. tryPerform puts a valid goal into the beed, and the beed listener inherited from the base
 * class then rebuilds the control, clean, with a new edit. reset only rebuilds. The three
 * initialiseControl hooks paint the control for each state, using the shared colours.
 */
package org.belvilin.eclipse.ui.jface.property.simple;

import org.belvilin.eclipse.ui.jface.BeedControlEvent;
import org.belvilin.semantics_II.EditStateException;
import org.belvilin.semantics_II.Event;
import org.belvilin.semantics_II.expression.EditableSimpleExpressionBeed;
import org.belvilin.semantics_II.expression.SimpleExpressionEdit;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;
import org.ppwcode.metainfo_I.vcs.SvnInfo;

/**
 * <p>Abstract SWT wrapper for an {@link EditableSimpleExpressionBeed}. The control edits the value
 *   of the beed through an {@link SimpleExpressionEdit}, that is performed on request, and is
 *   coloured after its state.</p>
 *
 * @param <_Type_> The interface implemented by the Concern.
 * @param <_Event_> The Event of the Beed.
 * @param <_EditableSimpleExpressionBeed_> The Concern's Beed class.
 * @param <_Edit_> The Concern's Edit class.
 * @param <_Control_> The type of control to listen to
 */
@SvnInfo(revision = "$Revision$", date = "$Date$")
public abstract class EditableSimpleExpressionBeedControl<_Type_, _Event_ extends Event, _EditableSimpleExpressionBeed_ extends EditableSimpleExpressionBeed<_Type_, ? extends _Event_>, _Edit_ extends SimpleExpressionEdit<_Type_, _EditableSimpleExpressionBeed_, ? extends _Event_>, _Control_ extends Control>
        extends SimpleExpressionBeedControl<_Type_, _Event_, _EditableSimpleExpressionBeed_, _Control_> {

  /**
   * These are static, so all instances share them. Clean is white on black, valid is dark green on
   * pale green, and invalid is dark red on pale red.
   */
  protected static final Color CLEAN_BACKGROUND = new Color(255, 255, 255);
  protected static final Color CLEAN_FOREGROUND = new Color(0, 0, 0);
  protected static final Color VALID_BACKGROUND = new Color(220, 255, 220);
  protected static final Color VALID_FOREGROUND = new Color(0, 96, 0);
  protected static final Color INVALID_BACKGROUND = new Color(255, 220, 220);
  protected static final Color INVALID_FOREGROUND = new Color(192, 0, 0);

  /**
   * Constructor.
   */
  protected EditableSimpleExpressionBeedControl(_Control_ control) {
    super(control);
    debug(EditableSimpleExpressionBeedControl.class.getName() + " constructed");
  }

  /* <property name="edit" /> */
  /**
   * The pending edit of the beed; <code>null</code> when there is no beed.
   *
   * @basic
   */
  public final _Edit_ getEdit() {
    return edit;
  }

  private _Edit_ edit;

  /**
   * @pre getBeed() != null
   * @return A new edit of getBeed(), not yet performed, with the beed's value as goal.
   */
  protected abstract _Edit_ createEdit();

  @Override
  protected void initialiseToNoBeed() {
    // The edit is cleared before the super call, so getEdit() is null exactly when there is no
    // beed.
    edit = null;
    super.initialiseToNoBeed();
    initialiseControlClean();
  }

  @Override
  protected void initialiseToNewBeed() {
    // The edit is created first, so the super call and initialiseControlClean can already read the
    // new getEdit().
    edit = createEdit();
    super.initialiseToNewBeed();
    initialiseControlClean();
  }

  /**
   * Performs the edit when it is valid: the beed takes the goal, and tells this control, which
   * shows the new value, clean, with a new edit. An invalid edit is not performed: beep.
   *
   * @pre getEdit() != null
   */
  protected final void tryPerform() {
    // isValid asks the beed whether it accepts the goal. For example, with a beed at 3 and a goal
    // of 5, perform sets 5, the beed listener rebuilds the control and CLEAN is fired. With a goal
    // of -1 the beed stays at 3 and INVALID is fired.
    if (edit.isValid()) {
      try {
        edit.perform();
      }
      catch (EditStateException exception) {
        assert false; // impossible: the edit is replaced once it is performed
      }
    }
    else {
      inputErrorBeep("INVALID_EDIT");
      // Nothing changed, but the event is still fired, so listeners hear about the refused
      // attempt.
      fireBeedControlChanged(new BeedControlEvent(getState()));
    }
  }

  /**
   * Shows the beed's value again, clean, with a new edit.
   *
   * @pre getBeed() != null
   */
  protected final void reset() {
    // The beed's value is shown again and the pending goal is thrown away, for example a typed 5
    // goes back to "3", CLEAN.
    reinitialise();
  }

  protected final void inputErrorBeep(String reason) {
    debug("input error: " + reason);
    // The display is taken from the control, so this must run on its UI thread.
    getControl().getDisplay().beep();
  }

  /**
   * The hooks set the colours for each State, which subclasses call as the goal changes.
   */
  protected abstract void initialiseControlClean();

  protected abstract void initialiseControlValid();

  protected abstract void initialiseControlInvalid();

}
