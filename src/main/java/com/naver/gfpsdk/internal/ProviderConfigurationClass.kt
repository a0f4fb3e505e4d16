/*
 * Lists the fully qualified names of the provider configuration classes the SDK can load, one per
 * constant. ProviderRegistry passes the set from getAllClassNames to reflection, so each name must
 * exactly match a class implementing ProviderConfiguration. A name whose class is absent from the
 * build is logged and skipped there rather than failing.
 */
package com.naver.gfpsdk.internal

enum class ProviderConfigurationClass(internal val className: String) {

    FAN_PROVIDER_CONFIGURATION(
        className = "com.naver.gfpsdk.provider.FanProviderConfiguration"
    ),

    DFP_PROVIDER_CONFIGURATION(
        className = "com.naver.gfpsdk.provider.DfpProviderConfiguration"
    ),

    IMA_PROVIDER_CONFIGURATION(
        className = "com.naver.gfpsdk.provider.ImaProviderConfiguration"
    ),

    INMOBI_PROVIDER_CONFIGURATION(
        className = "com.naver.gfpsdk.provider.InMobiProviderConfiguration"
    ),

    NDA_PROVIDER_CONFIGURATION(
        className = "com.naver.gfpsdk.provider.NdaProviderConfiguration"
    ),

    NDA_VIDEO_PROVIDER_CONFIGURATION(
        className = "com.naver.gfpsdk.provider.NdaVideoProviderConfiguration"
    ),

    UNITY_PROVIDER_CONFIGURATION(
        className = "com.naver.gfpsdk.provider.UnityProviderConfiguration"
    ),

    APPLOVIN_PROVIDER_CONFIGURATION(
        className = "com.naver.gfpsdk.provider.AppLovinProviderConfiguration"
    ),

    VUNGLE_PROVIDER_CONFIGURATION(
        className = "com.naver.gfpsdk.provider.VungleProviderConfiguration"
    ),

    DT_PROVIDER_CONFIGURATION(
        className = "com.naver.gfpsdk.provider.DtProviderConfiguration"
    ),

    IRONSOURCE_PROVIDER_CONFIGURATION(
        className = "com.naver.gfpsdk.provider.IronSourceProviderConfiguration"
    ),

    APS_PROVIDER_CONFIGURATION(
        className = "com.naver.gfpsdk.provider.ApsProviderConfiguration"
    );

    companion object {
        @JvmStatic
        fun getAllClassNames(): Set<String> {
            // Collapses the names into a set, so a duplicated name would be merged and that class
            // instantiated only once.
            return values()
                .map(ProviderConfigurationClass::className)
                .toSet()
        }
    }
}
