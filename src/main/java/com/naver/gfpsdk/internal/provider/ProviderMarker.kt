package com.naver.gfpsdk.internal.provider

/**
 * Marker interface for a provider.
 */
interface ProviderMarker
