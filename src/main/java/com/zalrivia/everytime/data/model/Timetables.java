/*
 * Simple XML maps a timetable response onto these classes: the root holds a raw "now" string, a
 * list of semesters and a list of timetables, and each timetable holds days of subjects plus
 * optional nontimes. Subject times are integer counts of 5-minute units, and Timetable turns them
 * into hour ranges for display, the next upcoming subject, per-day subject lists and SubjectModel
 * objects grouped by subject id. A SubjectModel set as the preview subject is merged into the
 * results of getDay, getStartHour and getEndHour. Timetable, Subject and Nontime are Parcelable,
 * and each writes and reads its fields in one fixed order.
 */
package com.zalrivia.everytime.data.model;

import app.res2.StringResources;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.zalrivia.everytime.model.SubjectModel;
import com.zalrivia.everytime.model.SubjectTimePlace;
import com.zalrivia.everytime.model.TimetableListItem;
import com.zalrivia.everytime.model.YearAndSemester;
import com.zalrivia.everytime.util.Mapper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;


import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, Simple XML skips elements and attributes in the response that have no
 * matching field here instead of failing.
 */
@Root(name = "response", strict = false)
public class Timetables {
    /**
     * Kept as the raw attribute text and not parsed into a date anywhere in this class.
     */
    @Attribute(required = false)
    private String now;
    /**
     * Both lists are optional, so either stays null when its element is missing from the response.
     */
    @ElementList(name = "semesters", empty = false, required = false)
    private List<Semester> semesters;
    /**
     * Inline means each table element sits directly under the root and is not wrapped in a
     * container element.
     */
    @ElementList(inline = true, empty = false, required = false)
    private List<Timetable> timetables;

    public String getNow() {
        return this.now;
    }

    public List<Semester> getSemesters() {
        return this.semesters;
    }

    public List<Timetable> getTimetables() {
        return this.timetables;
    }

    /**
     * Converts each semester to a YearAndSemester and keeps their order. It requires semesters to
     * have been parsed or set, because semesters.size() is called with no null check.
     */
    public List<YearAndSemester> getYearAndSemesters() {
        List<Semester> semesters = this.semesters;
        // A local Mapper that uses the static accessors to copy the year and semester strings. It
        // is applied by hand in the loop below.
        Mapper<Semester, YearAndSemester> transform = new Mapper<Semester, YearAndSemester>() {
            @Override
            public YearAndSemester map(Semester semester) {
                return new YearAndSemester(Semester.yearOf(semester), Semester.semesterOf(semester));
            }
        };
        List<YearAndSemester> yearAndSemesters = new ArrayList<>(semesters.size());
        for (Semester semester : semesters) {
            yearAndSemesters.add(transform.map(semester));
        }
        return yearAndSemesters;
    }

    public void setSemesters(List<Semester> list) {
        this.semesters = list;
    }

    public void setTimetables(List<Timetable> list) {
        this.timetables = list;
    }

    /**
     * Boolean facts from the response are stored as int attributes and exposed through the has/is
     * methods, which test for exactly 1.
     */
    @Root(name = "semester")
    public static class Semester {
        /**
         * Start and end dates stay raw strings and are not parsed here.
         */
        @Attribute(name = "end_date")
        private String endDate;
        /**
         * Optional int attributes default to 0 when absent, so their boolean getters then return
         * false.
         */
        @Attribute(name = "has_subject_database", required = false)
        private int hasSubjectDatabase;
        @Attribute(name = "has_syllabus", required = false)
        private int hasSyllabus;
        @Attribute(name = "is_formal")
        private int isFormal;
        @Attribute(name = "is_supported")
        private int isSupported;
        @Attribute
        private String semester;
        @Attribute(name = "start_date")
        private String startDate;
        @Attribute(name = "updated_at", required = false)
        private String updatedAt;
        @Attribute
        private String year;

        /**
         * Static accessors that read the private fields of a given instance, for use inside
         * mapping callbacks.
         */
        public static String semesterOf(Semester semester) {
            return semester.semester;
        }

        public static String yearOf(Semester semester) {
            return semester.year;
        }

        public String getEndDate() {
            return this.endDate;
        }

        /**
         * Fills the year_and_semester string resource with the year and then the semester as its
         * two format arguments.
         */
        public String getSectionName(Resources resources) {
            return resources.getString(StringResources.year_and_semester, getYear(), getSemester());
        }

        public String getSemester() {
            return this.semester;
        }

        public String getStartDate() {
            return this.startDate;
        }

        public String getUpdatedAt() {
            return this.updatedAt;
        }

