package org.belvilin.eclipse.ui.jface.property.simple;

import org.belvilin.eclipse.ui.jface.AbstractBeedControl;
import org.belvilin.semantics_II.Event;
import org.belvilin.semantics_II.expression.SimpleExpressionBeed;
import org.eclipse.swt.widgets.Control;
import org.ppwcode.metainfo_I.vcs.SvnInfo;

/**
 * <p>Abstract SWT wrapper for an {@link SimpleExpressionBeed}.</p>
 *
 * @param <_Type_> The interface implemented by the Concern.
 * @param <_Event_> The Event of the Beed.
 * @param <_SimpleExpressionBeed_> The Concern's Beed class.
 * @param <_Control_> The type of control to listen to
 */
@SvnInfo(revision = "$Revision$", date = "$Date$")
public abstract class SimpleExpressionBeedControl<_Type_, _Event_ extends Event, _SimpleExpressionBeed_ extends SimpleExpressionBeed<_Type_, ? extends _Event_>, _Control_ extends Control>
        extends AbstractBeedControl<_Event_, _SimpleExpressionBeed_, _Control_> {

  /**
   * Constructor.
   */
  protected SimpleExpressionBeedControl(_Control_ control) {
    super(control);
    debug(SimpleExpressionBeedControl.class.getName() + " constructed");
  }

  /**
   * Shows the given value in the control.
   */
  protected abstract void setValueOfControl(_Type_ value);

  /**
   * Initialise the control to its state when there is no Beed.
   */
  @Override
  protected void initialiseToNoBeed() {
    super.initialiseToNoBeed();
    // Without a beed the control shows what a null value shows.
    setValueOfControl(null);
  }

  @Override
  protected void initialiseToNewBeed() {
    super.initialiseToNewBeed();
    // This shows the current value of the beed, so getBeed() must be non-null here.
    setValueOfControl(getBeed().get());
  }

  /**
   * The value of the beed in the observed/edited property of this control's beed. This could be
   * <code>null</code>. If the beed is <code>null</code>, also this method returns
   * <code>null</code>. This is of the type that the Concern uses.
   *
   * @basic
   */
  public final _Type_ getCleanValue() {
    // Without a beed the clean value is null, so a control whose value is null then compares equal
    // in getConnectedState.
    return (getBeed() != null) ? getBeed().get() : null;
  }

}
