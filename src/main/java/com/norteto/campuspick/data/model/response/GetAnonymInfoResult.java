/*
 * Holds a single text string and offers only a getter for it.
 */
package com.norteto.campuspick.data.model.response;

public class GetAnonymInfoResult {

    private String text;

    public String getText() {
        return text;
    }
}