        public String getYear() {
            return this.year;
        }

        /**
         * True only for the value 1. Zero, 2 and any other value all count as false.
         */
        public boolean hasSubjectDatabase() {
            return this.hasSubjectDatabase == 1;
        }

        public boolean hasSyllabus() {
            return this.hasSyllabus == 1;
        }

        public boolean isFormal() {
            return this.isFormal == 1;
        }

        public boolean isSupported() {
            return this.isSupported == 1;
        }

        @Override
        public String toString() {
            return "Semester{year='" + this.year + "', semester='" + this.semester + "'}";
        }
    }

    /**
     * Subjects are grouped by day value, where 0 is Monday and 6 is Sunday, matching the day
     * arithmetic in getNextSubjectDelayed. The hour range is worked out on demand from
     * minStartHour, the subjects and the preview subject.
     */
    @Root(name = "table")
    public static class Timetable implements Parcelable {
        /**
         * Rebuilds a Timetable through the Parcel constructor, which reads the fields in the same
         * order writeToParcel writes them.
         */
        public static final Creator<Timetable> CREATOR = new Creator<Timetable>() {
            @Override
            public Timetable createFromParcel(Parcel in) {
                return new Timetable(in);
            }

            @Override
            public Timetable[] newArray(int size) {
                return new Timetable[size];
            }
        };
        /**
         * Stays null when the response has no nontimes element. getNontimes hides this by
         * returning an empty list.
         */
        @Element(required = false)
        private Nontimes nontimes;
        /**
         * Starts as an empty list, so loops over days work even when no day elements were parsed.
         */
        @ElementList(inline = true, empty = false, required = false)
        private List<Day> days = new ArrayList();
        /**
         * Has no XML annotation. It holds the last result of getEndHour and is carried through
         * parcels.
         */
        private int endHour;
        @Attribute(required = false)
        private long id;
        @Attribute(name = "is_deleted", required = false)
        private int isDeleted;
        @Attribute(required = false)
        private String name;
        @Attribute(name = "created_at", required = false)
        private String createdAt;
        /**
         * An optional int attribute that is returned as-is and not interpreted in this class.
         */
        @Attribute(required = false)
        private int priv;
        /**
         * Any nonzero value makes isPrimary true, unlike the flags elsewhere that test for exactly
         * 1.
         */
        @Attribute(required = false)
        private int primary;
        @Attribute(required = false)
        private String semester;
        @Attribute(name = "updated_at", required = false)
        private String updatedAt;
        @Attribute(required = false)
        private String year;
        /**
         * The earliest hour the grid shows by default. getStartHour can only move below it, and
         * getEndHour begins from it plus 7.
         */
        private int minStartHour = 9;
        @Attribute(name = "identifier", required = false)
        private String identifier;
        /**
         * Kept as text. getStatus parses it to an int when asked.
         */
        @Attribute(name = "status", required = false)
        private String status;
        /**
         * An extra subject shown alongside the real ones. It is set by setPreviewSubject and read
         * by getDay and the hour-range methods.
         */
        private SubjectModel previewSubject;
        /**
         * Has no XML annotation. It holds the last result of getStartHour and is carried through
         * parcels.
         */
        private int startHour;

        public Timetable() {}

        @Root(name = "day")
        public static class Day {
            /**
             * Not parsed from XML. getDay replaces it on each lookup with subjects built from the
             * preview subject, or with null.
             */
            private List<Subject> previewSubjects;
            @ElementList(inline = true, empty = false, required = false)
            private List<Subject> subjects;
            @ElementList(inline = true, empty = false, required = false)
            private List<Todo> todos;
            /**
             * The weekday index, 0 for Monday through 6 for Sunday, as used by getDay and the day
             * arithmetic in Timetable.
             */
            @Attribute
            private int value;

            public List<Subject> getPreviewSubjects() {
                return this.previewSubjects;
            }

            public List<Subject> getSubjects() {
                return this.subjects;
            }

            public List<Todo> getTodos() {
                return this.todos;
            }

            public int getValue() {
                return this.value;
            }

            public void setPreviewSubjects(List<Subject> list) {
                this.previewSubjects = list;
            }

            @Override
            public String toString() {
                return "Day{value=" + this.value + ", subjects=" + this.subjects + ", todos=" + this.todos + '}';
            }
        }

