/*
 * Contract of a control that shows or edits a beed. It reports its relation to the beed through
 * one of three States, which depend on the pending edit.
 */
package org.belvilin.eclipse.ui.jface;

import org.ppwcode.metainfo_I.vcs.SvnInfo;

/**
 * <p>An SWT control that shows or edits the value of a beed.</p>
 */
@SvnInfo(revision = "$Revision$", date = "$Date$")
public interface BeedControl {

  /**
   * CLEAN: the control shows the value of its beed, or it has no beed.
   * VALID: the control holds another value, that the pending edit accepts.
   * INVALID: the control holds another value, that the pending edit does not accept.
   */
  enum State {
    CLEAN,
    VALID,
    INVALID
  }

  /**
   * @basic
   */
  State getState();

}
