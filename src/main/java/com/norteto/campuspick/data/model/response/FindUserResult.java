/*
 * Wraps one User in an object whose only member is a getter.
 */
package com.norteto.campuspick.data.model.response;

import com.norteto.campuspick.data.model.User;

public class FindUserResult {

    private User user;

    public User getUser() {
        return user;
    }
}
