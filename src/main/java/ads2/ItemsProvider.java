/*
 * Supplies a list of AdMuteFeedback items on request through getItems.
 */
package ads2;

import java.util.List;

public interface ItemsProvider {
  public List<AdMuteFeedback> getItems();
}
