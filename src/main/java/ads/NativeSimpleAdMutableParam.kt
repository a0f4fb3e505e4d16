/*
 * Bundles simple-ad options with an optional click handler and interest listener into one value.
 */
package ads

import com.naver.gfpsdk.SimpleAdOptions
import click.ClickHandler

data class NativeSimpleAdMutableParam(
    val nativeSimpleAdOptions: SimpleAdOptions,
    val clickHandler: ClickHandler?,
    val userShowInterestListener: ads2.Callback? = null,
)
