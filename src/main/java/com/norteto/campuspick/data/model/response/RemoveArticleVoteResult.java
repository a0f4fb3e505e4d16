/*
 * Holds one int newCount behind a getter, reading 0 when unset.
 */
package com.norteto.campuspick.data.model.response;

public class RemoveArticleVoteResult {

    private int newCount;

    public int getNewCount() {
        return newCount;
    }
}
