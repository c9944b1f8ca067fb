/* Stand-in for the semantics_II model library, which no registry here serves: only what this project uses. */
package org.belvilin.semantics_II;

/**
 * A change of a beed that is prepared, then performed once.
 */
public interface Edit {

  enum State {
    NOT_YET_PERFORMED,
    DONE
  }

  State getState();

  /**
   * @return The beed accepts the change.
   */
  boolean isValid();

  /**
   * @throws EditStateException getState() != State.NOT_YET_PERFORMED
   */
  void perform() throws EditStateException;

}
