/*
 * Receives a BeedControlEvent each time a BeedControl reinitialises or refuses an edit.
 */
package org.belvilin.eclipse.ui.jface;

import org.ppwcode.metainfo_I.vcs.SvnInfo;

/**
 * <p>Listens to the changes of a {@link BeedControl}.</p>
 */
@SvnInfo(revision = "$Revision$", date = "$Date$")
public interface BeedControlListener {

  void beedControlChanged(BeedControlEvent event);

}
