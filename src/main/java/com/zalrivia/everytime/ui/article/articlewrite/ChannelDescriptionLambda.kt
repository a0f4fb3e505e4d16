/*
 * Returns the "channel_description" string extra from the activity's intent, or null if absent.
 */
package com.zalrivia.everytime.ui.article.articlewrite

class ChannelDescriptionLambda(private val activity: ArticleWriteActivity) : Function0<String?> {
    override fun invoke(): String? {
        return activity.intent.getStringExtra("channel_description")
    }
}
