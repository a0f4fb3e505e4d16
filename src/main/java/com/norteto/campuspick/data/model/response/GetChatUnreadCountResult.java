/*
 * Carries one int count behind a getter; an unset count reads as 0.
 */
package com.norteto.campuspick.data.model.response;

public class GetChatUnreadCountResult {

    private int count;

    public int getCount() {
        return count;
    }
}
