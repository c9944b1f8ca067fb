/* Stand-in for the semantics_II model library, which no registry here serves: only what this project uses. */
package org.belvilin.semantics_II;

/**
 * Thrown when an {@link Edit} is used in a state that does not allow it.
 */
public class EditStateException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public EditStateException(Edit edit) {
    super("edit is " + edit.getState());
  }

}
