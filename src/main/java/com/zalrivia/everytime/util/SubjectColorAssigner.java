/*
 * Maps each subject of a timetable to a box color from the chosen theme, and serves the theme's
 * other colors and resource ids. The constructor stores the context in a static field, then
 * assignColors walks the subjects in list order and gives each new subject id the next palette
 * color, wrapping around when it runs out; getSubjectColor reads that map back. The static color
 * lookups all go through getColor2, so they work only after an instance has set the context. Theme
 * numbers 1 to 13 pick their own resources, and any other number falls back to the theme0 set.
 */
package com.zalrivia.everytime.util;

import android.content.Context;

import com.zalrivia.everytime.data.model.Timetables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.res2.R;

public final class SubjectColorAssigner {
    /**
     * Shared by every instance and every static color lookup; each construction overwrites it with
     * the latest context. It stays null until the first instance is built, so color lookups made
     * before that throw a NullPointerException.
     */
    public static Context appContext;
    /**
     * Palette last loaded by assignColors: eight entries for themes 1 to 13, and nine for any
     * other theme.
     */
    public int[] colors;
    /**
     * Raw map from subject id to boxed color int, cleared and rebuilt on every assignColors call.
     */
    public final HashMap subjectColors = new HashMap();

    /**
     * The context must be stored before assignColors runs, because loading the palette resolves
     * every color through the static field.
     */
    public SubjectColorAssigner(int theme, Context context, Timetables.Timetable timetable) {
        appContext = context;
        assignColors(timetable, theme);
    }

    /**
     * Resolves a color resource id to its ARGB int through the stored context's resources; each
     * themed color getter below calls this once per color.
     */
    public static int getColor2(int colorID) {
        return appContext.getResources().getColor(colorID);
    }

    /**
     * Returns the theme's grid line color with its alpha byte replaced by the given alpha.
     */
    public static int getGridLineColor(int theme, int alpha) {
        int gridLineColor;
        switch (theme) {
            case 1:
                gridLineColor = getColor2(R.color.theme1_gridline);
                break;
            case 2:
                gridLineColor = getColor2(R.color.theme2_gridline);
                break;
            case 3:
                gridLineColor = getColor2(R.color.theme3_gridline);
                break;
            case 4:
                gridLineColor = getColor2(R.color.theme4_gridline);
                break;
            case 5:
                gridLineColor = getColor2(R.color.theme5_gridline);
                break;
            case 6:
                gridLineColor = getColor2(R.color.theme6_gridline);
                break;
            case 7:
                gridLineColor = getColor2(R.color.theme7_gridline);
                break;
            case 8:
                gridLineColor = getColor2(R.color.theme8_gridline);
                break;
            case 9:
                gridLineColor = getColor2(R.color.theme9_gridline);
                break;
            case 10:
                gridLineColor = getColor2(R.color.theme10_gridline);
                break;
            case 11:
                gridLineColor = getColor2(R.color.theme11_gridline);
                break;
            case 12:
                gridLineColor = getColor2(R.color.theme12_gridline);
                break;
            case 13:
                gridLineColor = getColor2(R.color.theme13_gridline);
                break;
            // Theme 0, negatives and anything above 13 all land here.
            default:
                gridLineColor = getColor2(R.color.theme0_gridline);
                break;
        }
        // Keeps the low 24 RGB bits and puts alpha in the top byte: for alpha 0x80 and a resource
        // color 0xFF336699 the result is 0x80336699. Only the low eight bits of alpha survive the
        // shift, so 256 gives an alpha of 0 and -1 gives 0xFF.
        return (alpha << 24) | (gridLineColor & 0x00FFFFFF);
    }

