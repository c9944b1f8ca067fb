package org.belvilin.eclipse.ui.jface.property.simple;

import java.util.Date;
import java.util.Locale;

import org.belvilin.eclipse.ui.jface.BeedControl;
import org.belvilin.eclipse.ui.jface.BeedControlEvent;
import org.belvilin.semantics_II.Edit;
import org.belvilin.semantics_II.EditStateException;
import org.belvilin.semantics_II.Event;
import org.belvilin.semantics_II.expression.EditableSimpleExpressionBeed;
import org.belvilin.semantics_II.expression.SimpleExpressionEdit;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.nebula.widgets.datechooser.DateChooserTheme;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;
import org.ppwcode.metainfo_I.vcs.SvnInfo;
import org.ppwcode.util.smallfries_I.ComparisonUtil;

/**
 * <p>Abstract SWT/JEclipse wrapper for an {@link EditableSimpleExpressionBeed} using a {@link DateChooserCombo}.</p>
 * <p>Note that this abstract class is still Event-type agnostic.</p>
 * <p>Note also that the type of value held in DateChooserCombo is {@link Date}, which is the only data type in
 *   the component.</p>
 *
 * @param <_Type_> The interface implemented by the Concern.
 * @param <_Event_> The Event of the Beed.
 * @param <_EditableSimpleExpressionBeed_> The Concern's Beed class.
 * @param <_Edit_> The Concern's Edit class.
 */
@SvnInfo(revision = "$Revision$", date = "$Date$")
public abstract class EditableSimpleExpressionBeedDateChooser<_Type_, _Event_ extends Event, _EditableSimpleExpressionBeed_ extends EditableSimpleExpressionBeed<_Type_, ? extends _Event_>, _Edit_ extends SimpleExpressionEdit<_Type_, _EditableSimpleExpressionBeed_, ? extends _Event_>>
    extends EditableSimpleExpressionBeedControl<_Type_, _Event_, _EditableSimpleExpressionBeed_, _Edit_, DateChooserCombo> {

  /* <property name="valueOfControl" type="_Type_" /> */
  /**
   * The value of the control's content. This could be <code>null</code>.
   * This is of the type that the Concern uses.
   * @basic
   */
  private _Type_ getValueOfControl() {
    // Conversion is left entirely to parse, which receives the control's date unchanged.
    return parse(getControl().getValue());
  }

  /**
   * Shows the formatted value in the control.
   */
  @Override
  protected final void setValueOfControl(_Type_ value) {
    getControl().setValue(format(value));
  }

  /**
   * Creates a bordered date chooser with footer, gray theme and the default locale.
   */
  protected EditableSimpleExpressionBeedDateChooser(Composite parent) {
    // The superclass stores this control, so the settings below apply to the instance that
    // getControl returns.
    super(new DateChooserCombo(parent, SWT.BORDER));
    DateChooserCombo dateChooser = getControl();
    dateChooser.setFooterVisible(true);
    dateChooser.setTheme(DateChooserTheme.GRAY);
    dateChooser.setLocale(Locale.getDefault());
    debug(EditableSimpleExpressionBeedDateChooser.class.getName() + " constructed");
    /* control is empty, we start clean. */
    initialiseControlClean();
  }

  @Override
  protected final State getConnectedState() {
    // The control is CLEAN when its value equals the beed's current value, with two nulls counting
    // as equal. Otherwise validity comes from the edit, whose goal the modify listener keeps equal
    // to the control's value.
    return ComparisonUtil.equalsWithNull(getValueOfControl(), getCleanValue()) ? State.CLEAN : getEdit().isValid() ? State.VALID : State.INVALID;
  }

  @Override
  protected final void removeControlListeners() {
    // Removal must detach the same listener instances that addControlListeners attached.
    super.removeControlListeners();
    getControl().removeModifyListener(controlModifyListener);
    getControl().removeKeyListener(controlKeyListener);
  }

  @Override
  protected final void addControlListeners() {
    super.addControlListeners();
    getControl().addModifyListener(controlModifyListener);
    getControl().addKeyListener(controlKeyListener);
  }

  @Override
  protected void initialiseControlClean() {
    getControl().setBackground(CLEAN_BACKGROUND);
    getControl().setForeground(CLEAN_FOREGROUND);
  }

  @Override
  protected void initialiseControlValid() {
    getControl().setBackground(VALID_BACKGROUND);
    getControl().setForeground(VALID_FOREGROUND);
  }

  @Override
  protected void initialiseControlInvalid() {
    getControl().setBackground(INVALID_BACKGROUND);
    getControl().setForeground(INVALID_FOREGROUND);
  }

  /* abstract methods to parse and format between _Type_ and Date. */

  /**
   * @return The value of type _Type_ that the given date of the control represents.
   */
  public abstract _Type_ parse(Date value);

  /**
   * @return The date that the control shows for the given value.
   */
  public abstract Date format(_Type_ value);

  /**
   * Listener for all modifications of the control. Each modification sets the goal of the
   * {@link Edit} to the new value of the control immediately, notifies the listeners and
   * styles the control after its new state.
   */
  private ModifyListener controlModifyListener = new ModifyListener() {

    public void modifyText(ModifyEvent event) {
      debug("Date modified: " + event);
      debug("state: " + getState());
      /* border conditions */
      assert event.widget.equals(getControl()) : "we only listen for events of our control";
      assert getBeed() != null : "property beed cannot be null: then the control should be disabled";
      assert getEdit() != null;
      // The goal may only change while the edit is pending. Otherwise setGoal throws the
      // EditStateException caught below.
      assert getEdit().getState() == Edit.State.NOT_YET_PERFORMED;
      /* logic */
      try {
        _Type_ parsed = getValueOfControl();
        getEdit().setGoal(parsed);
        // Listeners are notified only after the goal is set, so the state they read already
        // reflects the new date.
        fireBeedControlChanged(new BeedControlEvent(getState()));
        debug("set goal to \"" + parsed + "\"");
      } catch (EditStateException exception) {
        // With assertions off, the exception is swallowed and the styling below still runs.
        assert false;
      }
      /* style the control after its new state */
      if (getState() == State.CLEAN) {
        // CLEAN comes before validity, so a date equal to the beed's value gets clean colours even
        // when the edit is valid.
        initialiseControlClean();
      }
      else if (getEdit().isValid()) {
        initialiseControlValid();
      }
      else {
        initialiseControlInvalid();
      }
      debug("state: " + getState());
    }

  };

  /**
   * Performs the edit on carriage return or tab, and resets it on escape,
   * unless the control is clean.
   */
  private KeyListener controlKeyListener = new KeyListener() {

    public void keyReleased(KeyEvent e) {
      // nothing
    }

    public void keyPressed(KeyEvent e) {
      debug("key press: " + e);
      debug("state: " + getState());
      switch (e.character) {
      // Nothing is performed or reset while clean, so CR, tab or escape on an unchanged value has
      // no effect.
      case SWT.CR:
      case '\t':
        if (getState() != State.CLEAN) {
          tryPerform();
        }
        break;
      case SWT.ESC:
        if (getState() != State.CLEAN) {
          reset();
        }
        break;
      }
    }

  };

}