        // starttime and endtime are counted in 5-minute units
        @Root(name = "subject")
        public static class Subject implements Parcelable {
            /**
             * Reads back the ten fields that writeToParcel writes, in the same order.
             */
            public static final Creator<Subject> CREATOR = new Creator<Subject>() {
                @Override
                public Subject createFromParcel(Parcel in) {
                    return new Subject(in);
                }

                @Override
                public Subject[] newArray(int size) {
                    return new Subject[size];
                }
            };
            @Attribute
            private int endtime;
            @Attribute
            private long id;
            @Attribute(name = "internal_name")
            private String internalName;
            /**
             * Not bound to XML. It is true only for subjects built from the preview subject in
             * Timetable.getDay.
             */
            private boolean isPreviewSubject;
            @Attribute
            private String name;
            @Attribute
            private String place;
            @Attribute
            private String placestring;
            @Attribute
            private String professor;
            @Attribute
            private int starttime;
            @Attribute
            private String time;
            @Attribute
            private String timestring;
            /**
             * Compared with 1 by isCustomSubject. No other value is given a meaning here.
             */
            @Attribute
            private int type;

            /**
             * The read order must match writeToParcel exactly. type and isPreviewSubject are not
             * in the parcel, so they come back as 0 and false.
             */
            public Subject(Parcel in) {
                this.starttime = in.readInt();
                this.endtime = in.readInt();
                this.id = in.readLong();
                this.time = in.readString();
                this.name = in.readString();
                this.professor = in.readString();
                this.place = in.readString();
                this.internalName = in.readString();
                this.timestring = in.readString();
                this.placestring = in.readString();
            }

            /**
             * Static accessors that read private fields of a given subject. The Timetable
             * conversion methods use them when building SubjectModel and SubjectTimePlace objects.
             */
            public static int endtimeOf(Subject subject) {
                return subject.endtime;
            }

            public static long idOf(Subject subject) {
                return subject.id;
            }

            public static String internalNameOf(Subject subject) {
                return subject.internalName;
            }

            public static String nameOf(Subject subject) {
                return subject.name;
            }

            public static String placeOf(Subject subject) {
                return subject.place;
            }

            public static String professorOf(Subject subject) {
                return subject.professor;
            }

            public static int starttimeOf(Subject subject) {
                return subject.starttime;
            }

            public static String timeOf(Subject subject) {
                return subject.time;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Joins name and place with a line break, so the two can sit on separate lines in one
             * text view.
             */
            public String getDisplayName() {
                return this.name + "\n" + this.place;
            }

            /**
             * Multiplies by 5 to get minutes and then splits them into hours and minutes. For
             * example, endtime 222 gives 1110 minutes, so the hour is 18 and the minutes are 30.
             */
            public int getEndHour() {
                return (this.endtime * 5) / 60;
            }

            public int getEndMinutes() {
                return (this.endtime * 5) % 60;
            }

            /**
             * Zero-pads both parts in a fixed locale so the digits stay ASCII. Endtime 222 gives
             * "18:30", and endtime 108 gives "09:00".
             */
            public String getEndTimeAs24Format() {
                Locale locale = Locale.KOREA;
                return String.format(locale, "%02d:%02d", new Object[]{Integer.valueOf(getEndHour()), Integer.valueOf(getEndMinutes())});
            }

            public int getEndtime() {
                return this.endtime;
            }

            public long getId() {
                return this.id;
            }

            public String getInternalName() {
                return this.internalName;
            }

            public String getName() {
                return this.name;
            }

            public String getPlace() {
                return this.place;
            }

            public String getPlacestring() {
                return this.placestring;
            }

            public String getProfessor() {
                return this.professor;
            }

            public int getStartHour() {
                return (this.starttime * 5) / 60;
            }

            public int getStartMinutes() {
                return (this.starttime * 5) % 60;
            }

            public String getStartTimeAs24Format() {
                Locale locale = Locale.KOREA;
                return String.format(locale, "%02d:%02d", new Object[]{Integer.valueOf(getStartHour()), Integer.valueOf(getStartMinutes())});
            }

            public int getStarttime() {
                return this.starttime;
            }

            public String getTime() {
                return this.time;
            }

            public String getTimestring() {
                return this.timestring;
            }

            /**
             * A type of exactly 1 marks a custom subject. Every other type counts as a regular
             * subject.
             */
            public boolean isCustomSubject() {
                return this.type == 1;
            }

            public boolean isPreviewSubject() {
                return this.isPreviewSubject;
            }

            /**
             * Both ends are inclusive here, unlike the int overload, which excludes the end time.
             */
            public boolean isTodayTimeInSubject(Calendar startTime, Calendar endTime, Calendar current) {
                return (startTime.before(current) || startTime.equals(current)) && (endTime.after(current) || endTime.equals(current));
            }

            /**
             * Compares only the time of day. The start is inclusive and the end is exclusive, so
             * for a 09:00–10:15 subject, 10:15 returns false and 09:00 returns true.
             */
            public boolean isTodayTimeInSubject(int hourOfDay, int minute) {
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    // Formatted in the same HH:mm shape as the subject times so that all three
                    // strings parse alike.
                    String currentTextToCompare = String.format("%02d:%02d", new Object[]{Integer.valueOf(hourOfDay), Integer.valueOf(minute)});
                    // Only the time of day matters, so every value is put on the same fixed date
                    Date displayStartTime = format.parse("2015-07-23 " + getStartTimeAs24Format());
                    Date displayEndTime = format.parse("2015-07-23 " + getEndTimeAs24Format());
                    Date currentTime = format.parse("2015-07-23 " + currentTextToCompare);
                    // Any ParseException makes the method return false instead of throwing.
                    return (displayStartTime.before(currentTime) || displayStartTime.equals(currentTime)) && displayEndTime.after(currentTime);
                } catch (ParseException e) {
                    return false;
                }
            }

