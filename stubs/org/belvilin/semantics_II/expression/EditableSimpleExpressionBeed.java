/* Stand-in for the semantics_II model library, which no registry here serves: only what this project uses. */
package org.belvilin.semantics_II.expression;

import org.belvilin.semantics_II.Event;

/**
 * A beed whose value can be set.
 */
public class EditableSimpleExpressionBeed<_Type_, _Event_ extends Event> extends SimpleExpressionBeed<_Type_, _Event_> {

  public EditableSimpleExpressionBeed(_Type_ value) {
    super(value);
  }

  public final void set(_Type_ value) {
    assign(value);
  }

  /**
   * @return The beed may hold the value. A concern overrides this with its rules.
   */
  public boolean isAcceptable(_Type_ value) {
    return true;
  }

}
