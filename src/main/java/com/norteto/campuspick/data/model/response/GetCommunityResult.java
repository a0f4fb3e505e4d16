/*
 * Holds one Community behind a getter; the field is null until something fills it.
 */
package com.norteto.campuspick.data.model.response;

import com.norteto.campuspick.data.model.Community;

public class GetCommunityResult {

    private Community community;

    public Community getCommunity() {
        return community;
    }
}
