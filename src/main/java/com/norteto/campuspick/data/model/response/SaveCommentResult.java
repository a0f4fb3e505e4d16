/*
 * Holds one long commentId behind a getter; an unset id reads as 0.
 */
package com.norteto.campuspick.data.model.response;

public class SaveCommentResult {

    private long commentId;

    public long getCommentId() {
        return commentId;
    }
}