            @Override
            public String toString() {
                return "Subject{time='" + this.time + "', starttime=" + this.starttime + ", endtime=" + this.endtime + ", id=" + this.id + ", name='" + this.name + "', professor='" + this.professor + "', place='" + this.place + "', internalName='" + this.internalName + "', timestring='" + this.timestring + "', placestring='" + this.placestring + "'}";
            }

            /**
             * The field order here defines the parcel layout and must match the Subject(Parcel)
             * constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.starttime);
                dest.writeInt(this.endtime);
                dest.writeLong(this.id);
                dest.writeString(this.time);
                dest.writeString(this.name);
                dest.writeString(this.professor);
                dest.writeString(this.place);
                dest.writeString(this.internalName);
                dest.writeString(this.timestring);
                dest.writeString(this.placestring);
            }

            public Subject() {}

            /**
             * Used by Timetable.getDay to build preview subjects with isPreviewSubject set to
             * true. Timetable.getStartHour and getEndHour read the start and end times of
             * SubjectModel.toSubjects in the same 5-minute units.
             */
            public Subject(int starttime, int endtime, long id, String time, String name, String professor, String place, String internalName, String timestring, String placestring, boolean isPreviewSubject) {
                this.starttime = starttime;
                this.endtime = endtime;
                this.id = id;
                this.time = time;
                this.name = name;
                this.professor = professor;
                this.place = place;
                this.internalName = internalName;
                this.timestring = timestring;
                this.placestring = placestring;
                this.isPreviewSubject = isPreviewSubject;
            }
        }

        /**
         * A course with no scheduled time slot. It is parsed from the nontimes element and carried
         * through parcels in the order time, id, name, professor, place, type.
         */
        @Root(name = "nontime")
        public static class Nontime implements Parcelable {
            public static final Creator<Nontime> CREATOR = new Creator<Nontime>() {
                @Override
                public Nontime createFromParcel(Parcel in) {
                    return new Nontime(in);
                }

                @Override
                public Nontime[] newArray(int size) {
                    return new Nontime[size];
                }
            };
            @Attribute
            private long id;
            @Attribute
            private String name;
            @Attribute
            private String place;
            @Attribute
            private String professor;
            @Attribute
            private String time;
            @Attribute
            private int type;

            public Nontime() {}

            /**
             * Reads the fields back in the order writeToParcel writes them. Changing either side
             * alone shifts every later field.
             */
            public Nontime(Parcel in) {
                this.time = in.readString();
                this.id = in.readLong();
                this.name = in.readString();
                this.professor = in.readString();
                this.place = in.readString();
                this.type = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public long getId() {
                return this.id;
            }

            public String getName() {
                return this.name;
            }

            public String getPlace() {
                return this.place;
            }

            public String getProfessor() {
                return this.professor;
            }

            public String getTime() {
                return this.time;
            }

            @Override
            public String toString() {
                return "Nontime{time='" + this.time + "', id=" + this.id + ", name='" + this.name + "', professor='" + this.professor + "', place='" + this.place + "', type=" + this.type + '}';
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.time);
                dest.writeLong(this.id);
                dest.writeString(this.name);
                dest.writeString(this.professor);
                dest.writeString(this.place);
                dest.writeInt(this.type);
            }
        }

        /**
         * A wrapper for the nontimes element, whose nontime children are inline. Its list starts
         * empty, so it is never null after construction.
         */
        @Root(name = "nontimes")
        public static class Nontimes {
            @ElementList(inline = true, empty = false, required = false)
            private ArrayList<Nontime> nontimes = new ArrayList();

