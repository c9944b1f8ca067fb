/*
 * Checks that Example.Label shows its beed's value as text, follows each change, fires CLEAN for
 * each change, and shows an empty text for null.
 */
package org.belvilin.eclipse.ui.jface.property.simple;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.belvilin.eclipse.ui.jface.BeedControl.State;
import org.belvilin.eclipse.ui.jface.example.Example;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

public class SimpleExpressionBeedCLabelTest {

  private final Shell shell = new Shell(Display.getDefault());

  @After
  public void disposeShell() {
    shell.dispose();
  }

  @Test
  public void showsAndFollowsTheBeedsValue() {
    Example.Label<Integer> label = new Example.Label<Integer>(shell);
    List<State> heard = new ArrayList<State>();
    label.addBeedControlListener(event -> heard.add(event.getState()));
    Example.IntegerBeed beed = new Example.IntegerBeed(7);
    // setBeed fires nothing, so heard stays empty here.
    label.setBeed(beed);
    assertEquals("7", label.getControl().getText());
    beed.set(8);
    assertEquals("8", label.getControl().getText());
    // Only the change to 8 has been heard so far.
    assertEquals(List.of(State.CLEAN), heard);
    // A null value shows as an empty text.
    beed.set(null);
    assertEquals("", label.getControl().getText());
    assertEquals(State.CLEAN, label.getState());
  }

}
