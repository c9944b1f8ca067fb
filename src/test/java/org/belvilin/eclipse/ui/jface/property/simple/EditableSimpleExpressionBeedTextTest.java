/*
 * Drives Example.IntegerText over an IntegerBeed that starts at 3 and refuses negative numbers.
 * Typing is simulated with setText and keys with synthetic KeyDown events. The tests cover
 * colours, states, parse failures, performing, resetting, vetoes and switching beeds.
 */
package org.belvilin.eclipse.ui.jface.property.simple;

import static org.belvilin.eclipse.ui.jface.property.simple.EditableSimpleExpressionBeedControl.CLEAN_BACKGROUND;
import static org.belvilin.eclipse.ui.jface.property.simple.EditableSimpleExpressionBeedControl.INVALID_BACKGROUND;
import static org.belvilin.eclipse.ui.jface.property.simple.EditableSimpleExpressionBeedControl.VALID_BACKGROUND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.belvilin.eclipse.ui.jface.BeedControl.State;
import org.belvilin.eclipse.ui.jface.example.Example;
import org.belvilin.semantics_II.Edit;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

public class EditableSimpleExpressionBeedTextTest {

  private final Shell shell = new Shell(Display.getDefault());

  private final Example.IntegerBeed beed = new Example.IntegerBeed(3);

  /**
   * The field is made without a beed, so it starts disabled.
   */
  private final Example.IntegerText text = new Example.IntegerText(shell, null);

  @After
  public void disposeShell() {
    shell.dispose();
  }

  private void press(char character) {
    Event event = new Event();
    event.character = character;
    text.getControl().notifyListeners(SWT.KeyDown, event);
  }

  @Test
  public void typedTextSetsTheGoalAndColours() {
    List<State> heard = new ArrayList<State>();
    // The listener is added before setBeed, so heard holds only the events caused by typing.
    text.addBeedControlListener(event -> heard.add(event.getState()));
    text.setBeed(beed);
    text.getControl().setText("5");
    assertEquals(Integer.valueOf(5), text.getEdit().getGoal());
    assertEquals(State.VALID, text.getState());
    assertEquals(VALID_BACKGROUND, text.getControl().getBackground());
    // "-1" parses, but the beed refuses it, so the field turns INVALID and red.
    text.getControl().setText("-1");
    assertEquals(State.INVALID, text.getState());
    assertEquals(INVALID_BACKGROUND, text.getControl().getBackground());
    // A goal equal to the beed's value counts as CLEAN again, without any perform.
    text.getControl().setText("3");
    assertEquals(CLEAN_BACKGROUND, text.getControl().getBackground());
    // Each of the three texts causes exactly one event, in order.
    assertEquals(List.of(State.VALID, State.INVALID, State.CLEAN), heard);
  }

  @Test
  public void unparsableTextGoesBackToThePreviousGoal() {
    text.setBeed(beed);
    text.getControl().setText("12");
    // "12x" fails to parse, so the text goes back to "12" with the caret at its end, position 2,
    // and the goal stays 12.
    text.getControl().setText("12x");
    assertEquals("12", text.getControl().getText());
    assertEquals(2, text.getControl().getCaretPosition());
    assertEquals(Integer.valueOf(12), text.getEdit().getGoal());
  }

  @Test
  public void enterPerformsOnlyAValidEdit() {
    text.setBeed(beed);
    text.getControl().setText("-1");
    // The edit is not valid, so the beed keeps 3 and the state stays INVALID.
    press(SWT.CR);
    assertEquals(Integer.valueOf(3), beed.get());
    assertEquals(State.INVALID, text.getState());
    text.getControl().setText("5");
    // The edit is kept so the test can check that perform replaces it.
    Edit edit = text.getEdit();
    press(SWT.CR);
    assertEquals(Integer.valueOf(5), beed.get());
    assertEquals(State.CLEAN, text.getState());
    assertEquals(CLEAN_BACKGROUND, text.getControl().getBackground());
    assertNotSame(edit, text.getEdit());
    // Empty text gives a null goal, which IntegerBeed accepts, so Enter sets the beed to null.
    text.getControl().setText("");
    assertNull(text.getEdit().getGoal());
    press(SWT.CR);
    assertNull(beed.get());
  }

  @Test
  public void escapeResetsToTheBeedsValue() {
    text.setBeed(beed);
    text.getControl().setText("5");
    press(SWT.ESC);
    assertEquals("3", text.getControl().getText());
    assertEquals(State.CLEAN, text.getState());
    assertEquals(Integer.valueOf(3), text.getEdit().getGoal());
  }

  @Test
  public void verifyListenerVetoesInput() {
    // The verify listener sets doit to false, so setText changes nothing and the field stays "3",
    // CLEAN.
    Example.IntegerText vetoing = new Example.IntegerText(shell, event -> event.doit = false);
    vetoing.setBeed(beed);
    vetoing.getControl().setText("5");
    assertEquals("3", vetoing.getControl().getText());
    assertEquals(State.CLEAN, vetoing.getState());
  }

  @Test
  public void followsItsBeedOrNone() {
    assertFalse(text.getControl().isEnabled());
    text.setBeed(beed);
    assertTrue(text.getControl().isEnabled());
    Example.IntegerBeed other = new Example.IntegerBeed(9);
    text.setBeed(other);
    assertEquals("9", text.getControl().getText());
    assertEquals(Integer.valueOf(9), text.getEdit().getGoal());
    // Once the beed is switched, the old beed is detached and its changes no longer reach the
    // field.
    beed.set(4);
    assertEquals("9", text.getControl().getText());
    text.setBeed(null);
    assertFalse(text.getControl().isEnabled());
    // Without a beed the field is empty, disabled and has no edit, and the state is CLEAN.
    assertEquals("", text.getControl().getText());
    assertNull(text.getEdit());
    assertEquals(State.CLEAN, text.getState());
  }

}
