/*
 * Models the home screen response: optional daily cards, sections and links, plus action prompt
 * attributes. A daily card is built either from XML, through the no-argument constructor, or by
 * local code, through the six-argument constructor. Both paths order cards with compareTo on
 * priorityInt and timeInt, which the XML never sets. A card also gathers up to four text rows and
 * three buttons added at run time. Titles, subtitles and link names pass through
 * TextPatterns.stripHtmlBreaks each time they are read.
 */
package com.zalrivia.everytime.data.model;

import android.util.Pair;

import app.text.TextPatterns;

import java.util.ArrayList;
import java.util.List;

import java.util.Objects;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class Home {

    @Element(name = "dailycards", required = false)
    private DailyCards dailycards;

    @Element(name = "sections", required = false)
    private Sections sections;

    @Element(name = "links", required = false)
    private Links links;

    /**
     * A missing actionCode leaves 0, and the string prompt attributes stay null when absent.
     */
    @Attribute(required = false)
    private int actionCode;

    @Attribute(required = false)
    private String actionUrl;

    @Attribute(required = false)
    private String buttonText;

    @Attribute(required = false)
    private String content;

    @Attribute(required = false)
    private String title;

    public Home() {
    }

    public int getActionCode() {
        return actionCode;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getContent() {
        return content;
    }

    public DailyCards getDailycards() {
        return dailycards;
    }

    public Links getLinks() {
        return links;
    }

    public Sections getSections() {
        return sections;
    }

    public String getTitle() {
        return title;
    }

    @Root(name = "links", strict = false)
    public static class Links {

        /**
         * Link entries sit directly inside the links element, with no wrapper element around them.
         */
        @ElementList(name = "link", inline = true)
        private List<Link> linkList;

        public Links() {
        }

        public List<Link> getLinkList() {
            return linkList;
        }

        @Root(name = "link", strict = false)
        public static class Link {

            @Attribute
            private String name;

            @Attribute
            private String url;

            /**
             * All four link attributes are required, so a link missing any of them, including
             * special, fails to parse.
             */
            @Attribute
            private Integer type;

            @Attribute
            private String special;

            public Link() {
            }

            @Override
            public boolean equals(Object o) {
                // Two links are equal when all four raw fields match, with null matching null.
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                Link link = (Link) o;
                return Objects.equals(name, link.name) &&
                       Objects.equals(url, link.url) &&
                       Objects.equals(type, link.type) &&
                       Objects.equals(special, link.special);
            }

            /**
             * The stored name is passed through TextPatterns.stripHtmlBreaks on every call; the
             * raw value stays as parsed and is what equals compares.
             */
            public String getName() {
                return TextPatterns.stripHtmlBreaks(name);
            }

            public String getSpecial() {
                return special;
            }

            public Integer getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    @Root(name = "dailycards", strict = false)
    public static class DailyCards {

        /**
         * Each dailycard entry sits directly under the dailycards element, with no wrapper.
         */
        @ElementList(name = "dailycard", inline = true)
        private List<DailyCard> dailyCardList;

        public DailyCards() {
        }

        public List<DailyCard> getDailyCardList() {
            return dailyCardList;
        }

        /**
         * One home card; id, type, time, title and subTitle are required attributes in XML and the
         * rest are optional.
         */
        @Root(name = "dailycard", strict = false)
        public static class DailyCard implements Comparable<DailyCard> {

            @Attribute
            private long id;

            @Attribute
            private String type;

            @Attribute(required = false)
            private String priority;

            @Attribute
            private String time;

            @Attribute
            private String title;

            @Attribute
            private String subTitle;

            @Attribute(required = false)
            private String text;

            @Attribute(required = false)
            private String buttonText;

            @Attribute(required = false)
            private String url;

            @Attribute(required = false)
            private Integer isBrowser;

            @Attribute(required = false)
            private String appSchemeUrl;

            @Attribute(required = false)
            private String intentUrl;

            @Attribute(required = false)
            private String intentPackageName;

            /**
             * Not mapped from XML. For parsed cards these stay 0 until setApiDailyCard is called,
             * and they are the only keys compareTo uses.
             */
            private int priorityInt;
            private int timeInt;
            /**
             * Both lists are filled only by addText and addButton at run time, never by parsing.
             * They are final, so resetTextList clears textList in place; buttonList has no reset.
             */
            private final List<TextSet> textList = new ArrayList<>();
            private final List<Pair<String, String>> buttonList = new ArrayList<>();

            /**
             * Inline haksikMenu entries; this list may be null when a card has no such children.
             */
            @ElementList(name = "haksikMenu", inline = true, required = false)
            private List<HaksikMenu> haksikMenuList;

            public DailyCard() {
            }

            /**
             * Builds a card in code rather than from XML. type must be non-null because its wire
             * name is stored. Optional fields such as text, url and priority stay null.
             */
            public DailyCard(long id, String title, String subTitle, DailyCardType type, int priorityInt, int timeInt) {
                this.id = id;
                this.title = title;
                this.type = type.getName();
                this.priorityInt = priorityInt;
                this.timeInt = timeInt;
                this.subTitle = subTitle;
            }

            /**
             * Keeps at most three buttons; a fourth and any later ones are dropped without notice.
             */
            public void addButton(Pair<String, String> pair) {
                if (buttonList.size() < 3) {
                    buttonList.add(pair);
                }
            }

            /**
             * Keeps at most four rows and ignores extra rows silently, so call resetTextList
             * before rebuilding them.
             */
            public void addText(TextSet textSet) {
                if (textList.size() < 4) {
                    textList.add(textSet);
                }
            }

            @Override
            public boolean equals(Object o) {
                // Compares every field, including the run-time text and button lists. Two cards
                // with the same priorityInt and timeInt therefore compare as 0 in compareTo yet
                // can be unequal here.
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                DailyCard dailyCard = (DailyCard) o;
                return id == dailyCard.id &&
                       timeInt == dailyCard.timeInt &&
                       priorityInt == dailyCard.priorityInt &&
                       Objects.equals(type, dailyCard.type) &&
                       Objects.equals(priority, dailyCard.priority) &&
                       Objects.equals(time, dailyCard.time) &&
                       Objects.equals(title, dailyCard.title) &&
                       Objects.equals(subTitle, dailyCard.subTitle) &&
                       Objects.equals(text, dailyCard.text) &&
                       Objects.equals(buttonText, dailyCard.buttonText) &&
                       Objects.equals(url, dailyCard.url) &&
                       Objects.equals(isBrowser, dailyCard.isBrowser) &&
                       Objects.equals(appSchemeUrl, dailyCard.appSchemeUrl) &&
                       Objects.equals(intentUrl, dailyCard.intentUrl) &&
                       Objects.equals(intentPackageName, dailyCard.intentPackageName) &&
                       Objects.equals(haksikMenuList, dailyCard.haksikMenuList)  &&
                       Objects.equals(textList, dailyCard.textList) &&
                       Objects.equals(buttonList, dailyCard.buttonList);
            }

            public String getAppSchemeUrl() {
                return appSchemeUrl;
            }

            public List<Pair<String, String>> getButtonList() {
                return buttonList;
            }

            public String getButtonText() {
                return buttonText;
            }

            public long getId() {
                return id;
            }

            public String getIntentPackageName() {
                return intentPackageName;
            }

            public String getIntentUrl() {
                return intentUrl;
            }

            public boolean getIsBrowser() {
                // Only an isBrowser value of 1 gives true; a missing attribute gives false.
                return isBrowser != null && isBrowser == 1;
            }

            public String getPriority() {
                return priority;
            }

            public int getPriorityInt() {
                return priorityInt;
            }

            public String getText() {
                return text;
            }

            public List<TextSet> getTextList() {
                return textList;
            }

            public String getTime() {
                return time;
            }

            public int getTimeInt() {
                return timeInt;
            }

            public String getTitle() {
                // The title is a required attribute for parsed cards and is set by the constructor
                // for built ones; it passes through stripHtmlBreaks on each call.
                return TextPatterns.stripHtmlBreaks(title).toString();
            }

            public DailyCardType getType() {
                // Maps the stored wire name back to the enum. An unknown or null type yields null,
                // so callers must check before switching on the result.
                return DailyCardType.fromString(type);
            }

            public String getUrl() {
                return url;
            }

            public void resetTextList() {
                textList.clear();
            }

            /**
             * Supplies the ordering keys for a parsed card, since XML never fills them; without
             * this call every parsed card sorts as priority 0, time 0.
             */
            public void setApiDailyCard(int priorityInt, int timeInt) {
                this.priorityInt = priorityInt;
                this.timeInt = timeInt;
            }

            @Override
            public int compareTo(DailyCard o1) {
                // Orders ascending by priorityInt, then by timeInt. For example, priority 1 with
                // time 5 against priority 1 with time 3 gives 1, and priority 1 against priority 2
                // gives -1 whatever the times. Equal pairs give 0, so a sort puts lower values
                // first.
                if (this.priorityInt > o1.priorityInt) {
                    return 1;
                } else if (this.priorityInt == o1.priorityInt && this.timeInt > o1.timeInt) {
                    return 1;
                } else if (this.priorityInt == o1.priorityInt && this.timeInt == o1.timeInt) {
                    return 0;
                }
                return -1;
            }

            public String getSubTitle() {
                // Applies the same stripping as getTitle, to the subtitle.
                return TextPatterns.stripHtmlBreaks(subTitle).toString();
            }

            /**
             * An immutable row of three strings placed left, middle and right; equality compares
             * all three, with nulls matching.
             */
            public static class TextSet {

                private final String leftText;
                private final String middleText;
                private final String rightText;

                public TextSet(String leftText, String middleText, String rightText) {
                    this.leftText = leftText;
                    this.middleText = middleText;
                    this.rightText = rightText;
                }

                @Override
                public boolean equals(Object o) {
                    if (this == o) return true;
                    if (o == null || getClass() != o.getClass()) return false;
                    TextSet textSet = (TextSet) o;
                    return Objects.equals(leftText, textSet.leftText) &&
                           Objects.equals(middleText, textSet.middleText) &&
                           Objects.equals(rightText, textSet.rightText);
                }

                public String getLeftText() {
                    return leftText;
                }

                public String getMiddleText() {
                    return middleText;
                }

                public String getRightText() {
                    return rightText;
                }
            }

            public List<HaksikMenu> getHaksikMenuList() {
                return haksikMenuList;
            }

            /**
             * Each constant pairs the type string used in XML with a second label string returned
             * by getContentType. getName returns the XML string, for example schoolschedule for
             * SCHEDULE, not the constant's name().
             */
            public enum DailyCardType {
                TODO("todo", "할일"),
                TODAY_TODO("todayTodo", "오늘의할일"),
                SUBJECT("subject", "수업"),
                TODAY_SUBJECT("todaySubject", "오늘의수업"),
                TOMORROW_SUBJECT("tomorrowSubject", "내일의수업"),
                SCHEDULE("schoolschedule", "학사일정"),
                SCHOOL_NOTICE("schoolnotice", "학사공지"),
                NOTICE("notice", "서비스공지"),
                HAKSIK("haksik", "학식");

                private final String name;
                private final String contentType;

                DailyCardType(String name, String contentType) {
                    this.name = name;
                    this.contentType = contentType;
                }

                /**
                 * Does a linear, case-insensitive match on the XML string, so todaytodo and
                 * TODAYTODO both give TODAY_TODO. A null input or no match returns null.
                 */
                public static DailyCardType fromString(String type) {
                    for (DailyCardType cardType : DailyCardType.values()) {
                        if (cardType.name.equalsIgnoreCase(type)) {
                            return cardType;
                        }
                    }

                    return null;
                }

                public String getContentType() {
                    return contentType;
                }

                public String getName() {
                    return name;
                }
            }

            /**
             * One menu item of a card: a required name and an optional corner that stays null when
             * absent; equality compares both.
             */
            @Root(name = "haksikMenu", strict = false)
            public static class HaksikMenu {

                @Attribute
                private String name;

                @Attribute(required = false)
                private String corner;

                public HaksikMenu() {
                }

                @Override
                public boolean equals(Object o) {
                    if (this == o) return true;
                    if (o == null || getClass() != o.getClass()) return false;
                    HaksikMenu that = (HaksikMenu) o;
                    return Objects.equals(name, that.name) &&
                           Objects.equals(corner, that.corner);
                }

                public String getCorner() {
                    return corner;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