            public ArrayList<Nontime> getNontimes() {
                return this.nontimes;
            }

            @Override
            public String toString() {
                return "Nontimes{nontimes=" + this.nontimes + "}";
            }
        }

        /**
         * Returns the first subject in the day's list order whose start is later than the given
         * minute of the day. The list is not sorted here, so the result depends on the order the
         * subjects arrive in. Returns null when the day or its subject list is missing.
         */
        private Subject getNextSubjectOfDay(int day, int minutesOfCurrentDay) {
            Day selectedDay = getDay(day);
            if (selectedDay == null || selectedDay.getSubjects() == null) {
                return null;
            }
            for (Subject subject : selectedDay.getSubjects()) {
                // Both times are turned into minutes with the factor 5. At 600 minutes (10:00), a
                // subject with starttime 121 (605 minutes) matches, but one with starttime 120
                // does not.
                if (minutesOfCurrentDay < subject.getStarttime() * 5 && minutesOfCurrentDay < subject.getEndtime() * 5) {
                    return subject;
                }
            }
            return null;
        }

        /**
         * This changes the baseline for later getStartHour and getEndHour calls. It does not
         * update the cached startHour and endHour values.
         */
        public void setMinStartHour(int minStartHour) {
            this.minStartHour = minStartHour;
        }

