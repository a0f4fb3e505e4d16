package com.norteto.campuspick.data.model;

import java.util.List;

/**
 * Wraps a list of Community objects.
 */
public class CommunityList {

    private List<Community> communities;

    public List<Community> getCommunities() {
        return communities;
    }

}
