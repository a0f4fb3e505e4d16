/*
 * Renders a weekly timetable home-screen widget entirely through RemoteViews: an hour grid, a
 * column of hour labels, and one column per weekday holding spacer and lecture cells. The single
 * update method reads the current timetable and the display preferences from the injected app info
 * and packs them into one render state. That state is shared by every widget id, and each widget's
 * view tree is then rebuilt from scratch and pushed to the widget manager. Vertical placement
 * relies on weights: each column's weight sum equals the number of five-minute slots between the
 * start and end hour, and each spacer or cell is sized by its length in slots. Tapping a widget
 * opens the app's launch activity in a fresh task.
 */
package com.zalrivia.everytime.ui.appwidget;

import app.res2.ColorResources;
import res.Layouts;
import app.res2.ViewIds;

import app.widget.WeekWidgetReceiverBase;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.zalrivia.everytime.app.EverytimeAppInfo;
import com.zalrivia.everytime.data.model.SubjectDetails;
import com.zalrivia.everytime.data.model.Timetables;
import com.zalrivia.everytime.ui.widget.WidgetRenderState;
import com.zalrivia.everytime.util.SubjectColorAssigner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * App widget receiver for the week view; all drawing happens in onUpdate, and whatever the
 * superclass does there runs first.
 */
public class TimetableWeekWidgetProvider extends WeekWidgetReceiverBase {
    /**
     * Source of the timetable, preferences, theme and subject details; it must be assigned before
     * the first update, because onUpdate dereferences it without a null check.
     */
    public EverytimeAppInfo appInfo;

