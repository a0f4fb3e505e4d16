/*
 * Pairs an attachment's numeric id with its caption in two public, mutable fields.
 */
package com.norteto.v2.data.model;

public class UploadAttachData {
    public long id;
    public String caption;

    public UploadAttachData(long id, String caption) {
        this.id = id;
        this.caption = caption;
    }
}
