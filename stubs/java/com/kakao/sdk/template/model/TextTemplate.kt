// Stand-in for the Kakao SDK (com.kakao.sdk, not served by any registry): only the members the app calls; it signs in and shares nothing.
package com.kakao.sdk.template.model

class TextTemplate(
    val text: String,
    val link: Link,
    val buttonTitle: String? = null,
)
