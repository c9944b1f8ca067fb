package org.belvilin.eclipse.ui.jface.property.simple;

import org.belvilin.eclipse.ui.jface.BeedControl;
import org.belvilin.eclipse.ui.jface.BeedControlEvent;
import org.belvilin.semantics_II.Edit;
import org.belvilin.semantics_II.EditStateException;
import org.belvilin.semantics_II.Event;
import org.belvilin.semantics_II.expression.EditableSimpleExpressionBeed;
import org.belvilin.semantics_II.expression.SimpleExpressionEdit;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.ppwcode.metainfo_I.vcs.SvnInfo;
import org.ppwcode.util.smallfries_I.ComparisonUtil;

/**
 * <p>Abstract SWT/JEclipse wrapper for an {@link EditableSimpleExpressionBeed} using a {@link Text} component.</p>
 * <p>Note that this abstract class is still Event-type agnostic.</p>
 * <p>Note also that the type of value held in Text is {@link String}, which is the only data type in
 *   the component.</p>
 *
 * @param <_Type_> The interface implemented by the Concern.
 * @param <_Event_> The Event of the Beed.
 * @param <_EditableSimpleExpressionBeed_> The Concern's Beed class.
 * @param <_Edit_> The Concern's Edit class.
 */
@SvnInfo(revision = "$Revision$", date = "$Date$")
public abstract class EditableSimpleExpressionBeedText<_Type_, _Event_ extends Event, _EditableSimpleExpressionBeed_ extends EditableSimpleExpressionBeed<_Type_, ? extends _Event_>, _Edit_ extends SimpleExpressionEdit<_Type_, _EditableSimpleExpressionBeed_, ? extends _Event_>>
        extends EditableSimpleExpressionBeedControl<_Type_, _Event_, _EditableSimpleExpressionBeed_, _Edit_, Text> {

  /**
   * "" - no string.
   */
  public static final String EMPTY = "";

  /* <property name="controlVerifyListener" /> */
  /**
   * The listener that is verifying each modification in the control.
   * If such a listener is specified, it must be added and removed from the control.
   */
  private VerifyListener controlVerifyListener;

  /**
   * Creates a bordered text control.
   */
  protected EditableSimpleExpressionBeedText(Composite parent, VerifyListener controlVerifyListener) {
    // SWT.BORDER is the default style. Other styles go through the next constructor.
    this(parent, SWT.BORDER, controlVerifyListener);
  }

  /**
   * Creates a text control with the given style.
   */
  protected EditableSimpleExpressionBeedText(Composite parent, int style, VerifyListener controlVerifyListener) {
    super(new Text(parent, style));
    this.controlVerifyListener = controlVerifyListener;
    debug(EditableSimpleExpressionBeedText.class.getName() + " constructed");
    /* control is empty, we start clean. */
    initialiseControlClean();
  }

  /* <property name="valueOfControl" type="_Type_" /> */
  /**
   * The value of the control's content. This could be <code>null</code>.
   * This is of the type that the Concern uses.
   * @basic
   */
  private _Type_ getValueOfControl() throws TextParseException {
    final String[] controlText = new String[1];
    // syncExec runs the read on the display's UI thread and waits, so controlText[0] is filled
    // when it returns. Called from the UI thread, it runs at once. The one-element array carries
    // the value out, because the anonymous Runnable cannot assign a local variable.
    getControl().getDisplay().syncExec(new Runnable() {
      public void run() {
        controlText[0] = getControl().getText();
      }
    });
    return convertTextToBeedValue(controlText[0]);
  }

  /**
   * @throws TextParseException
   * @pre controlText != null
   */
  private _Type_ convertTextToBeedValue(String controlText) throws TextParseException {
    assert controlText != null;
    // Empty text never reaches parse and stands for null, the reverse of convertBeedValueToText.
    // So clearing the field sets the goal to null.
    if (controlText.equals(EMPTY)) {
      return null;
    }
    return parse(controlText);
  }

  /**
   * Shows the formatted value in the control.
   */
  @Override
  protected final void setValueOfControl(_Type_ value) {
    getControl().setText(convertBeedValueToText(value));
  }

  /**
   * @post value == null implies result == EMPTY
   * @post value != null implies result = format(value)
   */
  private final String convertBeedValueToText(_Type_ value) {
    // A null value shows as empty text, so format never sees null and the round trip null to "" to
    // null holds.
    if (value == null) {
      return EMPTY;
    }
    else {
      return format(value);
    }
  }

  @Override
  protected final State getConnectedState() {
    try {
      return ComparisonUtil.equalsWithNull(getValueOfControl(), getCleanValue()) ? State.CLEAN : getEdit().isValid() ? State.VALID : State.INVALID;
    }
    catch (TextParseException parseException) {
      parseException.printStackTrace();
      // Text that does not parse is always INVALID, whatever goal the edit still holds.
      return State.INVALID;
    }
  }

  public final boolean getEditable() {
    // With assertions off, a disposed control makes the SWT call itself throw. The same holds for
    // the accessors below.
    assert !isDisposed();
    return getControl().getEditable();
  }

  public final void setEditable(boolean editable) {
    assert !isDisposed();
    getControl().setEditable(editable);
  }

  public final void setSelection(int start) {
    assert !isDisposed();
    getControl().setSelection(start);
  }

  public final void setSelection(int start, int end) {
    assert !isDisposed();
    getControl().setSelection(start, end);
  }

  @Override
  protected final void removeControlListeners() {
    super.removeControlListeners();
    // The verify listener is optional. With null, no check runs before a change.
    if (controlVerifyListener != null) {
      getControl().removeVerifyListener(controlVerifyListener);
    }
    getControl().removeModifyListener(controlModifyListener);
    getControl().removeKeyListener(controlKeyListener);
  }

  @Override
  protected final void addControlListeners() {
    super.addControlListeners();
    if (controlVerifyListener != null) {
      // SWT sends verify events before the text changes, so this listener can reject input before
      // the modify listener tries to parse it.
      getControl().addVerifyListener(controlVerifyListener);
    }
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

  /* abstract methods to parse and format between _Type_ and String. */

  /**
   * @return The value that the text represents. Empty text is not passed here;
   * it stands for <code>null</code>.
   * @throws TextParseException when the text does not represent a value of type _Type_.
   */
  public abstract _Type_ parse(String text) throws TextParseException;

  /**
   * @post result != null && result.length() >= 0
   */
  public abstract String format(_Type_ value);

  /**
   * Listener for all modifications of the text in the control. Each modification sets the goal
   * of the {@link Edit} to the new value of the control immediately, notifies the listeners and
   * styles the control after its new state. When the text cannot be parsed, the control is
   * reset to the previous goal of the edit.
   */
  private ModifyListener controlModifyListener = new ModifyListener() {

    public void modifyText(ModifyEvent event) {
      debug("Text control text modified: " + event);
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
        fireBeedControlChanged(new BeedControlEvent(getState()));
        debug("set goal to \"" + parsed + "\"");
        debug("initialising control style to new state " + getState());
        // CLEAN comes before validity, so text equal to the beed's value gets clean colours even
        // when the edit is valid.
        if (getState() == State.CLEAN) {
          initialiseControlClean();
        }
        else if (getEdit().isValid()) {
          initialiseControlValid();
        }
        else {
          initialiseControlInvalid();
        }
      }
      catch (EditStateException exception) {
        assert false; // impossible: we set goal when the edit is not performed
      }
      catch (TextParseException exception) {
        debug("parse exception; resetting control to previous goal of edit");
        assert getEdit() != null;
        inputErrorBeep("PARSE_PROBLEM");
        // setText raises another modify event for the restored text, and that nested call sets the
        // goal again from it. A null goal restores empty text, which parses to null.
        setValueOfControl(getEdit().getGoal());
        // Moves the caret to the end of the restored text, so typing continues after it instead of
        // at the start.
        getControl().setSelection(getControl().getText().length());
        debug("previous goal of edit is reset");
      }
      debug(" end of modify listener state: " + getState());
    }

  };

  /**
   * Delegates carriage return and tab to {@link #handleCarriageReturnOrTabInKeyListener()},
   * and resets the edit on escape, unless the control is clean.
   */
  private KeyListener controlKeyListener = new KeyListener() {

    public void keyReleased(KeyEvent e) {
      // nothing
    }

    public void keyPressed(KeyEvent e) {
      debug("key press: " + e);
      debug("state: " + getState());
      switch (e.character) {
      case SWT.CR:
      case '\t':
        // This is an overridable hook, but escape handling is fixed in this listener.
        handleCarriageReturnOrTabInKeyListener();
        break;
      case SWT.ESC:
        if (getState() != State.CLEAN) {
          reset();
        }
        break;
      }
    }

  };

  /**
   * Called by the predefined {@link #controlKeyListener} on a carriage return or tab.
   * A specialized {@link EditableSimpleExpressionBeedText} can override this operation
   * to adjust the behavior.
   * <p>
   * This implementation calls {@link #tryPerform()}, when the control is not in {@link State#CLEAN CLEAN} {@link #getState() state}.
   */
  protected void handleCarriageReturnOrTabInKeyListener() {
    // Nothing is performed while clean, so CR or tab on an unchanged value starts no edit.
    if (getState() != State.CLEAN) {
      tryPerform();
    }
  }
}
