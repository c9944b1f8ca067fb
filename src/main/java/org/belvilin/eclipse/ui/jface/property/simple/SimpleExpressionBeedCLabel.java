package org.belvilin.eclipse.ui.jface.property.simple;

import org.belvilin.eclipse.ui.jface.BeedControl;
import org.belvilin.semantics_II.Event;
import org.belvilin.semantics_II.expression.SimpleExpressionBeed;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Composite;
import org.ppwcode.metainfo_I.vcs.SvnInfo;

/**
 * Abstract read-only SWT wrapper for a {@link SimpleExpressionBeed} using a {@link CLabel}.
 * The control is always in {@link BeedControl.State#CLEAN CLEAN} state.
 *
 * @param <_Type_> The interface implemented by the Concern.
 * @param <_Event_> The Event of the Beed.
 * @param <_SimpleExpressionBeed_> The Concern's Beed class.
 */
@SvnInfo(revision = "$Revision$", date = "$Date$")
public abstract class SimpleExpressionBeedCLabel<_Type_, _Event_ extends Event, _SimpleExpressionBeed_ extends SimpleExpressionBeed<_Type_, _Event_>>
        extends SimpleExpressionBeedControl<_Type_, _Event_, _SimpleExpressionBeed_, CLabel> {

  /**
   * "" - no string.
   */
  public static final String EMPTY = "";


  /**
   * Constructor.
   */
  protected SimpleExpressionBeedCLabel(Composite parent) {
    super(new CLabel(parent, SWT.NONE));
    debug(SimpleExpressionBeedCLabel.class.getName() + " constructed");
  }

  /**
   * @post result != null && result.length() >= 0
   */
  public abstract String format(_Type_ value);

  @Override
  protected final void setValueOfControl(_Type_ value) {
    getControl().setText(convertBeedValueToText(value));
  }

  /**
   * @post value == null implies result == EMPTY
   * @post value != null implies result = format(value)
   */
  private final String convertBeedValueToText(_Type_ value) {
    // A null value, including the no-beed case, shows as empty text. So format is only ever called
    // with non-null values.
    if (value == null) {
      return EMPTY;
    }
    else {
      return format(value);
    }
  }

  @Override
  protected final State getConnectedState() {
    // There is no edit, so this read-only control never leaves CLEAN and never gets valid or
    // invalid styling.
    return State.CLEAN;
  }

}
