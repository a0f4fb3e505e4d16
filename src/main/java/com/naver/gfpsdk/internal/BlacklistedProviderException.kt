/*
 * Signals that an ad provider is blacklisted, and names the provider's render type in the message.
 */
package com.naver.gfpsdk.internal

class BlacklistedProviderException(
    renderType: RenderType,
    creativeType: CreativeType2,
    productType: AdProductType
) : AdapterException(renderType, creativeType, productType) {

    override val message: String = "Ad Provider[$renderType] Blacklisted"
}
