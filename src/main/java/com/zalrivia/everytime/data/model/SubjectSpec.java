/*
 * Maps one subject XML element to its fields and converts it into the app's SubjectModel.
 * toSubject copies the scalar fields and replaces a missing credit with -1. It turns each nested
 * timeplace entry into a SubjectTimePlace through TimeDataSpec, passing along the subject's own
 * time string. equals and hashCode cover the same twenty fields, including the timeplace list, so
 * two specs with identical content compare equal.
 */
package com.zalrivia.everytime.data.model;

import com.zalrivia.everytime.model.SubjectModel;
import com.zalrivia.everytime.model.SubjectTimePlace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.util.Objects;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "subject")
public class SubjectSpec {
    /**
     * Attributes without required = false must be present, so a subject element missing any of
     * them fails to parse.
     */
    @Attribute
    private long id;

    @Attribute(required = false)
    private String code;

    @Attribute
    private String name;

    @Attribute
    private String professor;

    @Attribute(required = false)
    private String type;

    @Attribute(required = false)
    private String grade;

    @Attribute
    private String time;

    @Attribute
    private String place;

    /**
     * Boxed so an absent credit is null; toSubject turns that null into -1.
     */
    @Attribute(required = false)
    private Float credit;

    /**
     * Boxed so an absent capacity stays null; toSubject does not copy it into the model.
     */
    @Attribute(required = false)
    private Integer capacity;

    @Attribute
    private int popular;

    @Attribute
    private String target;

    @Attribute
    private String notice;

    @Attribute
    private long lectureId;

    @Attribute
    private float lectureRate;

    @Attribute
    private String misc1;

    @Attribute
    private String misc2;

    @Attribute
    private String misc3;

    @Attribute
    private String misc4;

    /**
     * Optional and may be null; toSubject treats null as an empty list.
     */
    @ElementList(inline = true, empty = false, required = false)
    private List<TimeDataSpec> timeplace;

    public SubjectSpec() {
    }

    /**
     * Every time-place entry of a subject receives the subject-level time string, not a value of
     * its own.
     */
    public static SubjectTimePlace toTimePlace(SubjectSpec spec, TimeDataSpec timePlace) {
        return timePlace.toSubjectTimePlace(spec.time);
    }

    /**
     * Accepts subclasses through instanceof. lectureRate uses Float.compare, so NaN equals NaN and
     * 0.0f differs from -0.0f.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SubjectSpec)) return false;

        SubjectSpec that = (SubjectSpec) o;

        if (id != that.id) return false;
        if (popular != that.popular) return false;
        if (lectureId != that.lectureId) return false;
        if (Float.compare(that.lectureRate, lectureRate) != 0) return false;
        if (!Objects.equals(code, that.code)) return false;
        if (!Objects.equals(name, that.name)) return false;
        if (!Objects.equals(professor, that.professor)) return false;
        if (!Objects.equals(type, that.type)) return false;
        if (!Objects.equals(grade, that.grade)) return false;
        if (!Objects.equals(time, that.time)) return false;
        if (!Objects.equals(place, that.place)) return false;
        if (!Objects.equals(credit, that.credit)) return false;
        if (!Objects.equals(capacity, that.capacity)) return false;
        if (!Objects.equals(target, that.target)) return false;
        if (!Objects.equals(notice, that.notice)) return false;
        if (!Objects.equals(misc1, that.misc1)) return false;
        if (!Objects.equals(misc2, that.misc2)) return false;
        if (!Objects.equals(misc3, that.misc3)) return false;
        if (!Objects.equals(misc4, that.misc4)) return false;
        return Objects.equals(timeplace, that.timeplace);
    }

    public Integer getCapacity() {
        return capacity;
    }

    public String getCode() {
        return code;
    }

    public Float getCredit() {
        return credit;
    }

    public String getGrade() {
        return grade;
    }

    public long getId() {
        return id;
    }

    public long getLectureId() {
        return lectureId;
    }

    public float getLectureRate() {
        return lectureRate;
    }

    public String getMisc1() {
        return misc1;
    }

    public String getMisc2() {
        return misc2;
    }

    public String getMisc3() {
        return misc3;
    }

    public String getMisc4() {
        return misc4;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public String getPlace() {
        return place;
    }

    public int getPopular() {
        return popular;
    }

    public String getProfessor() {
        return professor;
    }

    public String getTarget() {
        return target;
    }

    public String getTime() {
        return time;
    }

    public List<TimeDataSpec> getTimeplace() {
        return timeplace;
    }

    public String getType() {
        return type;
    }

    /**
     * Hashes the same fields that equals compares, boxing the primitives, so equal specs give
     * equal hashes.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{id, code, name, professor, type, grade, time, place, credit,
                capacity, popular, target, notice, lectureId, lectureRate,
                misc1, misc2, misc3, misc4, timeplace});
    }

    /**
     * A subject without timeplace elements maps to an empty time-place list.
     */
    public SubjectModel toSubject() {
        long id = this.id;
        String name = this.name;
        String professor = this.professor;
        String time = this.time;
        String place = this.place;
        String grade = this.grade;
        String type = this.type;
        // Example: a subject without a credit attribute gets credit -1 in the SubjectModel, while
        // a credit of 3.0 stays 3.0.
        float credit = this.credit != null ? this.credit : -1;
        String code = this.code;
        // Pre-sizes the result list; for three timeplace entries, the list is created with
        // capacity 3.
        int size = timeplace != null ? timeplace.size() : 0;

        ArrayList<SubjectTimePlace> timePlaceList = new ArrayList<>(size);

        // A null timeplace is iterated as an empty list, so the loop adds nothing and the model
        // gets an empty time-place list.
        for (TimeDataSpec timeData : timeplace != null ? timeplace : new ArrayList<TimeDataSpec>()) {
            timePlaceList.add(toTimePlace(this, timeData));
        }

        return new SubjectModel(id, name, professor, time, place, grade, type, credit, code, timePlaceList);
    }
}
