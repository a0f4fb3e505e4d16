/*
 * Wraps a single label text to satisfy the text-asset interface.
 */
package ads

import ads2.TextAssetWithOption

data class DefaultLabelOption(
    override val text: String
) : TextAssetWithOption
