package com.naver.gfpsdk.provider

/** Options of one ad provider, registered in the SDK properties and looked up by its type. */
interface GfpProviderOptions {
    val providerType: ProviderType
}
