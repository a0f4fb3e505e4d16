/*
 * Holds one int resource id, set in a static initializer.
 */
package ui.resources;

final public class ViewTreeIds {
  public static final int view_tree_saved_state_registry_owner;

  static {
    view_tree_saved_state_registry_owner = 2131363586;
  }
}
