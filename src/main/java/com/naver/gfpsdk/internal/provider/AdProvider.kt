package com.naver.gfpsdk.internal.provider

/**
 * Provides a way to supply ad data and configuration.
 */
interface AdProvider {
    /**
     * Both return non-null values, so every implementer must supply them.
     */
    fun getPayload(): MediaExtensionProvider.ProviderCreator<*>
    fun getSessionData(): MediaExtensionProvider.MediaExtensionConfiguration
}
