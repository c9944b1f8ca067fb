/* Stand-in for the ppwcode metainfo library, which no registry here serves: only what this project uses. */
package org.ppwcode.metainfo_I.vcs;

import java.lang.annotation.Documented;

/**
 * The version control revision and date of the source file of the annotated type.
 */
@Documented
public @interface SvnInfo {

  String revision();

  String date();

}
