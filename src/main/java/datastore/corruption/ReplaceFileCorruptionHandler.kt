/*
 * Adapts a lambda to a_2: b hands the corruption exception to produceNewData and returns whatever
 * it builds.
 */
package datastore.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.a_2

public class ReplaceFileCorruptionHandler<T>(
  private val produceNewData: (CorruptionException) -> T,
) : a_2<T> {
  override fun b(ex: CorruptionException): T = produceNewData(ex)
}
