/*
 * Builds a small SWT window that shows two beeds, each with an editor and a read-only label. An
 * integer beed that refuses negative numbers is edited in a text field, and a date beed is edited
 * in a date chooser. Each editor shares its beed with a label, so when an edit is performed the
 * beed notifies both controls. The nested subclasses supply only the conversions between the
 * beed's value and the widget's value, and the edit factory. main runs the SWT event loop until
 * the window is closed.
 */
package org.belvilin.eclipse.ui.jface.example;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.belvilin.eclipse.ui.jface.property.simple.EditableSimpleExpressionBeedDateChooser;
import org.belvilin.eclipse.ui.jface.property.simple.EditableSimpleExpressionBeedText;
import org.belvilin.eclipse.ui.jface.property.simple.SimpleExpressionBeedCLabel;
import org.belvilin.eclipse.ui.jface.property.simple.TextParseException;
import org.belvilin.semantics_II.Event;
import org.belvilin.semantics_II.expression.EditableSimpleExpressionBeed;
import org.belvilin.semantics_II.expression.SimpleExpressionEdit;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.ppwcode.metainfo_I.vcs.SvnInfo;

/**
 * <p>Shows the controls on an integer beed, that accepts only values of 0 or more, and on a date
 *   beed. Type a value and Enter to set the beed; Esc brings the beed's value back.</p>
 */
@SvnInfo(revision = "$Revision$", date = "$Date$")
public class Example {

  /**
   * The rule of this beed is that null and 0 or more are acceptable. An edit whose goal breaks the
   * rule is reported as not valid, and Enter then beeps instead of setting the beed.
   */
  public static class IntegerBeed extends EditableSimpleExpressionBeed<Integer, Event> {

    public IntegerBeed(Integer value) {
      super(value);
    }

    @Override
    public boolean isAcceptable(Integer value) {
      // For example, -1 gives false, while null gives true, so an empty field can set the beed to
      // null.
      return (value == null) || (value >= 0);
    }

  }

  public static class IntegerText extends EditableSimpleExpressionBeedText<Integer, Event, IntegerBeed, SimpleExpressionEdit<Integer, IntegerBeed, Event>> {

    public IntegerText(Composite parent, VerifyListener verifyListener) {
      super(parent, verifyListener);
    }

    @Override
    protected SimpleExpressionEdit<Integer, IntegerBeed, Event> createEdit() {
      // The goal of the new edit starts at the beed's current value, so a fresh edit leaves the
      // control CLEAN. getBeed() is already set when this runs, because setBeed assigns the beed
      // before it initialises.
      return new SimpleExpressionEdit<Integer, IntegerBeed, Event>(getBeed());
    }

    @Override
    public Integer parse(String text) throws TextParseException {
      try {
        // Integer.valueOf takes an optional sign, so "-1" parses here and is refused later by
        // isAcceptable. "12x" throws, and that failure becomes a TextParseException.
        return Integer.valueOf(text);
      }
      catch (NumberFormatException exception) {
        throw new TextParseException(text, "not a number", exception);
      }
    }

    @Override
    public String format(Integer value) {
      // Gives decimal text that parse reads back to the same Integer, for example 5 to "5".
      return value.toString();
    }

  }

  /**
   * A read-only view for a beed of any value type. Label<Integer> accepts an IntegerBeed because
   * IntegerBeed extends EditableSimpleExpressionBeed<Integer, Event>.
   */
  public static class Label<_Type_> extends SimpleExpressionBeedCLabel<_Type_, Event, EditableSimpleExpressionBeed<_Type_, Event>> {

    public Label(Composite parent) {
      super(parent);
    }

    @Override
    public String format(_Type_ value) {
      return value.toString();
    }

  }

  public static class DateChooser extends EditableSimpleExpressionBeedDateChooser<LocalDate, Event, EditableSimpleExpressionBeed<LocalDate, Event>, SimpleExpressionEdit<LocalDate, EditableSimpleExpressionBeed<LocalDate, Event>, Event>> {

    public DateChooser(Composite parent) {
      super(parent);
    }

    @Override
    protected SimpleExpressionEdit<LocalDate, EditableSimpleExpressionBeed<LocalDate, Event>, Event> createEdit() {
      return new SimpleExpressionEdit<LocalDate, EditableSimpleExpressionBeed<LocalDate, Event>, Event>(getBeed());
    }

    @Override
    public LocalDate parse(Date value) {
      // Both conversions use the same system default zone, so a LocalDate formatted to midnight
      // and parsed back gives the same day. null stands for an empty field.
      return (value == null) ? null : value.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    @Override
    public Date format(LocalDate value) {
      // The day starts at midnight in the default zone, so the Date carries no time of day beyond
      // the start of the day.
      return (value == null) ? null : Date.from(value.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

  }

  public static void main(String[] args) {
    Display display = new Display();
    Shell shell = new Shell(display);
    shell.setText("Beed controls");
    // Two equal columns, filled in creation order, so each editor sits to the left of its label.
    shell.setLayout(new GridLayout(2, true));
    IntegerBeed number = new IntegerBeed(42);
    // With a null verify listener no typing is vetoed.
    new IntegerText(shell, null).setBeed(number);
    new Label<Integer>(shell).setBeed(number);
    // A plain editable beed, whose isAcceptable allows any date and also null.
    EditableSimpleExpressionBeed<LocalDate, Event> date = new EditableSimpleExpressionBeed<LocalDate, Event>(LocalDate.now());
    new DateChooser(shell).setBeed(date);
    new Label<LocalDate>(shell).setBeed(date);
    // This runs after all four controls exist, because getChildren lists only the children created
    // so far.
    for (Control control : shell.getChildren()) {
      control.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    }
    shell.setSize(360, 110);
    shell.open();
    // Dispatches pending events, and sleeps when there are none, until the window is closed.
    while (!shell.isDisposed()) {
      if (!display.readAndDispatch()) {
        display.sleep();
      }
    }
    // The display is disposed only after the loop ends, which releases the resources of the whole
    // SWT session.
    display.dispose();
  }

}
