/*
 * One attachment's URL, bucket, file name, and file and thumbnail paths.
 */
package com.norteto.data.chat.model

data class Attachment(
        val url: String,
        val bucket: String,
        val fileName: String,
        val s3Path: String,
        val s3ThumbnailPath: String
)
