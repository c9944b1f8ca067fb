/* Stand-in for the semantics_II model library, which no registry here serves: only what this project uses. */
package org.belvilin.semantics_II;

import java.util.EventObject;

/**
 * Tells that a beed, the source, has changed.
 */
public class Event extends EventObject {

  private static final long serialVersionUID = 1L;

  public Event(Object source) {
    super(source);
  }

}
