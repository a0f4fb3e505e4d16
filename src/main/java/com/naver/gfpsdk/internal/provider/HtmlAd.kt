/*
 * Builds an HTML banner ad from AdInfo and exposes its web view controller. create trims the
 * markup. If the markup is not a whole HTML document, create wraps it in the ad template. It then
 * checks the response size, chooses a base URL and stores the markup under one key in an
 * AdResourceStore that is shared with MarkupAdProvider. The instance methods delegate to the
 * renderer's controller, which may be null, so they return null or do nothing until that
 * controller exists.
 */
package com.naver.gfpsdk.internal.provider

import android.view.View
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.internal.AdInfo
import application.ApplicationProvider
import adwebview.AdSize
import validation.Validate
import java.util.regex.Pattern

class HtmlAd(
    resolvedAd: ResolvedAd2,
    private val renderer: MarkupAdProvider
) : BaseAdProvider<MarkupRenderingOptions>(resolvedAd) {

    companion object {
        private const val ADM_PLACEHOLDER = "{{adm}}"

        private const val SDK_INIT_PLACEHOLDER = "<!--{{SDK_INIT_CODE}}-->"
        private const val BRIDGE_SCRIPT = "<script>window.gladBridge = {RUNTIME: 'InApp'};</script>"
        private const val PRIV_URL_PLACEHOLDER = "%%PRIV_URL%%"
        private const val MUTE_URL_PLACEHOLDER = "%%MUTE_URL%%"

        /**
         * The leading and trailing .* do not cross newlines, so the match fails whenever a line
         * break comes before <html or after </html>.
         */
        private val HTML_PATTERN = Pattern.compile(".*<html[\\s\\S]+</html>.*")

        @JvmStatic
        fun create(adInfo: AdInfo): HtmlAd {
            // Trimming comes before the blank check, so whitespace-only markup is rejected.
            var adm = adInfo.adm.trim()

            Validate.checkNotBlank(adm, "Ad Markup is blank.")

            // adm 안에 포함되어있는 html 형식 체크
            if (!HTML_PATTERN.matcher(adm).matches()) {
                // A missing adChoice or a missing privacy or mute URL replaces its placeholder
                // with an empty string.
                val privacy = adInfo.adChoice?.privacy.orEmpty()
                val mute = adInfo.adChoice?.mute.orEmpty()
                val template = adInfo.template

                Validate.checkNotBlank(template, "Template is blank.")

                // The other placeholders are replaced before the markup is inserted, so
                // placeholder text inside the markup itself is left untouched.
                val templateWithAdm = template
                    .replace(SDK_INIT_PLACEHOLDER, BRIDGE_SCRIPT)
                    .replace(PRIV_URL_PLACEHOLDER, privacy)
                    .replace(MUTE_URL_PLACEHOLDER, mute)
                // The template must still contain {{adm}} after the earlier replacements.
                Validate.checkArgument(
                    "Template has no target string for replacing adm.",
                    templateWithAdm.contains(ADM_PLACEHOLDER)
                )

                // Every {{adm}} in the template receives the markup.
                adm = templateWithAdm.replace(ADM_PLACEHOLDER, adm)
            }

            val responseSize = Validate.requireNotNull(adInfo.responseSize, "Response size is null.")
            Validate.checkArgument("Invalid response size.", responseSize.width > 0 && responseSize.height > 0)
            val adSize = AdSize(responseSize.width, responseSize.height)
            // A null or blank base URL falls back to the application default.
            val baseUrl = adInfo.baseUrl.takeUnless { it.isNullOrBlank() } ?: ApplicationProvider.defaultBaseUrl()
            val markupResource = MarkupResource(
                key = "main_markup",
                markup = adm,
                baseUrl = baseUrl,
                responseSize = adSize
            )
            val resources = AdResourceStore(
                markupResources = mapOf("main_markup" to markupResource)
            )

            return HtmlAd(
                resolvedAd = resources,
                renderer = MarkupAdProvider(resources)
            )
        }
    }

    override fun getAdLoader(): AdRenderer<MarkupRenderingOptions> = renderer

    fun getAdSize(): GfpBannerAdSize? = getController()?.getBannerAdSize()

    fun getAdView(): View? = getController()?.adWebViewContainer

    fun pause() {
        getController()?.onPause()
    }

    fun resume() {
        getController()?.onResume()
    }

    /**
     * Null until the renderer has created its web view controller.
     */
    fun getController(): BannerController? = renderer.webViewController
}
