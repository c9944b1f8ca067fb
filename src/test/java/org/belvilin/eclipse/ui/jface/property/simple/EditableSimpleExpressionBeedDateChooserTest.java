/*
 * Drives Example.DateChooser with synthetic events. A changed field value becomes the goal at
 * once, Enter performs it, and Esc brings back the beed's value.
 */
package org.belvilin.eclipse.ui.jface.property.simple;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;

import org.belvilin.eclipse.ui.jface.BeedControl.State;
import org.belvilin.eclipse.ui.jface.example.Example;
import org.belvilin.semantics_II.expression.EditableSimpleExpressionBeed;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

public class EditableSimpleExpressionBeedDateChooserTest {

  /**
   * JUnit makes a new instance for each test method, so each test gets a fresh shell, which is
   * disposed afterwards.
   */
  private final Shell shell = new Shell(Display.getDefault());

  @After
  public void disposeShell() {
    shell.dispose();
  }

  @Test
  public void enteredDateIsPerformedOrReset() {
    LocalDate first = LocalDate.of(2026, 1, 2);
    EditableSimpleExpressionBeed<LocalDate, org.belvilin.semantics_II.Event> beed = new EditableSimpleExpressionBeed<>(first);
    Example.DateChooser chooser = new Example.DateChooser(shell);
    chooser.setBeed(beed);
    LocalDate second = LocalDate.of(2027, 3, 4);
    // The date is set through the chooser's own format, so the Date matches the chooser's
    // conversion.
    chooser.getControl().setValue(chooser.format(second));
    assertEquals(second, chooser.getEdit().getGoal());
    assertEquals(State.VALID, chooser.getState());
    Event enter = new Event();
    enter.character = SWT.CR;
    // notifyListeners runs the KeyDown listeners synchronously, so the assertions that follow see
    // the result. The event carries only the character.
    chooser.getControl().notifyListeners(SWT.KeyDown, enter);
    assertEquals(second, beed.get());
    assertEquals(State.CLEAN, chooser.getState());
    // The field now differs from the beed but is not performed, so Esc discards it.
    chooser.getControl().setValue(chooser.format(first));
    Event escape = new Event();
    escape.character = SWT.ESC;
    chooser.getControl().notifyListeners(SWT.KeyDown, escape);
    // The value is compared through format, because the field holds a whole day rather than a
    // LocalDate.
    assertEquals(chooser.format(second), chooser.getControl().getValue());
    assertEquals(State.CLEAN, chooser.getState());
  }

}