    /**
     * Same theme switch as the grid line lookup, but the color is returned as stored, with no
     * alpha change.
     */
    public static int getIndicatorTextColor(int theme) {
        switch (theme) {
            case 1:
                return getColor2(R.color.theme1_indicatortext);
            case 2:
                return getColor2(R.color.theme2_indicatortext);
            case 3:
                return getColor2(R.color.theme3_indicatortext);
            case 4:
                return getColor2(R.color.theme4_indicatortext);
            case 5:
                return getColor2(R.color.theme5_indicatortext);
            case 6:
                return getColor2(R.color.theme6_indicatortext);
            case 7:
                return getColor2(R.color.theme7_indicatortext);
            case 8:
                return getColor2(R.color.theme8_indicatortext);
            case 9:
                return getColor2(R.color.theme9_indicatortext);
            case 10:
                return getColor2(R.color.theme10_indicatortext);
            case 11:
                return getColor2(R.color.theme11_indicatortext);
            case 12:
                return getColor2(R.color.theme12_indicatortext);
            case 13:
                return getColor2(R.color.theme13_indicatortext);
            default:
                return getColor2(R.color.theme0_indicatortext);
        }
    }

    /**
     * Builds a fresh array on each call in box0, box1 and onward order, so changing one result
     * does not affect later calls; assignColors hands the colors out in that index order.
     */
    public static int[] getBoxColors(int theme) {
        switch (theme) {
            case 1:
                return new int[]{getColor2(R.color.theme1_box0),
                        getColor2(R.color.theme1_box1),
                        getColor2(R.color.theme1_box2),
                        getColor2(R.color.theme1_box3),
                        getColor2(R.color.theme1_box4),
                        getColor2(R.color.theme1_box5),
                        getColor2(R.color.theme1_box6),
                        getColor2(R.color.theme1_box7)};
            case 2:
                return new int[]{getColor2(R.color.theme2_box0),
                        getColor2(R.color.theme2_box1),
                        getColor2(R.color.theme2_box2),
                        getColor2(R.color.theme2_box3),
                        getColor2(R.color.theme2_box4),
                        getColor2(R.color.theme2_box5),
                        getColor2(R.color.theme2_box6),
                        getColor2(R.color.theme2_box7)};
            case 3:
                return new int[]{getColor2(R.color.theme3_box0),
                        getColor2(R.color.theme3_box1),
                        getColor2(R.color.theme3_box2),
                        getColor2(R.color.theme3_box3),
                        getColor2(R.color.theme3_box4),
                        getColor2(R.color.theme3_box5),
                        getColor2(R.color.theme3_box6),
                        getColor2(R.color.theme3_box7)};
            case 4:
                return new int[]{getColor2(R.color.theme4_box0),
                        getColor2(R.color.theme4_box1),
                        getColor2(R.color.theme4_box2),
                        getColor2(R.color.theme4_box3),
                        getColor2(R.color.theme4_box4),
                        getColor2(R.color.theme4_box5),
                        getColor2(R.color.theme4_box6),
                        getColor2(R.color.theme4_box7)};
            case 5:
                return new int[]{getColor2(R.color.theme5_box0),
                        getColor2(R.color.theme5_box1),
                        getColor2(R.color.theme5_box2),
                        getColor2(R.color.theme5_box3),
                        getColor2(R.color.theme5_box4),
                        getColor2(R.color.theme5_box5),
                        getColor2(R.color.theme5_box6),
                        getColor2(R.color.theme5_box7)};
            case 6:
                return new int[]{getColor2(R.color.theme6_box0),
                        getColor2(R.color.theme6_box1),
                        getColor2(R.color.theme6_box2),
                        getColor2(R.color.theme6_box3),
                        getColor2(R.color.theme6_box4),
                        getColor2(R.color.theme6_box5),
                        getColor2(R.color.theme6_box6),
                        getColor2(R.color.theme6_box7)};
            case 7:
                return new int[]{getColor2(R.color.theme7_box0),
                        getColor2(R.color.theme7_box1),
                        getColor2(R.color.theme7_box2),
                        getColor2(R.color.theme7_box3),
                        getColor2(R.color.theme7_box4),
                        getColor2(R.color.theme7_box5),
                        getColor2(R.color.theme7_box6),
                        getColor2(R.color.theme7_box7)};
            case 8:
                return new int[]{getColor2(R.color.theme8_box0),
                        getColor2(R.color.theme8_box1),
                        getColor2(R.color.theme8_box2),
                        getColor2(R.color.theme8_box3),
                        getColor2(R.color.theme8_box4),
                        getColor2(R.color.theme8_box5),
                        getColor2(R.color.theme8_box6),
                        getColor2(R.color.theme8_box7)};
            case 9:
                return new int[]{getColor2(R.color.theme9_box0),
                        getColor2(R.color.theme9_box1),
                        getColor2(R.color.theme9_box2),
                        getColor2(R.color.theme9_box3),
                        getColor2(R.color.theme9_box4),
                        getColor2(R.color.theme9_box5),
                        getColor2(R.color.theme9_box6),
                        getColor2(R.color.theme9_box7)};
            case 10:
                return new int[]{getColor2(R.color.theme10_box0),
                        getColor2(R.color.theme10_box1),
                        getColor2(R.color.theme10_box2),
                        getColor2(R.color.theme10_box3),
                        getColor2(R.color.theme10_box4),
                        getColor2(R.color.theme10_box5),
                        getColor2(R.color.theme10_box6),
                        getColor2(R.color.theme10_box7)};
            case 11:
                return new int[]{getColor2(R.color.theme11_box0),
                        getColor2(R.color.theme11_box1),
                        getColor2(R.color.theme11_box2),
                        getColor2(R.color.theme11_box3),
                        getColor2(R.color.theme11_box4),
                        getColor2(R.color.theme11_box5),
                        getColor2(R.color.theme11_box6),
                        getColor2(R.color.theme11_box7)};
            case 12:
                return new int[]{getColor2(R.color.theme12_box0),
                        getColor2(R.color.theme12_box1),
                        getColor2(R.color.theme12_box2),
                        getColor2(R.color.theme12_box3),
                        getColor2(R.color.theme12_box4),
                        getColor2(R.color.theme12_box5),
                        getColor2(R.color.theme12_box6),
                        getColor2(R.color.theme12_box7)};
            case 13:
                return new int[]{getColor2(R.color.theme13_box0),
                        getColor2(R.color.theme13_box1),
                        getColor2(R.color.theme13_box2),
                        getColor2(R.color.theme13_box3),
                        getColor2(R.color.theme13_box4),
                        getColor2(R.color.theme13_box5),
                        getColor2(R.color.theme13_box6),
                        getColor2(R.color.theme13_box7)};
            // The fallback palette also has box8, so themes outside 1 to 13 cycle through nine
            // colors instead of eight before repeating.
            default:
                return new int[]{getColor2(R.color.theme0_box0),
                        getColor2(R.color.theme0_box1),
                        getColor2(R.color.theme0_box2),
                        getColor2(R.color.theme0_box3),
                        getColor2(R.color.theme0_box4),
                        getColor2(R.color.theme0_box5),
                        getColor2(R.color.theme0_box6),
                        getColor2(R.color.theme0_box7),
                        getColor2(R.color.theme0_box8)};
        }
    }

