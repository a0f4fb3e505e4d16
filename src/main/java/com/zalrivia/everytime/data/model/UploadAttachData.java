/*
 * Pairs an attachment id with its caption in two public mutable fields.
 */
package com.zalrivia.everytime.data.model;

public class UploadAttachData {
    public long id;
    public String caption;

    public UploadAttachData(long id, String caption) {
        this.id = id;
        this.caption = caption;
    }
}
