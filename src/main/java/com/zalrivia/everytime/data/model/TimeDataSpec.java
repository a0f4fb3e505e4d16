/*
 * Holds one timeplace entry of a subject, with a day index, start, end and place, and converts it
 * into a SubjectTimePlace.
 */
package com.zalrivia.everytime.data.model;

import app.text.TimeFormatter;

import com.zalrivia.everytime.model.SubjectTimePlace;

import java.text.SimpleDateFormat;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "timeplace")
public class TimeDataSpec {
    @Attribute
    private int day;

    @Attribute
    private int start;

    @Attribute
    private int end;

    @Attribute
    private String place;

    public TimeDataSpec() {
    }

    /**
     * The time string comes from the owning subject, while start, end and place are copied
     * unchanged.
     */
    public SubjectTimePlace toSubjectTimePlace(String time) {
        int start = this.start;
        int end = this.end;
        String place = this.place;
        int day = this.day;
        SimpleDateFormat dateFormat = TimeFormatter.dateFormat;
        // Shift the day index by one, wrapping at 8
        int localDay = (day + 1) % 8;

        // Example: day 0 gives 1, day 6 gives 7 and day 7 gives 0.
        return new SubjectTimePlace(time, start, end, localDay, place);
    }
}