    /**
     * Text color for lecture boxes; any theme outside 1 to 13 takes the theme0 color.
     */
    public static int getLectureTextColor(int theme) {
        switch (theme) {
            case 1:
                return getColor2(R.color.theme1_lecturetext);
            case 2:
                return getColor2(R.color.theme2_lecturetext);
            case 3:
                return getColor2(R.color.theme3_lecturetext);
            case 4:
                return getColor2(R.color.theme4_lecturetext);
            case 5:
                return getColor2(R.color.theme5_lecturetext);
            case 6:
                return getColor2(R.color.theme6_lecturetext);
            case 7:
                return getColor2(R.color.theme7_lecturetext);
            case 8:
                return getColor2(R.color.theme8_lecturetext);
            case 9:
                return getColor2(R.color.theme9_lecturetext);
            case 10:
                return getColor2(R.color.theme10_lecturetext);
            case 11:
                return getColor2(R.color.theme11_lecturetext);
            case 12:
                return getColor2(R.color.theme12_lecturetext);
            case 13:
                return getColor2(R.color.theme13_lecturetext);
            default:
                return getColor2(R.color.theme0_lecturetext);
        }
    }

    /**
     * Returns a layout resource id rather than a resolved value, so it never touches the stored
     * context and works before any instance exists.
     */
    public static int getVerticalLineDrawable(int theme) {
        switch (theme) {
            case 1:
                return R.layout.line_vertical_pastel;
            case 2:
                return R.layout.line_vertical_cotton_candy;
            case 3:
                return R.layout.line_vertical_cherry_blossom;
            case 4:
                return R.layout.line_vertical_spaceship;
            case 5:
                return R.layout.line_vertical_deep_waters;
            case 6:
                return R.layout.line_vertical_cider;
            case 7:
                return R.layout.line_vertical_pink;
            case 8:
                return R.layout.line_vertical_candy;
            case 9:
                return R.layout.line_vertical_balloon;
            case 10:
                return R.layout.line_vertical_crayon;
            case 11:
                return R.layout.line_vertical_fall;
            case 12:
                return R.layout.line_vertical_mint;
            case 13:
                return R.layout.line_vertical_forest;
            default:
                return R.layout.line_vertical_default;
        }
    }

