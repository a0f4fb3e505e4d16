/*
 * Holds one constant, the boxed Boolean DISABLED, set to false.
 */
package perf;

public final class PerfFlags {

  public static final Boolean DISABLED = false;
}
