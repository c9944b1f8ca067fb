/* Stand-in for the ppwcode smallfries library, which no registry here serves: only what this project uses. */
package org.ppwcode.util.smallfries_I;

/**
 * Comparisons that allow <code>null</code>.
 */
public final class ComparisonUtil {

  private ComparisonUtil() {
    // no instances
  }

  /**
   * @return (o1 == null) ? (o2 == null) : o1.equals(o2)
   */
  public static boolean equalsWithNull(Object o1, Object o2) {
    return (o1 == null) ? (o2 == null) : o1.equals(o2);
  }

}
