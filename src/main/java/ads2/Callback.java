/*
 * A single action with no arguments or result, run through execute.
 */
package ads2;

public interface Callback {
  public void execute();
}