    /**
     * Builds the widget once for each id in the given array; an empty array still builds the
     * shared state but updates nothing. Columns go into the root with an addDivider call before
     * and after the time column and after each day column. Preferences are read and the color
     * assigner is created once per call, so a changed setting shows only at the next update.
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // A missing current timetable is replaced by a fresh empty one, so the grid and headers
        // still render, just without lecture cells.
        Timetables.Timetable timetable = appInfo.getCurrentTimetable();

        if (timetable == null) {
            timetable = new Timetables.Timetable();
        }

        // The start-hour preference, defaulting to 9, is applied before any getStartHour or
        // getEndHour call below. Those bounds decide the grid rows, the hour labels, the weight
        // sums and the first spacer of each day.
        timetable.setMinStartHour(appInfo.getPreferences().getInt("timetableStartHour", 9));

        // Chooses the detail line shown in a cell; the content switch further down hides that line
        // for any value other than 1 to 5.
        int customContentType = appInfo.getCustomContentType();
        // Index 0 to 5, mapped to a subject text size further down; any other value falls back to
        // 13 dip.
        int textSize = appInfo.getTextSizeType();

        int currentTheme = appInfo.getTheme();

        // Each opacity is later shifted into bits 24 to 31 of a color as its alpha byte, so stored
        // values are expected in 0 to 255. The default of 255 gives a fully opaque background,
        // fully opaque cells and fully opaque grid lines.
        int bgnOpacity = appInfo.getPreferences().getInt("week_widget_bgn_opacity", 255);
        int boxOpacity = appInfo.getPreferences().getInt("week_widget_box_opacity", 255);
        int lineOpacity = appInfo.getPreferences().getInt("week_widget_line_opacity", 255);

        // May be null; the cell code then falls back to each subject's own name.
        SubjectDetails subjectDetails = appInfo.getSubjectDetails();

        // Holds everything the per-widget loop and the addSpacer and addDivider helpers read; it
        // is built once and reused for every widget id.
        WidgetRenderState state = new WidgetRenderState();

        // The fallback timetable is stored as well, so every later read goes through
        // state.timetable.
        state.timetable = timetable;

        // Maps a duration in 5-minute units to the matching cell layout
        SparseIntArray cellTimeIds = new SparseIntArray();
        // Keys run from 1 to 288, which is 24 hours times 12 slots per hour. A duration outside
        // that range, including zero or a negative value, is not a key, so SparseIntArray.get
        // returns 0 for it, and the cell code treats 0 as having no layout.
        cellTimeIds.put(1, Layouts.cell_time_1);
        cellTimeIds.put(2, Layouts.cell_time_2);
        cellTimeIds.put(3, Layouts.cell_time_3);
        cellTimeIds.put(4, Layouts.cell_time_4);
        cellTimeIds.put(5, Layouts.cell_time_5);
        cellTimeIds.put(6, Layouts.cell_time_6);
        cellTimeIds.put(7, Layouts.cell_time_7);
        cellTimeIds.put(8, Layouts.cell_time_8);
        cellTimeIds.put(9, Layouts.cell_time_9);
        cellTimeIds.put(10, Layouts.cell_time_10);
        cellTimeIds.put(11, Layouts.cell_time_11);
        cellTimeIds.put(12, Layouts.cell_time_12);
        cellTimeIds.put(13, Layouts.cell_time_13);
        cellTimeIds.put(14, Layouts.cell_time_14);
        cellTimeIds.put(15, Layouts.cell_time_15);
        cellTimeIds.put(16, Layouts.cell_time_16);
        cellTimeIds.put(17, Layouts.cell_time_17);
        cellTimeIds.put(18, Layouts.cell_time_18);
        cellTimeIds.put(19, Layouts.cell_time_19);
        cellTimeIds.put(20, Layouts.cell_time_20);
        cellTimeIds.put(21, Layouts.cell_time_21);
        cellTimeIds.put(22, Layouts.cell_time_22);
        cellTimeIds.put(23, Layouts.cell_time_23);
        cellTimeIds.put(24, Layouts.cell_time_24);
        cellTimeIds.put(25, Layouts.cell_time_25);
        cellTimeIds.put(26, Layouts.cell_time_26);
        cellTimeIds.put(27, Layouts.cell_time_27);
        cellTimeIds.put(28, Layouts.cell_time_28);
        cellTimeIds.put(29, Layouts.cell_time_29);
        cellTimeIds.put(30, Layouts.cell_time_30);
        cellTimeIds.put(31, Layouts.cell_time_31);
        cellTimeIds.put(32, Layouts.cell_time_32);
        cellTimeIds.put(33, Layouts.cell_time_33);
        cellTimeIds.put(34, Layouts.cell_time_34);
        cellTimeIds.put(35, Layouts.cell_time_35);
        cellTimeIds.put(36, Layouts.cell_time_36);
        cellTimeIds.put(37, Layouts.cell_time_37);
        cellTimeIds.put(38, Layouts.cell_time_38);
        cellTimeIds.put(39, Layouts.cell_time_39);
        cellTimeIds.put(40, Layouts.cell_time_40);
        cellTimeIds.put(41, Layouts.cell_time_41);
        cellTimeIds.put(42, Layouts.cell_time_42);
        cellTimeIds.put(43, Layouts.cell_time_43);
        cellTimeIds.put(44, Layouts.cell_time_44);
        cellTimeIds.put(45, Layouts.cell_time_45);
        cellTimeIds.put(46, Layouts.cell_time_46);
        cellTimeIds.put(47, Layouts.cell_time_47);
        cellTimeIds.put(48, Layouts.cell_time_48);
        cellTimeIds.put(49, Layouts.cell_time_49);
        cellTimeIds.put(50, Layouts.cell_time_50);
        cellTimeIds.put(51, Layouts.cell_time_51);
        cellTimeIds.put(52, Layouts.cell_time_52);
        cellTimeIds.put(53, Layouts.cell_time_53);
        cellTimeIds.put(54, Layouts.cell_time_54);
        cellTimeIds.put(55, Layouts.cell_time_55);
        cellTimeIds.put(56, Layouts.cell_time_56);
        cellTimeIds.put(57, Layouts.cell_time_57);
        cellTimeIds.put(58, Layouts.cell_time_58);
        cellTimeIds.put(59, Layouts.cell_time_59);
        cellTimeIds.put(60, Layouts.cell_time_60);
        cellTimeIds.put(61, Layouts.cell_time_61);
        cellTimeIds.put(62, Layouts.cell_time_62);
        cellTimeIds.put(63, Layouts.cell_time_63);
        cellTimeIds.put(64, Layouts.cell_time_64);
        cellTimeIds.put(65, Layouts.cell_time_65);
        cellTimeIds.put(66, Layouts.cell_time_66);
        cellTimeIds.put(67, Layouts.cell_time_67);
        cellTimeIds.put(68, Layouts.cell_time_68);
        cellTimeIds.put(69, Layouts.cell_time_69);
        cellTimeIds.put(70, Layouts.cell_time_70);
        cellTimeIds.put(71, Layouts.cell_time_71);
        cellTimeIds.put(72, Layouts.cell_time_72);
        cellTimeIds.put(73, Layouts.cell_time_73);
        cellTimeIds.put(74, Layouts.cell_time_74);
        cellTimeIds.put(75, Layouts.cell_time_75);
        cellTimeIds.put(76, Layouts.cell_time_76);
        cellTimeIds.put(77, Layouts.cell_time_77);
        cellTimeIds.put(78, Layouts.cell_time_78);
        cellTimeIds.put(79, Layouts.cell_time_79);
        cellTimeIds.put(80, Layouts.cell_time_80);
        cellTimeIds.put(81, Layouts.cell_time_81);
        cellTimeIds.put(82, Layouts.cell_time_82);
        cellTimeIds.put(83, Layouts.cell_time_83);
        cellTimeIds.put(84, Layouts.cell_time_84);
        cellTimeIds.put(85, Layouts.cell_time_85);
        cellTimeIds.put(86, Layouts.cell_time_86);
        cellTimeIds.put(87, Layouts.cell_time_87);
        cellTimeIds.put(88, Layouts.cell_time_88);
        cellTimeIds.put(89, Layouts.cell_time_89);
        cellTimeIds.put(90, Layouts.cell_time_90);
        cellTimeIds.put(91, Layouts.cell_time_91);
        cellTimeIds.put(92, Layouts.cell_time_92);
        cellTimeIds.put(93, Layouts.cell_time_93);
        cellTimeIds.put(94, Layouts.cell_time_94);
        cellTimeIds.put(95, Layouts.cell_time_95);
        cellTimeIds.put(96, Layouts.cell_time_96);
        cellTimeIds.put(97, Layouts.cell_time_97);
        cellTimeIds.put(98, Layouts.cell_time_98);
        cellTimeIds.put(99, Layouts.cell_time_99);
        cellTimeIds.put(100, Layouts.cell_time_100);
        cellTimeIds.put(101, Layouts.cell_time_101);
        cellTimeIds.put(102, Layouts.cell_time_102);
        cellTimeIds.put(103, Layouts.cell_time_103);
        cellTimeIds.put(104, Layouts.cell_time_104);
        cellTimeIds.put(105, Layouts.cell_time_105);
        cellTimeIds.put(106, Layouts.cell_time_106);
        cellTimeIds.put(107, Layouts.cell_time_107);
        cellTimeIds.put(108, Layouts.cell_time_108);
        cellTimeIds.put(109, Layouts.cell_time_109);
        cellTimeIds.put(110, Layouts.cell_time_110);
        cellTimeIds.put(111, Layouts.cell_time_111);
        cellTimeIds.put(112, Layouts.cell_time_112);
        cellTimeIds.put(113, Layouts.cell_time_113);
        cellTimeIds.put(114, Layouts.cell_time_114);
        cellTimeIds.put(115, Layouts.cell_time_115);
        cellTimeIds.put(116, Layouts.cell_time_116);
        cellTimeIds.put(117, Layouts.cell_time_117);
        cellTimeIds.put(118, Layouts.cell_time_118);
        cellTimeIds.put(119, Layouts.cell_time_119);
        cellTimeIds.put(120, Layouts.cell_time_120);
        cellTimeIds.put(121, Layouts.cell_time_121);
        cellTimeIds.put(122, Layouts.cell_time_122);
        cellTimeIds.put(123, Layouts.cell_time_123);
        cellTimeIds.put(124, Layouts.cell_time_124);
        cellTimeIds.put(125, Layouts.cell_time_125);
        cellTimeIds.put(126, Layouts.cell_time_126);
        cellTimeIds.put(127, Layouts.cell_time_127);
        cellTimeIds.put(128, Layouts.cell_time_128);
        cellTimeIds.put(129, Layouts.cell_time_129);
        cellTimeIds.put(130, Layouts.cell_time_130);
        cellTimeIds.put(131, Layouts.cell_time_131);
        cellTimeIds.put(132, Layouts.cell_time_132);
        cellTimeIds.put(133, Layouts.cell_time_133);
        cellTimeIds.put(134, Layouts.cell_time_134);
        cellTimeIds.put(135, Layouts.cell_time_135);
        cellTimeIds.put(136, Layouts.cell_time_136);
        cellTimeIds.put(137, Layouts.cell_time_137);
        cellTimeIds.put(138, Layouts.cell_time_138);
        cellTimeIds.put(139, Layouts.cell_time_139);
        cellTimeIds.put(140, Layouts.cell_time_140);
        cellTimeIds.put(141, Layouts.cell_time_141);
        cellTimeIds.put(142, Layouts.cell_time_142);
        cellTimeIds.put(143, Layouts.cell_time_143);
        cellTimeIds.put(144, Layouts.cell_time_144);
        cellTimeIds.put(145, Layouts.cell_time_145);
        cellTimeIds.put(146, Layouts.cell_time_146);
        cellTimeIds.put(147, Layouts.cell_time_147);
        cellTimeIds.put(148, Layouts.cell_time_148);
        cellTimeIds.put(149, Layouts.cell_time_149);
        cellTimeIds.put(150, Layouts.cell_time_150);
        cellTimeIds.put(151, Layouts.cell_time_151);
        cellTimeIds.put(152, Layouts.cell_time_152);
        cellTimeIds.put(153, Layouts.cell_time_153);
        cellTimeIds.put(154, Layouts.cell_time_154);
        cellTimeIds.put(155, Layouts.cell_time_155);
        cellTimeIds.put(156, Layouts.cell_time_156);
        cellTimeIds.put(157, Layouts.cell_time_157);
        cellTimeIds.put(158, Layouts.cell_time_158);
        cellTimeIds.put(159, Layouts.cell_time_159);
        cellTimeIds.put(160, Layouts.cell_time_160);
        cellTimeIds.put(161, Layouts.cell_time_161);
        cellTimeIds.put(162, Layouts.cell_time_162);
        cellTimeIds.put(163, Layouts.cell_time_163);
        cellTimeIds.put(164, Layouts.cell_time_164);
        cellTimeIds.put(165, Layouts.cell_time_165);
        cellTimeIds.put(166, Layouts.cell_time_166);
        cellTimeIds.put(167, Layouts.cell_time_167);
        cellTimeIds.put(168, Layouts.cell_time_168);
        cellTimeIds.put(169, Layouts.cell_time_169);
        cellTimeIds.put(170, Layouts.cell_time_170);
        cellTimeIds.put(171, Layouts.cell_time_171);
        cellTimeIds.put(172, Layouts.cell_time_172);
        cellTimeIds.put(173, Layouts.cell_time_173);
        cellTimeIds.put(174, Layouts.cell_time_174);
        cellTimeIds.put(175, Layouts.cell_time_175);
        cellTimeIds.put(176, Layouts.cell_time_176);
        cellTimeIds.put(177, Layouts.cell_time_177);
        cellTimeIds.put(178, Layouts.cell_time_178);
        cellTimeIds.put(179, Layouts.cell_time_179);
        cellTimeIds.put(180, Layouts.cell_time_180);
        cellTimeIds.put(181, Layouts.cell_time_181);
        cellTimeIds.put(182, Layouts.cell_time_182);
        cellTimeIds.put(183, Layouts.cell_time_183);
        cellTimeIds.put(184, Layouts.cell_time_184);
        cellTimeIds.put(185, Layouts.cell_time_185);
        cellTimeIds.put(186, Layouts.cell_time_186);
        cellTimeIds.put(187, Layouts.cell_time_187);
        cellTimeIds.put(188, Layouts.cell_time_188);
        cellTimeIds.put(189, Layouts.cell_time_189);
        cellTimeIds.put(190, Layouts.cell_time_190);
        cellTimeIds.put(191, Layouts.cell_time_191);
        cellTimeIds.put(192, Layouts.cell_time_192);
        cellTimeIds.put(193, Layouts.cell_time_193);
        cellTimeIds.put(194, Layouts.cell_time_194);
        cellTimeIds.put(195, Layouts.cell_time_195);
        cellTimeIds.put(196, Layouts.cell_time_196);
        cellTimeIds.put(197, Layouts.cell_time_197);
        cellTimeIds.put(198, Layouts.cell_time_198);
        cellTimeIds.put(199, Layouts.cell_time_199);
        cellTimeIds.put(200, Layouts.cell_time_200);
        cellTimeIds.put(201, Layouts.cell_time_201);
        cellTimeIds.put(202, Layouts.cell_time_202);
        cellTimeIds.put(203, Layouts.cell_time_203);
        cellTimeIds.put(204, Layouts.cell_time_204);
        cellTimeIds.put(205, Layouts.cell_time_205);
        cellTimeIds.put(206, Layouts.cell_time_206);
        cellTimeIds.put(207, Layouts.cell_time_207);
        cellTimeIds.put(208, Layouts.cell_time_208);
        cellTimeIds.put(209, Layouts.cell_time_209);
        cellTimeIds.put(210, Layouts.cell_time_210);
        cellTimeIds.put(211, Layouts.cell_time_211);
        cellTimeIds.put(212, Layouts.cell_time_212);
        cellTimeIds.put(213, Layouts.cell_time_213);
        cellTimeIds.put(214, Layouts.cell_time_214);
        cellTimeIds.put(215, Layouts.cell_time_215);
        cellTimeIds.put(216, Layouts.cell_time_216);
        cellTimeIds.put(217, Layouts.cell_time_217);
        cellTimeIds.put(218, Layouts.cell_time_218);
        cellTimeIds.put(219, Layouts.cell_time_219);
        cellTimeIds.put(220, Layouts.cell_time_220);
        cellTimeIds.put(221, Layouts.cell_time_221);
        cellTimeIds.put(222, Layouts.cell_time_222);
        cellTimeIds.put(223, Layouts.cell_time_223);
        cellTimeIds.put(224, Layouts.cell_time_224);
        cellTimeIds.put(225, Layouts.cell_time_225);
        cellTimeIds.put(226, Layouts.cell_time_226);
        cellTimeIds.put(227, Layouts.cell_time_227);
        cellTimeIds.put(228, Layouts.cell_time_228);
        cellTimeIds.put(229, Layouts.cell_time_229);
        cellTimeIds.put(230, Layouts.cell_time_230);
        cellTimeIds.put(231, Layouts.cell_time_231);
        cellTimeIds.put(232, Layouts.cell_time_232);
        cellTimeIds.put(233, Layouts.cell_time_233);
        cellTimeIds.put(234, Layouts.cell_time_234);
        cellTimeIds.put(235, Layouts.cell_time_235);
        cellTimeIds.put(236, Layouts.cell_time_236);
        cellTimeIds.put(237, Layouts.cell_time_237);
        cellTimeIds.put(238, Layouts.cell_time_238);
        cellTimeIds.put(239, Layouts.cell_time_239);
        cellTimeIds.put(240, Layouts.cell_time_240);
        cellTimeIds.put(241, Layouts.cell_time_241);
        cellTimeIds.put(242, Layouts.cell_time_242);
        cellTimeIds.put(243, Layouts.cell_time_243);
        cellTimeIds.put(244, Layouts.cell_time_244);
        cellTimeIds.put(245, Layouts.cell_time_245);
        cellTimeIds.put(246, Layouts.cell_time_246);
        cellTimeIds.put(247, Layouts.cell_time_247);
        cellTimeIds.put(248, Layouts.cell_time_248);
        cellTimeIds.put(249, Layouts.cell_time_249);
        cellTimeIds.put(250, Layouts.cell_time_250);
        cellTimeIds.put(251, Layouts.cell_time_251);
        cellTimeIds.put(252, Layouts.cell_time_252);
        cellTimeIds.put(253, Layouts.cell_time_253);
        cellTimeIds.put(254, Layouts.cell_time_254);
        cellTimeIds.put(255, Layouts.cell_time_255);
        cellTimeIds.put(256, Layouts.cell_time_256);
        cellTimeIds.put(257, Layouts.cell_time_257);
        cellTimeIds.put(258, Layouts.cell_time_258);
        cellTimeIds.put(259, Layouts.cell_time_259);
        cellTimeIds.put(260, Layouts.cell_time_260);
        cellTimeIds.put(261, Layouts.cell_time_261);
        cellTimeIds.put(262, Layouts.cell_time_262);
        cellTimeIds.put(263, Layouts.cell_time_263);
        cellTimeIds.put(264, Layouts.cell_time_264);
        cellTimeIds.put(265, Layouts.cell_time_265);
        cellTimeIds.put(266, Layouts.cell_time_266);
        cellTimeIds.put(267, Layouts.cell_time_267);
        cellTimeIds.put(268, Layouts.cell_time_268);
        cellTimeIds.put(269, Layouts.cell_time_269);
        cellTimeIds.put(270, Layouts.cell_time_270);
        cellTimeIds.put(271, Layouts.cell_time_271);
        cellTimeIds.put(272, Layouts.cell_time_272);
        cellTimeIds.put(273, Layouts.cell_time_273);
        cellTimeIds.put(274, Layouts.cell_time_274);
        cellTimeIds.put(275, Layouts.cell_time_275);
        cellTimeIds.put(276, Layouts.cell_time_276);
        cellTimeIds.put(277, Layouts.cell_time_277);
        cellTimeIds.put(278, Layouts.cell_time_278);
        cellTimeIds.put(279, Layouts.cell_time_279);
        cellTimeIds.put(280, Layouts.cell_time_280);
        cellTimeIds.put(281, Layouts.cell_time_281);
        cellTimeIds.put(282, Layouts.cell_time_282);
        cellTimeIds.put(283, Layouts.cell_time_283);
        cellTimeIds.put(284, Layouts.cell_time_284);
        cellTimeIds.put(285, Layouts.cell_time_285);
        cellTimeIds.put(286, Layouts.cell_time_286);
        cellTimeIds.put(287, Layouts.cell_time_287);
        cellTimeIds.put(288, Layouts.cell_time_288);

        state.cellTimeIds = cellTimeIds;

        // The assigner is given the theme, the context and the timetable, and it is created once
        // per update and shared by every widget.
        state.colorAssigner = new SubjectColorAssigner(
            currentTheme,
            context,
            timetable);
        // These copies are what the loop below reads; the local variables are not used again after
        // this point.
        state.context = context;
        state.customContentType = customContentType;
        state.textSizeType = textSize;
        state.theme = currentTheme;
        state.bgnOpacity = bgnOpacity;
        state.boxOpacity = boxOpacity;
        state.lineOpacity = lineOpacity;
        state.subjectDetails = subjectDetails;

        for (int i = 0; i < appWidgetIds.length; ++i) {
            // A fresh RemoteViews per widget id; RemoteViews only records operations, so no live
            // view changes until updateAppWidget runs at the end of the iteration.
            RemoteViews rvWidget = new RemoteViews(context.getPackageName(), Layouts.app_widget_timetable_week);

            // Clearing the root first keeps a repeated update from stacking a second copy of every
            // column under the first.
            rvWidget.removeAllViews(ViewIds.timetable_root);
            // Color gray0
            int colorEmpty = 0x00ffffff &
                SubjectColorAssigner.appContext.getResources().getColor(ColorResources.gray0);
            // Masking with 0x00ffffff drops gray0's own alpha so that the preference alone sets
            // it: a gray of 0xFFF5F5F5 with bgnOpacity 128 becomes 0x80F5F5F5.
            rvWidget.setInt(
                ViewIds.timetable_parent,
                "setBackgroundColor",
                state.bgnOpacity << 24 | colorEmpty);

            // The horizontal grid container is cleared for the same reason as the root.
            rvWidget.removeAllViews(ViewIds.timetable_grid_horizontal);

            RemoteViews hgrid = new RemoteViews(context.getPackageName(), Layouts.day_column_for_horizontal_grid);
            // The weight sum counts five-minute slots: with start hour 9 and end hour 18 it is 9 *
            // 12 = 108.
            hgrid.setFloat(ViewIds.day_column_root, "setWeightSum", (state.timetable.getEndHour() - state.timetable.getStartHour()) * 12);

            // One grid-line row per hour with the end hour excluded, so hours 9 to 18 yield 9
            // rows.
            for (int hour = state.timetable.getStartHour(); hour < state.timetable.getEndHour(); ++hour) {
                RemoteViews time = new RemoteViews(context.getPackageName(), Layouts.cell_time_12_clock_for_widget);
                // The line color comes from the theme and carries lineOpacity as its alpha.
                time.setInt(ViewIds.tv_line, "setBackgroundColor", SubjectColorAssigner.getGridLineColor(state.theme, state.lineOpacity));
                hgrid.addView(ViewIds.day_column_root, time);
            }

            rvWidget.addView(ViewIds.timetable_grid_horizontal, hgrid);

            RemoteViews timeColumn;

            // The time column uses the same weight sum as the grid and the day columns, so its
            // labels line up with the rows; its two header lines are tinted like the grid.
            timeColumn = new RemoteViews(context.getPackageName(), Layouts.day_column_for_time_widget);
            timeColumn.setFloat(ViewIds.day_column_root, "setWeightSum", 12 * (state.timetable.getEndHour() - state.timetable.getStartHour()));
            timeColumn.setInt(ViewIds.tv_header_line1, "setBackgroundColor", SubjectColorAssigner.getGridLineColor(state.theme, state.lineOpacity));
            timeColumn.setInt(ViewIds.tv_header_line2, "setBackgroundColor", SubjectColorAssigner.getGridLineColor(state.theme, state.lineOpacity));

            // Pattern "h" prints the hour on a 12-hour clock with no minutes and no AM/PM marker,
            // so hour 13 prints "1" and hour 0 prints "12".
            SimpleDateFormat timeFormat = new SimpleDateFormat("h");
            // Only the minute and the hour of day are set; the date stays today's, which has no
            // effect on an hour-only format.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.MINUTE, 0);
            // Unlike the grid loop, this loop includes the end hour, giving one more label than
            // there are grid rows: 10 labels for hours 9 to 18.
            for (int hour = state.timetable.getStartHour(); hour <= state.timetable.getEndHour(); ++hour) {
                RemoteViews t = new RemoteViews(context.getPackageName(), Layouts.cell_time_12_gravity_right);
                cal.set(Calendar.HOUR_OF_DAY, hour);
                t.setTextViewText(ViewIds.tv_cell, timeFormat.format(cal.getTime()));
                t.setInt(
                    ViewIds.tv_cell,
                    "setTextColor",
                    SubjectColorAssigner.getIndicatorTextColor(state.theme));
                // Hour labels stay at 11 dip whatever text size the preference selects.
                t.setTextViewTextSize(ViewIds.tv_cell, TypedValue.COMPLEX_UNIT_DIP, 11);
                timeColumn.addView(ViewIds.day_column_root, t);
            }
            // The divider is added to the widget before the time column and again after it, so the
            // two calls bracket the column.
            state.addDivider(rvWidget);
            rvWidget.addView(ViewIds.timetable_root, timeColumn);

            state.addDivider(rvWidget);

            // Weekend columns appear only when needed: Sunday subjects force all 7 days even if
            // Saturday has none, Saturday subjects alone give 6, and otherwise Monday to Friday
            // give 5.
            int numValidDays;
            if (state.timetable.hasSundaySubjects()) {
                numValidDays = 7;
            } else if (state.timetable.hasSaturdaySubjects()) {
                numValidDays = 6;
            } else {
                numValidDays = 5;
            }

            // Pattern "E" prints the short day name in the default locale.
            SimpleDateFormat dformat = new SimpleDateFormat("E");
            cal = Calendar.getInstance();
            for (int dayIndex = 0; dayIndex < numValidDays; ++dayIndex) {
                Timetables.Timetable.Day day;
                RemoteViews dayColumnRoot = new RemoteViews(context.getPackageName(), Layouts.day_column_for_widget);
                dayColumnRoot.setFloat(
                    ViewIds.day_column_root,
                    "setWeightSum",
                    12 * (state.timetable.getEndHour() - state.timetable.getStartHour()));
                // Calendar numbers Sunday as 1 and Monday as 2, so adding 2 maps index 0 to
                // Monday, index 4 to Friday, and index 6 to Sunday, since 8 mod 7 is 1.
                cal.set(Calendar.DAY_OF_WEEK, (dayIndex + 2) % 7);

                int headerId = ViewIds.tv_header;
                dayColumnRoot.setTextViewText(headerId, dformat.format(cal.getTime()));
                // Day headers use the theme's indicator color, and like the hour labels they stay
                // at 11 dip.
                dayColumnRoot.setInt(headerId, "setTextColor", SubjectColorAssigner.getIndicatorTextColor(state.theme));

                dayColumnRoot.setInt(ViewIds.tv_header_line1, "setBackgroundColor", SubjectColorAssigner.getGridLineColor(state.theme, state.lineOpacity));
                dayColumnRoot.setInt(ViewIds.tv_header_line2, "setBackgroundColor", SubjectColorAssigner.getGridLineColor(state.theme, state.lineOpacity));
                dayColumnRoot.setTextViewTextSize(headerId, TypedValue.COMPLEX_UNIT_DIP, 11);

                // A null day or a null subject list leaves the column with only its header; the
                // column is still added below, so the number of columns stays numValidDays.
                day = state.timetable.getDay(dayIndex);
                if (day != null && day.getSubjects() != null) {
                    List<Timetables.Timetable.Subject> subjects = day.getSubjects();
                    // Subjects are laid out in list order, each preceded by a spacer for the gap
                    // before it, so the list is expected to be sorted by start time.
                    for (int subjectIndex = 0; subjectIndex < subjects.size(); ++subjectIndex) {
                        Timetables.Timetable.Subject subject = subjects.get(subjectIndex);

                        int spacer;
                        // Times count five-minute slots from midnight. The first spacer runs from
                        // the grid start: start hour 9 is slot 108, so a subject at 9:30 (slot
                        // 114) gets a spacer of 6. Each later spacer runs from the previous
                        // subject's end: an end at 126 and a start at 132 also give 6.
                        if (subjectIndex == 0) {
                            spacer = subject.getStarttime() - state.timetable.getStartHour() * 12;
                        } else {
                            spacer = subject.getStarttime() - subjects.get(subjectIndex - 1).getEndtime();
                        }
                        state.addSpacer(dayColumnRoot, spacer);

                        // The duration in slots picks the cell layout of matching height: 9:30 to
                        // 10:45 is 129 - 114 = 15 slots, so the key is 15.
                        int layoutId = state.cellTimeIds.get(subject.getEndtime() - subject.getStarttime());
                        // An unmapped duration only logs a warning and adds no cell; the spacer
                        // before it has already been added.
                        if (layoutId == 0) {
                            Log.w("Timetable", "No matched time cell.");
                        } else {
                            // Content types are 1 for place, 2 for start time in 24-hour form, 3
                            // for professor, 4 for professor over place, and 5 for start time over
                            // place. Any other value keeps the empty string, which hides the
                            // detail line further down.
                            String content = "";
                            if (state.customContentType == 1) {
                                content = subject.getPlace();
                            } else if (state.customContentType == 2) {
                                content = subject.getStartTimeAs24Format();
                            } else if (state.customContentType == 3) {
                                content = subject.getProfessor();
                            } else if (state.customContentType == 4) {
                                content = subject.getProfessor() + "\n" + subject.getPlace();
                            } else if (state.customContentType == 5) {
                                content = subject.getStartTimeAs24Format() + "\n" + subject.getPlace();
                            }

                            float textSizeInPixel;
                            // Size types 0 to 5 map to 10 to 15, and the value is applied in dip
                            // units. The detail line uses it minus 2, so type 3 gives 13 dip for
                            // the name and 11 dip for the detail.
                            if (state.textSizeType == 0) {
                                textSizeInPixel = 10;
                            } else if (state.textSizeType == 1) {
                                textSizeInPixel = 11;
                            } else if (state.textSizeType == 2) {
                                textSizeInPixel = 12;
                            } else if (state.textSizeType == 3) {
                                textSizeInPixel = 13;
                            } else if (state.textSizeType == 4) {
                                textSizeInPixel = 14;
                            } else if (state.textSizeType == 5) {
                                textSizeInPixel = 15;
                            } else { // default
                                textSizeInPixel = 13;
                            }

                            // The per-duration layout becomes this cell's RemoteViews; its
                            // tv_cell, tv_cell_subject, tv_cell_custom and tv_layout views are
                            // configured below.
                            RemoteViews time = new RemoteViews(context.getPackageName(), layoutId);

                            String subjectName;

                            // A subject-details entry can replace the displayed name, looked up by
                            // subject id, with the subject's own name passed as the fallback.
                            if (state.subjectDetails != null) {
                                subjectName = state.subjectDetails.getSubjectName(subject.getId(), subject.getName());
                            } else {
                                subjectName = subject.getName();
                            }

                            // The bold span covers the whole name; 0 is passed as the span flags.
                            Spannable subs = new SpannableString(subjectName);
                            subs.setSpan(new StyleSpan(Typeface.BOLD), 0, subjectName.length(), 0);
                            time.setTextViewText(ViewIds.tv_cell_subject, subs);
                            // applyDimension converts dip to pixels, and the int cast truncates:
                            // one dip becomes 2 px at density 2.0 but 1 px at 1.5.
                            int paddingDip = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
                            int paddingZeroDip = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics());

                            int paddingBottomDip = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
                            // The cell text gets 1 dip of padding left and right and none at top
                            // and bottom; the wrapper gets 1 dip at the bottom, which leaves a gap
                            // between stacked cells.
                            time.setViewPadding(ViewIds.tv_cell, paddingDip, paddingZeroDip, paddingDip, paddingZeroDip);
                            time.setViewPadding(ViewIds.tv_layout, 0, 0, 0, paddingBottomDip);

                            // Subject's opacity
                            int lectureBgColor = state.colorAssigner.getSubjectColor(subject);
                            // The assigner's alpha is dropped and replaced by boxOpacity, as the
                            // background does with bgnOpacity: color 0xFF4A90E2 with boxOpacity
                            // 200 becomes 0xC84A90E2.
                            lectureBgColor = 0x00ffffff & lectureBgColor;

                            time.setInt(
                                ViewIds.tv_cell, "setBackgroundColor",
                                lectureBgColor | state.boxOpacity << 24);

                            // An empty content string sets the detail line to GONE so it takes no
                            // space; otherwise the line is made visible and filled with the chosen
                            // text, size and color.
                            if (content.isEmpty()) {
                                time.setInt(ViewIds.tv_cell_custom,
                                    "setVisibility", View.GONE);
                            } else {
                                time.setInt(ViewIds.tv_cell_custom,
                                    "setVisibility", View.VISIBLE);
                                time.setTextViewText(ViewIds.tv_cell_custom, content);
                                time.setTextViewTextSize(ViewIds.tv_cell_custom, TypedValue.COMPLEX_UNIT_DIP, textSizeInPixel - 2);
                                time.setInt(ViewIds.tv_cell_custom,
                                    "setTextColor",
                                    SubjectColorAssigner.getLectureTextColor(state.theme));
                            }
                            // The name color comes from the theme alone, not from the cell's
                            // background color.
                            time.setInt(ViewIds.tv_cell_subject,
                                "setTextColor",
                                SubjectColorAssigner.getLectureTextColor(state.theme));
                            time.setTextViewTextSize(ViewIds.tv_cell_subject, TypedValue.COMPLEX_UNIT_DIP, textSizeInPixel);
                            dayColumnRoot.addView(ViewIds.day_column_root, time);
                        }
                    }
                }
                // Each day column is followed by a divider, so there is also one after the last
                // day.
                rvWidget.addView(ViewIds.timetable_root, dayColumnRoot);
                if (dayIndex < numValidDays) {
                    state.addDivider(rvWidget);
                }
            }


            // The tap target is the app's own launch intent. NEW_TASK is needed to start an
            // activity from a non-activity context, and CLEAR_TASK starts it in an emptied task.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Using the widget id as the request code keeps a separate PendingIntent for each
            // widget instead of one shared by all. CANCEL_CURRENT replaces any earlier intent for
            // that id, and IMMUTABLE supplies the mutability flag that newer Android versions
            // require.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetIds[i], intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The click handler sits on the root, so a tap anywhere on the timetable opens the
            // app.
            rvWidget.setOnClickPendingIntent(ViewIds.timetable_root, pendingIntent);

            // Replaces this widget's whole view tree with the one built in this iteration.
            appWidgetManager.updateAppWidget(appWidgetIds[i], rvWidget);
        }
    }
}
