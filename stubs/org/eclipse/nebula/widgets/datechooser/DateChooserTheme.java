/* Stand-in for Nebula's DateChooserTheme, which no registry here serves: only the theme this project uses. */
package org.eclipse.nebula.widgets.datechooser;

/**
 * The look of a {@link DateChooserCombo}.
 */
public enum DateChooserTheme {
  GRAY
}
