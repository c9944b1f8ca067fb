/*
 * Stand-in for Nebula's DateChooserCombo, which no registry here serves: a plain text field that
 * shows its date in the locale's short date format and reads it back. It has no calendar pop-up.
 */
package org.eclipse.nebula.widgets.datechooser;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A field holding one date, or none.
 */
public class DateChooserCombo extends Text {

  private Locale locale = Locale.getDefault();

  private boolean footerVisible;

  private DateChooserTheme theme;

  public DateChooserCombo(Composite parent, int style) {
    super(parent, style);
  }

  @Override
  protected void checkSubclass() {
    // subclassing Text is allowed here
  }

  private DateFormat dateFormat() {
    return DateFormat.getDateInstance(DateFormat.SHORT, locale);
  }

  /**
   * @return The date in the field; <code>null</code> when it is empty or holds no date.
   */
  public Date getValue() {
    try {
      return getText().isEmpty() ? null : dateFormat().parse(getText());
    }
    catch (ParseException exception) {
      return null;
    }
  }

  /**
   * Shows the date, or nothing for <code>null</code>.
   */
  public void setValue(Date value) {
    setText((value == null) ? "" : dateFormat().format(value));
  }

  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  /**
   * footerVisible and theme are only stored and never read, so these setters change nothing on
   * screen in this stub, unlike Nebula's combo, where they style its pop-up.
   */
  public void setFooterVisible(boolean footerVisible) {
    this.footerVisible = footerVisible;
  }

  public void setTheme(DateChooserTheme theme) {
    this.theme = theme;
  }

}
