package com.naver.gfpsdk.internal.provider

/**
 * Enumeration of supported media extension configuration types.
 */
enum class ConfigurationType(
    val extensionType: Int,
    val className: String,
) {
    /**
     * Each entry pairs an extension type code with a fully qualified class name. Codes must stay
     * unique because lookup returns the first match.
     */
    EXPAND_VIDEO(102, "com.naver.gfpsdk.provider.expandvideo.ExpandVideoConfiguration"),
    COUNTDOWN(103, "com.naver.gfpsdk.provider.countdown.CountDownConfiguration"),
    EXPAND_IMAGE(104, "com.naver.gfpsdk.provider.expandimage.ExpandImageConfiguration"),
    EXPAND_VIDEO_PLUS(105, "com.naver.gfpsdk.provider.expandvideoplus.ExpandVideoPlusConfiguration"),
    DRAG_EXPAND_IMAGE(106, "com.naver.gfpsdk.provider.dragexpandimage.DragExpandImageConfiguration");

    companion object {
        /**
         * Finds the corresponding [ConfigurationType] based on the extension type.
         *
         * @param extensionType The extension type to search for.
         * @return The corresponding [ConfigurationType], or null if not found.
         */
        @JvmStatic
        fun findByExtensionType(extensionType: Int?): ConfigurationType? =
            entries.firstOrNull { it.extensionType == extensionType }
    }
}
