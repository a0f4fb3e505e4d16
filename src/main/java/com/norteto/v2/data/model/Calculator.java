/*
 * Holds grade figures (gpa, perfect grade, acquired credits and required credits) as raw strings
 * from optional attributes. Any numeric parsing is left to callers, and toString prints all four.
 */
package com.norteto.v2.data.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class Calculator {
    /**
     * Kept as text, so a value such as 3.5 is returned exactly as sent; any absent attribute is
     * null.
     */
    @Attribute(required = false)
    private String gpa;

    @Attribute(required = false)
    private String perfectGrade;

    @Attribute(required = false)
    private String acquiredCredit;

    @Attribute(required = false)
    private String requiredCredit;

    public String getAcquiredCredit() {
        return acquiredCredit;
    }

    public String getGpa() {
        return gpa;
    }

    public String getPerfectGrade() {
        return perfectGrade;
    }

    public String getRequiredCredit() {
        return requiredCredit;
    }

    @Override
    public String toString() {
        return "Calculator{" +
                "gpa=" + gpa +
                ", perfectGrade=" + perfectGrade +
                ", acquiredCredit=" + acquiredCredit +
                ", requiredCredit=" + requiredCredit +
                '}';
    }
}
