// Stand-in for the Kakao SDK (com.kakao.sdk, not served by any registry): only the members the app calls; it signs in and shares nothing.
package com.kakao.sdk.common.model

open class ServerHosts