        /**
         * Affects later getDay, getStartHour and getEndHour calls. Pass null to remove the
         * preview.
         */
        public void setPreviewSubject(SubjectModel subjectModel) {
            this.previewSubject = subjectModel;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getCreatedAt() {
            return this.createdAt;
        }

        /**
         * Finds the day with the given value and, as a side effect, rebuilds its previewSubjects
         * each time it is called. Returns null when no day has that value, and in that case no
         * preview list is set.
         */
        public Day getDay(int day) {
            for (Day it : this.days) {
                if (it.getValue() == day) {
                    SubjectModel previewSubject = this.previewSubject;
                    if (previewSubject != null) {
                        // SubjectTimePlace days are one-based, so day value 0 (Monday) matches a
                        // time place whose getDayOfWeek is 1.
                        int dayOfSubject = it.getValue() + 1;
                        List<SubjectTimePlace> timePlacesOfDay = new ArrayList<>();
                        for (SubjectTimePlace timePlace : previewSubject.getTimePlaces()) {
                            if (timePlace.getDayOfWeek() == dayOfSubject) {
                                timePlacesOfDay.add(timePlace);
                            }
                        }
                        List<Subject> previewSubjects = new ArrayList<>(timePlacesOfDay.size());
                        for (SubjectTimePlace timePlace : timePlacesOfDay) {
                            previewSubjects.add(new Subject(timePlace.getStartTime(), timePlace.getEndTime(), previewSubject.getId(), timePlace.getTime(), previewSubject.getName(), previewSubject.getProfessor(), timePlace.getPlace(), previewSubject.getInternalCode(), previewSubject.getDisplayTime(), previewSubject.getDisplayPlace(), true));
                        }
                        it.setPreviewSubjects(previewSubjects);
                    } else {
                        // Clears the previous preview list, so a removed preview subject does not
                        // stay on the day.
                        it.setPreviewSubjects(null);
                    }
                    return it;
                }
            }
            return null;
        }

        /**
         * Matches by reference, so only a Subject instance taken from this timetable's days is
         * found. An equal copy, for example one rebuilt from a parcel, returns -1.
         */
        public int getDayOfSubject(Subject subject) {
            for (Day it : this.days) {
                if (it.getSubjects() == null) {
                    continue;
                }
                for (Subject subjectInDay : it.getSubjects()) {
                    if (subject == subjectInDay) {
                        return it.getValue();
                    }
                }
            }
            return -1;
        }

        public List<Day> getDays() {
            return this.days;
        }

        /**
         * Starts at minStartHour plus 7, capped at 24, and raises it to the hour in which any real
         * or preview subject ends. With the default of 9 the starting value is 16. The result is
         * also stored in endHour.
         */
        public int getEndHour() {
            int endHour = this.minStartHour + 7;
            if (endHour > 24) {
                endHour = 24;
            }
            for (Subject subject : getSubjects()) {
                // Rounds up so that a partly used hour is still shown. Endtime 222 is 1110
                // minutes, or 18.5 hours, which becomes 19, while endtime 216 gives exactly 18.
                int endHourOfSubject = (int) Math.ceil(subject.getEndtime() * 5.0 / 60.0);
                if (endHourOfSubject >= endHour) {
                    endHour = endHourOfSubject;
                }
            }
            // Preview subjects also widen the range, so the grid stays large enough to show the
            // preview.
            SubjectModel previewSubject = this.previewSubject;
            if (previewSubject != null) {
                for (Subject subject : previewSubject.toSubjects()) {
                    int endHourOfSubject = (int) Math.ceil(subject.getEndtime() * 5.0 / 60.0);
                    if (endHourOfSubject >= endHour) {
                        endHour = endHourOfSubject;
                    }
                }
            }
            // The cached value is written into parcels by writeToParcel.
            this.endHour = endHour;
            return endHour;
        }

        public long getId() {
            return this.id;
        }

        public String getIdentifier() {
            return this.identifier;
        }

        public String getName() {
            return this.name;
        }

        /**
         * The same as a delay of zero, so only subjects that start after the current minute are
         * returned.
         */
        public Pair<Integer, Subject> getNextSubject() {
            return getNextSubjectDelayed(0);
        }

        /**
         * Returns the weekday index paired with the next subject, or null if no day has one. The
         * clock is moved back by minuteDelay, so a subject that began up to minuteDelay minutes
         * ago still counts as next. For example, at 10:10 with a delay of 15 the check runs at
         * 9:55, and a subject starting at 10:00 is returned.
         */
        public Pair<Integer, Subject> getNextSubjectDelayed(int minuteDelay) {
            Calendar currentCalendar = Calendar.getInstance();
            // The weekday is worked out from the shifted calendar too. A delay that crosses
            // midnight therefore looks at the previous day's subjects.
            currentCalendar.add(Calendar.MINUTE, minuteDelay * -1);
            int minutesOfCurrentDay = (currentCalendar.get(Calendar.HOUR_OF_DAY) * 60) + currentCalendar.get(Calendar.MINUTE);
            // Monday is 0, Sunday is 6
            int currentDay = (currentCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            Subject nextSubjectOfDay = getNextSubjectOfDay(currentDay, minutesOfCurrentDay);
            if (nextSubjectOfDay != null) {
                return new Pair(Integer.valueOf(currentDay), nextSubjectOfDay);
            }
            // Checks each of the next six days in order, wrapping from Sunday (6) to Monday (0).
            // Today is not checked a second time.
            int i = 1;
            while (i <= 6) {
                int dayOfNextSubject = (currentDay + i) % 7;
                // Minute 0 accepts any subject on that day that starts after midnight.
                Subject laterDaySubject = getNextSubjectOfDay(dayOfNextSubject, 0);
                if (laterDaySubject == null) {
                    i++;
                } else {
                    return new Pair(Integer.valueOf(dayOfNextSubject), laterDaySubject);
                }
            }
            return null;
        }

        /**
         * When the nontimes element is absent, returns a new empty list, so adding to that list
         * does not change the timetable. Otherwise returns the live list.
         */
        public ArrayList<Nontime> getNontimes() {
            Nontimes nontimes = this.nontimes;
            if (nontimes == null) {
                return new ArrayList<>();
            }
            return nontimes.getNontimes();
        }

        public int getPriv() {
            return this.priv;
        }

        /**
         * Formats the same year_and_semester resource as Semester.getSectionName, using this
         * timetable's own year and semester.
         */
        public String getSectionName(Resources resources) {
            return resources.getString(StringResources.year_and_semester, getYear(), getSemester());
        }

        public String getSemester() {
            return this.semester;
        }

        /**
         * Lowers minStartHour to the hour in which any real or preview subject starts, rounding
         * down, and stores the result in startHour. Starttime 102 is 510 minutes, which is hour 8,
         * so with the default of 9 the result is 8.
         */
        public int getStartHour() {
            int startHour = this.minStartHour;
            for (Subject subject : getSubjects()) {
                int startHourOfSubject = (subject.getStarttime() * 5) / 60;
                if (startHourOfSubject < startHour) {
                    startHour = startHourOfSubject;
                }
            }
            SubjectModel previewSubject = this.previewSubject;
            if (previewSubject != null) {
                for (Subject subject : previewSubject.toSubjects()) {
                    int startHourOfSubject = (subject.getStarttime() * 5) / 60;
                    if (startHourOfSubject < startHour) {
                        startHour = startHourOfSubject;
                    }
                }
            }
            this.startHour = startHour;
            return startHour;
        }

        /**
         * Returns 0 when there is no preview subject. A preview with no subjects keeps the
         * starting value of 24.
         */
        public int getStartHourInPreviewSubject() {
            SubjectModel previewSubject = this.previewSubject;
            if (previewSubject == null) {
                return 0;
            }
            int startHour = 24;
            for (Subject subject : previewSubject.toSubjects()) {
                int startHourOfSubject = (subject.getStarttime() * 5) / 60;
                if (startHourOfSubject < startHour) {
                    startHour = startHourOfSubject;
                }
            }
            return startHour;
        }

        /**
         * Parses the status attribute. Integer.parseInt throws NumberFormatException when status
         * is absent (null) or not numeric.
         */
        public int getStatus() {
            return Integer.parseInt(this.status);
        }

        /**
         * Flattens all days into a new list in day order, skipping days with no subjects. The
         * elements are the same instances held by the days, which lets getDayOfSubject find them
         * by reference.
         */
        public List<Subject> getSubjects() {
            List<Subject> subjectsInHour = new ArrayList<>();
            for (Day day : this.days) {
                if (day.getSubjects() == null) {
                    continue;
                }
                for (Subject subject : day.getSubjects()) {
                    subjectsInHour.add(subject);
                }
            }
            return subjectsInHour;
        }

        public List<Subject> getSubjectsOfToday() {
            // Calendar reports Sunday as 1 and Saturday as 7, so (1 + 5) % 7 gives 6 and (7 + 5) %
            // 7 gives 5.
            int day = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
            Day today = getDay(day);
            if (!(today == null || today.getSubjects() == null)) {
                return today.getSubjects();
            }
            return Collections.emptyList();
        }

        public List<Subject> getSubjectsOfTomorrow() {
            int day = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
            // Sunday (6) wraps around to Monday (0).
            Day tomorrow = getDay(day < 6 ? day + 1 : 0);
            if (!(tomorrow == null || tomorrow.getSubjects() == null)) {
                return tomorrow.getSubjects();
            }
            return Collections.emptyList();
        }

        /**
         * The primary flag is unboxed from isPrimary, which is computed from an int field and so
         * cannot be null.
         */
        public TimetableListItem getTimetableListItem() {
            return new TimetableListItem(getId(), getName(), isPrimary().booleanValue(), getYear(), getSemester());
        }

        public String getUpdatedAt() {
            return this.updatedAt;
        }

        public String getYear() {
            return this.year;
        }

        /**
         * Day 5 is Saturday under the day mapping used here. Calling getDay also refreshes that
         * day's preview subjects.
         */
        public boolean hasSaturdaySubjects() {
            Day saturday = getDay(5);
            // XOR with true negates the check, so the result is true only when the day exists and
            // has at least one subject.
            return saturday != null && saturday.getSubjects() != null ? saturday.getSubjects().isEmpty() ^ true : false;
        }

        public boolean hasSundaySubjects() {
            Day sunday = getDay(6);
            return sunday != null && sunday.getSubjects() != null ? sunday.getSubjects().isEmpty() ^ true : false;
        }

        public boolean isDeleted() {
            return this.isDeleted == 1;
        }

        public boolean isEmpty() {
            return getSubjects().isEmpty();
        }

        /**
         * Nonzero means primary, so both 1 and 2 count. The value is boxed as a Boolean.
         */
        public Boolean isPrimary() {
            return this.primary != 0;
        }

        /**
         * Builds one SubjectModel for the selected subject's id. It takes the name, professor and
         * other fields from selectedSubject and gathers a time place from every subject in this
         * timetable that shares its id.
         */
        public SubjectModel toOneSubject(Subject selectedSubject) {
            // A LinkedHashMap keeps ids in order of first appearance. Days come first in their
            // list order, then subjects within each day.
            LinkedHashMap<Long, List<Subject>> subjectsById = new LinkedHashMap<>();
            for (Subject subject : getSubjects()) {
                if (!subjectsById.containsKey(subject.getId())) {
                    subjectsById.put(subject.getId(), new LinkedList<>());
                }
                subjectsById.get(subject.getId()).add(subject);
            }
            List<SubjectTimePlace> timePlaces = new LinkedList<>();
            List subjects = new ArrayList();
            for (Long key : subjectsById.keySet()) {
                for (Subject subject : subjectsById.get(key)) {
                    // Only the group whose key equals the selected subject's id adds time places.
                    // All other ids are passed over.
                    if (key.longValue() == selectedSubject.getId()) {
                        // Converts the weekday to one-based form, so Monday (0) becomes 1 and
                        // Sunday (6) becomes 7. A subject not found by reference gives -1 + 1,
                        // which is 0.
                        timePlaces.add(new SubjectTimePlace(Subject.timeOf(subject), Subject.starttimeOf(subject), Subject.endtimeOf(subject), ((getDayOfSubject(subject) + 1) % 8), Subject.placeOf(subject)));
                    }
                }
            }
            // If the selected id has no match in this timetable, timePlaces stays empty.
            return new SubjectModel(Subject.idOf(selectedSubject), Subject.nameOf(selectedSubject), Subject.professorOf(selectedSubject), Subject.timeOf(selectedSubject), Subject.placeOf(selectedSubject), "", "", -1.0f, Subject.internalNameOf(selectedSubject), timePlaces);
        }

        @Override
        public String toString() {
            return "Timetable{, createdAt='" + this.createdAt + "', updatedAt='" + this.updatedAt + "', days=" + this.days + ", nontimes=" + this.nontimes + ", identifier=" + this.identifier + ", status=" + this.status + '}';
        }

        /**
         * Produces one SubjectModel per distinct subject id, in order of first appearance. A
         * subject with id 7 on Monday and Wednesday becomes one model with two time places, on
         * days 1 and 3.
         */
        public List<SubjectModel> toSubjects(SubjectDetails subjectDetails) {
            LinkedHashMap<Long, List<Subject>> subjectsById = new LinkedHashMap<>();
            for (Subject subject : getSubjects()) {
                if (!subjectsById.containsKey(subject.getId())) {
                    subjectsById.put(subject.getId(), new LinkedList<>());
                }
                subjectsById.get(subject.getId()).add(subject);
            }
            List<SubjectModel> subjects = new ArrayList<>();
            for (Long key : subjectsById.keySet()) {
                List<SubjectTimePlace> timePlaces = new LinkedList<>();
                for (Subject subject : subjectsById.get(key)) {
                    // Uses the same day conversion as toOneSubject. A day index of d becomes (d +
                    // 1) % 8.
                    timePlaces.add(new SubjectTimePlace(Subject.timeOf(subject), Subject.starttimeOf(subject), Subject.endtimeOf(subject), ((getDayOfSubject(subject) + 1) % 8), Subject.placeOf(subject)));
                }
                // Each group has at least one element because a list is created only when a
                // subject is added. The first occurrence supplies the shared fields.
                Subject firstSubject = subjectsById.get(key).get(0);
                // With subjectDetails present, the name comes from getSubjectName, which receives
                // the id and the parsed name. Otherwise the parsed name is used as-is.
                String name = subjectDetails != null ? subjectDetails.getSubjectName(Subject.idOf(firstSubject), Subject.nameOf(firstSubject)) : Subject.nameOf(firstSubject);
                subjects.add(new SubjectModel(Subject.idOf(firstSubject), name, Subject.professorOf(firstSubject), Subject.timeOf(firstSubject), Subject.placeOf(firstSubject), "", "", -1.0f, Subject.internalNameOf(firstSubject), timePlaces));
            }
            return subjects;
        }

        /**
         * Only scalar fields, the preview subject and the cached hours are written. A Timetable
         * read back from a parcel has an empty days list and no nontimes.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.isDeleted);
            dest.writeLong(this.id);
            dest.writeInt(this.priv);
            dest.writeString(this.name);
            dest.writeString(this.year);
            dest.writeString(this.semester);
            dest.writeInt(this.primary);
            dest.writeString(this.createdAt);
            dest.writeString(this.updatedAt);
            dest.writeString(this.identifier);
            dest.writeString(this.status);
            // The preview subject can be null here. readParcelable in the Parcel constructor reads
            // it back using SubjectModel's class loader.
            dest.writeParcelable(this.previewSubject, flags);
            dest.writeInt(this.startHour);
            dest.writeInt(this.endHour);
            dest.writeInt(this.minStartHour);
        }

        public Timetable(String name, int primary) {
            this.name = name;
            this.primary = primary;
        }

        /**
         * The read order must match writeToParcel one to one. Reading in any other order would
         * shift every later field.
         */
        public Timetable(Parcel in) {
            this.isDeleted = in.readInt();
            this.id = in.readLong();
            this.priv = in.readInt();
            this.name = in.readString();
            this.year = in.readString();
            this.semester = in.readString();
            this.primary = in.readInt();
            this.createdAt = in.readString();
            this.updatedAt = in.readString();
            this.identifier = in.readString();
            this.status = in.readString();
            // The SubjectModel class loader is passed so that the parcelable type can be resolved
            // when it is read back.
            this.previewSubject = (SubjectModel) in.readParcelable(SubjectModel.class.getClassLoader());
            this.startHour = in.readInt();
            this.endHour = in.readInt();
            this.minStartHour = in.readInt();
        }
    }
}
