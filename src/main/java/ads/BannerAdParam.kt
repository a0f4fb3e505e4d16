package ads

import com.naver.gfpsdk.BannerViewOptions
import click.ClickHandler

data class BannerAdParam(
    val bannerAdOptions: BannerViewOptions,
    val clickHandler: ClickHandler?
) {

    // The show-interest listener is never set, but it still takes part in hashCode and toString
    override fun hashCode(): Int =
        (bannerAdOptions.hashCode() * 31 + (clickHandler?.hashCode() ?: 0)) * 31

    /**
     * Reports the name BannerAdMutableParam and a fixed null listener, not this class's own name.
     */
    override fun toString(): String =
        "BannerAdMutableParam(bannerAdOptions=$bannerAdOptions, clickHandler=$clickHandler, userShowInterestListener=null)"
}
