/* Stand-in for the semantics_II model library, which no registry here serves: only what this project uses. */
package org.belvilin.semantics_II;

/**
 * Listens to a beed.
 */
public interface Listener {

  void beedChanged(Event event);

}
