/*
 * Reads a filter specification response: the server time string, four capability flags and the
 * campuses with their categories and types. Every attribute is required, so a response missing any
 * one of them fails to parse.
 */
package com.zalrivia.everytime.data.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class SubjectFilterSpec {
    @Attribute
    private String now;

    @Attribute
    private int hasType;

    @Attribute
    private int hasGrade;

    @Attribute
    private int hasCredit;

    @Attribute
    private int hasCapacity;

    @ElementList(inline = true)
    private List<SubjectCampusSpec> campuses;

    public List<SubjectCampusSpec> getCampuses() {
        return campuses;
    }

    public String getNow() {
        return now;
    }

    /**
     * Tests for exactly 1, so any other value, including 2, reads as false; the other three flag
     * getters work the same way.
     */
    public boolean hasCapacity() {
        return hasCapacity == 1;
    }

    public boolean hasCredit() {
        return hasCredit == 1;
    }

    public boolean hasGrade() {
        return hasGrade == 1;
    }

    public boolean hasType() {
        return hasType == 1;
    }
}