    /**
     * Returns a drawable resource id for the theme; like the layout lookup it needs no context,
     * and unknown themes get the default drawable.
     */
    public static int getTextLineBottomDrawable(int theme) {
        switch (theme) {
            case 1:
                return R.drawable.text_line_bottom_pastel;
            case 2:
                return R.drawable.text_line_bottom_cotton_candy;
            case 3:
                return R.drawable.text_line_bottom_cherry_blossom;
            case 4:
                return R.drawable.text_line_bottom_spaceship;
            case 5:
                return R.drawable.text_line_bottom_deep_waters;
            case 6:
                return R.drawable.text_line_bottom_cider;
            case 7:
                return R.drawable.text_line_bottom_pink;
            case 8:
                return R.drawable.text_line_bottom_candy;
            case 9:
                return R.drawable.text_line_bottom_balloon;
            case 10:
                return R.drawable.text_line_bottom_crayon;
            case 11:
                return R.drawable.text_line_bottom_fall;
            case 12:
                return R.drawable.text_line_bottom_mint;
            case 13:
                return R.drawable.text_line_bottom_forest;
            default:
                return R.drawable.text_line_bottom_default;
        }
    }

    /**
     * The subject must belong to the timetable last passed to assignColors: an unknown id makes
     * the map return null, and unboxing that null throws a NullPointerException.
     */
    public final int getSubjectColor(Timetables.Timetable.Subject subject) {
        return (Integer) subjectColors.get(subject.getId());
    }

    /**
     * Rebuilds the subject-to-color map for a timetable and theme. It can be called again on the
     * same instance to switch either one, because it clears the old map and reloads the palette
     * first.
     */
    public final void assignColors(Timetables.Timetable timetable, int theme) {
        // Clearing first stops ids from a previous timetable from keeping stale colors.
        subjectColors.clear();
        colors = getBoxColors(theme);
        // Subjects are read in list order, so reordering them changes which color each one gets.
        List<Timetables.Timetable.Subject> subjects = timetable.getSubjects();
        Iterator iterator;
        int[] array = colors;
        Integer[] boxed;
        // The ints are boxed by hand because Arrays.asList on an int[] would yield a one-element
        // list holding the array itself, not its colors.
        if (array == null) {
            boxed = null;
        } else if (array.length == 0) {
            boxed = new Integer[0];
        } else {
            boxed = new Integer[array.length];
            for (int i = 0; i < array.length; i++) {
                boxed[i] = array[i];
            }
        }
        // The list is never modified, so restarting its iterator replays the same color order each
        // time.
        ArrayList arrayList = new ArrayList(Arrays.asList(boxed));
        iterator = arrayList.iterator();
        // Hand out the theme's box colors in order, starting over once all are used.
        for(Timetables.Timetable.Subject aSubject: subjects) {
            // A repeated subject id keeps its first color and does not advance the iterator: for
            // ids A, B, A, C the colors are box0, box1, box0, box2.
            if(!subjectColors.containsKey(aSubject.getId())) {
                // With eight colors and ten distinct subjects, subjects one to eight take box0 to
                // box7, then a fresh iterator gives the ninth subject box0 and the tenth box1.
                if(!iterator.hasNext()) {
                    iterator = arrayList.iterator();
                }
                subjectColors.put(aSubject.getId(), (Integer) iterator.next());
            }
        }
    }
}
