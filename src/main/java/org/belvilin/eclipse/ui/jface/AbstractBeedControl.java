/*
 * Ties one SWT control to at most one beed and keeps the two in step. setBeed detaches the
 * listeners from the old beed. It then disables the control, or initialises it to the new beed and
 * attaches a listener to the beed and listeners to the control. Each change of the beed calls
 * reinitialise, which rebuilds the control with its own listeners off and then tells the
 * BeedControlListeners the current State. Subclasses fill in the initialise hooks, the control
 * listeners and getConnectedState.
 */
package org.belvilin.eclipse.ui.jface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import org.belvilin.semantics_II.Event;
import org.belvilin.semantics_II.Listener;
import org.belvilin.semantics_II.expression.SimpleExpressionBeed;
import org.eclipse.swt.widgets.Control;
import org.ppwcode.metainfo_I.vcs.SvnInfo;

/**
 * <p>Abstract SWT wrapper for a beed. Without a beed the control is disabled. With a beed the
 *   control listens to it, and follows it when its value changes.</p>
 *
 * @param <_Event_> The Event of the Beed.
 * @param <_Beed_> The Concern's Beed class.
 * @param <_Control_> The type of control to listen to
 */
@SvnInfo(revision = "$Revision$", date = "$Date$")
public abstract class AbstractBeedControl<_Event_ extends Event, _Beed_ extends SimpleExpressionBeed<?, ? extends _Event_>, _Control_ extends Control>
        implements BeedControl {

  /**
   * One logger for all instances. debug logs at FINE, which the default java.util.logging level of
   * INFO does not show.
   */
  private static final Logger LOGGER = Logger.getLogger(AbstractBeedControl.class.getName());

  /**
   * Constructor. There is no beed yet, so the control is disabled.
   *
   * @pre control != null
   * @post new.getControl() == control
   * @post new.getBeed() == null
   */
  protected AbstractBeedControl(_Control_ control) {
    // The assert runs only with assertions enabled. Without them, a null control fails with a
    // NullPointerException on the next line.
    assert control != null;
    this.control = control;
    control.setEnabled(false);
  }

  protected final void debug(String message) {
    LOGGER.fine(message);
  }

  /* <property name="control" /> */
  /**
   * @basic
   */
  public final _Control_ getControl() {
    return control;
  }

  private final _Control_ control;

  public final boolean isDisposed() {
    return control.isDisposed();
  }

  /* <property name="beed" /> */
  /**
   * @basic
   */
  public final _Beed_ getBeed() {
    return beed;
  }

  /**
   * Detaches this control from its old beed, and shows the new one.
   *
   * @post new.getBeed() == beed
   */
  public final void setBeed(_Beed_ beed) {
    // The old beed must be detached first, or it would keep pushing its value into this control.
    // For example, after a switch to another beed, setting the old beed to 4 leaves the text at
    // "9". Detaching also stops a duplicate listener when the same beed is set twice.
    if (this.beed != null) {
      this.beed.removeListener(beedListener);
      removeControlListeners();
    }
    // The beed is stored before the hooks run, because initialiseToNewBeed and createEdit read
    // getBeed(). setBeed itself fires no BeedControlEvent.
    this.beed = beed;
    if (beed == null) {
      initialiseToNoBeed();
    }
    else {
      initialiseToNewBeed();
      // The control is initialised before it starts listening, so setting up the first value is
      // not taken as user input.
      beed.addListener(beedListener);
      addControlListeners();
    }
  }

  private _Beed_ beed;

  /**
   * Shows the beed's value again, with the control listeners off while it is set, and tells
   * the {@link BeedControlListener BeedControlListeners}.
   *
   * @pre getBeed() != null
   */
  protected final void reinitialise() {
    removeControlListeners();
    initialiseToNewBeed();
    addControlListeners();
    // The event is fired last, so listeners read the state of the rebuilt control.
    fireBeedControlChanged(new BeedControlEvent(getState()));
  }

  /**
   * Follows the beed when its value changes.
   */
  private final Listener beedListener = new Listener() {

    // reinitialise touches the SWT control, so the beed must change on the UI thread, or SWT
    // throws an invalid thread access error.
    public void beedChanged(Event event) {
      debug("beed changed: " + event);
      reinitialise();
    }

  };

  /**
   * Initialise the control to its state when there is no Beed: disabled.
   */
  protected void initialiseToNoBeed() {
    control.setEnabled(false);
  }

  /**
   * Initialise the control to a new Beed: enabled.
   *
   * @pre getBeed() != null
   */
  protected void initialiseToNewBeed() {
    control.setEnabled(true);
  }

  /**
   * Adds the listeners to the control. They are on only while there is a beed.
   */
  protected void addControlListeners() {
    // nothing to add here
  }

  /**
   * Removes the listeners that {@link #addControlListeners()} added.
   */
  protected void removeControlListeners() {
    // nothing to remove here
  }

  /* <property name="state" /> */
  /**
   * @post getBeed() == null implies result == State.CLEAN
   * @post getBeed() != null implies result == getConnectedState()
   */
  public final State getState() {
    // getConnectedState is only called while there is a beed, so overrides may rely on getBeed()
    // being non-null.
    return (beed == null) ? State.CLEAN : getConnectedState();
  }

  /**
   * @pre getBeed() != null
   */
  protected abstract State getConnectedState();

  /* <property name="beedControlListeners" /> */

  private final List<BeedControlListener> beedControlListeners = new CopyOnWriteArrayList<BeedControlListener>();

  public final void addBeedControlListener(BeedControlListener listener) {
    // Duplicates are kept, so a listener added twice is told twice. remove drops one occurrence.
    beedControlListeners.add(listener);
  }

  public final void removeBeedControlListener(BeedControlListener listener) {
    beedControlListeners.remove(listener);
  }

  protected final void fireBeedControlChanged(BeedControlEvent event) {
    // CopyOnWriteArrayList iterates over a snapshot, so a listener may add or remove listeners
    // while an event is fired. Such changes take effect from the next event.
    for (BeedControlListener listener : beedControlListeners) {
      listener.beedControlChanged(event);
    }
  }

}
