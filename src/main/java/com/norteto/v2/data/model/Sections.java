/*
 * Maps a sections XML document onto Java objects through Simple XML annotations: a root with an
 * inline list of section elements, each holding optional link attributes and optional payload
 * children (ad, articleset, articlegroupset, slideset, boardset, lectureset, cardset) that nest
 * further down to articles, boards, lectures, slides and cards. After parsing, callers read the
 * tree only through getters. The getters decode HTML through TextFormatter, turn 1/0 integer flags
 * into booleans, and parse numeric ids kept as strings into longs, with 0 when the attribute was
 * absent. Section.getType classifies a section by the first payload child present, in a fixed
 * order. Every class builds equals and hashCode from its raw fields with EqualsHelper and
 * HashHelper, and the card subtree implements Serializable.
 */
package com.norteto.v2.data.model;

import Y7.EqualsHelper;
import Y7.HashHelper;
import X7.StringUtil;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import m6.DateFormatter;
import m6.TextFormatter;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Root of the parse. With strict set to false, Simple XML skips elements and attributes that have
 * no mapped field instead of failing, and every nested class here uses the same setting.
 */
@Root(name = "sections", strict = false)
public class Sections {
    /**
     * Because the list is inline, section elements sit directly under the sections element with no
     * wrapper element around them.
     */
    @ElementList(inline = true, name = "section")
    private List<Section> sectionList;

    /**
     * Returns the parsed list itself rather than a copy, so any change a caller makes to it is
     * visible through this object.
     */
    public List<Section> getSectionList() {
        return sectionList;
    }

    /**
     * One section block. What it holds depends on which of its optional payload children was
     * present in the XML. The attributes alongside the payloads carry link targets for the section
     * as a whole.
     */
    @Root(name = "section", strict = false)
    public static class Section {
        /**
         * Each constant matches one payload field below. getType is the only place in this file
         * that maps fields to these constants.
         */
        public enum Type {
            AD, ARTICLE, SLIDE, BOARD, LECTURE, CARD, ARTICLE_GROUP
        }

        /**
         * This is the only attribute a section must have. It is stored with its HTML markup, and
         * getName decodes it on every call.
         */
        @Attribute
        private String name;
        @Attribute(required = false)
        private String id;
        @Attribute(required = false)
        private String url;
        /**
         * When the attribute is absent, the int keeps its Java default of 0, so getIsBrowser
         * reports false.
         */
        @Attribute(required = false)
        private int isBrowser; // 1 = true, 0 = false
        /**
         * This attribute and the two intent attributes below are optional and returned unchanged.
         * When absent they are null, not empty.
         */
        @Attribute(required = false)
        private String appSchemeUrl;
        @Attribute(required = false)
        private String intentPackageName;
        @Attribute(required = false)
        private String intentUrl;
        /**
         * The XML element is named "ad" while the field is named "ad" too; the explicit name only
         * fixes the tag. This payload and the six below are each optional, and getType tests them
         * in a fixed order.
         */
        @Element(required = false, name = "ad")
        private Advertisement ad;
        @Element(required = false)
        private Articleset articleset;
        @Element(required = false)
        private Articlegroupset articlegroupset;
        @Element(required = false)
        private Slideset slideset;
        @Element(required = false)
        private Boardset boardset;
        @Element(required = false)
        private Lectureset lectureset;
        @Element(required = false)
        private Cardset cardset;

        public Advertisement getAd() {
            return ad;
        }

        public String getAppSchemeUrl() {
            return appSchemeUrl;
        }

        public Articlegroupset getArticlegroupset() {
            return articlegroupset;
        }

        public Articleset getArticleset() {
            return articleset;
        }

        public Boardset getBoardset() {
            return boardset;
        }

        public Cardset getCardset() {
            return cardset;
        }

        public String getId() {
            return id;
        }

        public String getIntentPackageName() {
            return intentPackageName;
        }

        public String getIntentUrl() {
            return intentUrl;
        }

        /**
         * Only the exact value 1 yields true. A value of 2, 0 or a missing attribute yields false.
         * The result is boxed into a Boolean but is never null.
         */
        public Boolean getIsBrowser() {
            return isBrowser == 1;
        }

        public Lectureset getLectureset() {
            return lectureset;
        }

        /**
         * HTML decoding happens on every call and the raw string stays in the field. As a result,
         * equals and hashCode see the markup, not the decoded text.
         */
        public String getName() {
            return TextFormatter.fromHtml(name).toString();
        }

        public Slideset getSlideset() {
            return slideset;
        }

        /**
         * The first non-null payload in the order ad, articleset, slideset, boardset, lectureset,
         * cardset, articlegroupset decides the type. For example, a section with both an ad and a
         * cardset reports AD. A section with no payload returns null, so callers that switch on
         * the result must handle null.
         */
        public Type getType() {
            if (ad != null) {
                return Type.AD;
            } else if (articleset != null) {
                return Type.ARTICLE;
            } else if (slideset != null) {
                return Type.SLIDE;
            } else if (boardset != null) {
                return Type.BOARD;
            } else if (lectureset != null) {
                return Type.LECTURE;
            } else if (cardset != null) {
                return Type.CARD;
            } else if(articlegroupset != null) {
                return Type.ARTICLE_GROUP;
            }

            return null;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Compares all fourteen fields in their raw parsed form, including the nested payload
         * objects. The nested objects compare through their own equals methods here.
         */
        @Override
        public boolean equals(Object source) {
            if (this == source) return true;
            if (!(source instanceof Section)) return false;
            final Section other = (Section) source;
            EqualsHelper builder = new EqualsHelper();
            builder.appendInt(this.isBrowser, other.isBrowser)
                    .append(this.id, other.id)
                    .append(this.name, other.name)
                    .append(this.url, other.url)
                    .append(this.appSchemeUrl, other.appSchemeUrl)
                    .append(this.intentPackageName, other.intentPackageName)
                    .append(this.intentUrl, other.intentUrl)
                    .append(this.ad, other.ad)
                    .append(this.articleset, other.articleset)
                    .append(this.articlegroupset, other.articlegroupset)
                    .append(this.slideset, other.slideset)
                    .append(this.boardset, other.boardset)
                    .append(this.lectureset, other.lectureset)
                    .append(this.cardset, other.cardset);
            return builder.result;
        }

        /**
         * Covers the same fourteen fields that equals compares, though in a different order. Any
         * field added to one method must be added to the other, or equal sections could hash
         * differently.
         */
        @Override
        public int hashCode() {
            HashHelper builder = new HashHelper();
            builder.append(this.id)
                    .append(this.name)
                    .append(this.url)
                    .appendInt(this.isBrowser)
                    .append(this.appSchemeUrl)
                    .append(this.intentPackageName)
                    .append(this.intentUrl)
                    .append(this.ad)
                    .append(this.articleset)
                    .append(this.articlegroupset)
                    .append(this.slideset)
                    .append(this.boardset)
                    .append(this.lectureset)
                    .append(this.cardset);
            return builder.hash;
        }

        /**
         * Wrapper for an articlegroupset element. It holds only an inline list of articlegroup
         * entries.
         */
        @Root(name = "articlegroupset", strict = false)
        public static class Articlegroupset {
            @ElementList(inline = true, name = "articlegroup")
            private List<ArticleGroup> articleGroupList;

            public List<ArticleGroup> getArticleGroupList() {
                return articleGroupList;
            }

            /**
             * Two sets are equal when their group lists compare equal through EqualsHelper.
             */
            @Override
            public boolean equals(Object source) {
                if (this == source) return true;
                if (!(source instanceof Articlegroupset)) return false;
                final Articlegroupset other = (Articlegroupset) source;
                EqualsHelper builder = new EqualsHelper();
                builder.append(this.articleGroupList, other.articleGroupList);
                return builder.result;
            }

            @Override
            public int hashCode() {
                HashHelper builder = new HashHelper();
                builder.append(this.articleGroupList);
                return builder.hash;
            }

            /**
             * A named group of articles tied to one board. groupName, boardId and boardName are
             * required attributes, boardCategoryId is optional, and the articles appear inline.
             */
            @Root(name = "articlegroup", strict = false)
            public static class ArticleGroup {
                @Attribute
                private String groupName;
                /**
                 * Required in the XML but boxed, so getBoardId still maps a null to 0 rather than
                 * unboxing it.
                 */
                @Attribute
                private Long boardId;
                @Attribute
                private String boardName;
                /**
                 * When the attribute is absent, this field stays null; getBoardCategoryId turns
                 * that into 0.
                 */
                @Attribute(required = false)
                private Long boardCategoryId;
                @ElementList(inline = true, name = "article")
                private List<Article> articleList;

                public List<Article> getArticleList() {
                    return articleList;
                }

                /**
                 * Unboxes with a fallback. An absent attribute gives 0, and an attribute of 12
                 * gives 12L.
                 */
                public long getBoardCategoryId() {
                    return boardCategoryId == null ? 0 : boardCategoryId;
                }

                public long getBoardId() {
                    return boardId == null ? 0 : boardId;
                }

                /**
                 * Decodes HTML on every call. The raw value is kept for equals and hashCode.
                 */
                public String getBoardName() {
                    return TextFormatter.fromHtml(boardName).toString();
                }

                /**
                 * Same decoding as getBoardName, applied to the group's display name.
                 */
                public String getGroupName() {
                    return TextFormatter.fromHtml(groupName).toString();
                }

                /**
                 * Compares the boxed ids as objects, so a null boardId differs from an explicit 0
                 * here even though getBoardId returns 0 for both.
                 */
                @Override
                public boolean equals(Object source) {
                    if (this == source) return true;
                    if (!(source instanceof ArticleGroup)) return false;
                    final ArticleGroup other = (ArticleGroup) source;
                    EqualsHelper builder = new EqualsHelper();
                    builder.append(this.groupName, other.groupName)
                            .append(this.boardId, other.boardId)
                            .append(this.boardName, other.boardName)
                            .append(this.boardCategoryId, other.boardCategoryId)
                            .append(this.articleList, other.articleList);
                    return builder.result;
                }

                @Override
                public int hashCode() {
                    HashHelper builder = new HashHelper();
                    builder.append(this.groupName)
                            .append(this.boardId)
                            .append(this.boardName)
                            .append(this.boardCategoryId)
                            .append(this.articleList);
                    return builder.hash;
                }

                /**
                 * The article type used inside groups. Compared with Articleset.Article it carries
                 * only id, text and createdAt, all required, and has no vote or comment counts.
                 */
                @Root(name = "article", strict = false)
                public static class Article {
                    @Attribute
                    private long id;
                    @Attribute
                    private String text;
                    @Attribute
                    private String createdAt;

                    public String getCreatedAt() {
                        return createdAt;
                    }

                    public long getId() {
                        return id;
                    }

                    /**
                     * Needs a Context because DateFormatter takes one. A null createdAt yields an
                     * empty string instead of calling the formatter.
                     */
                    public String getShortTime(Context context) {
                        return createdAt == null ? "" : DateFormatter.toShortTime(context, createdAt).toString();
                    }

                    public String getText() {
                        return text;
                    }

                    /**
                     * getText returns the raw markup, while this method returns it after
                     * TextFormatter.fromHtml.
                     */
                    public String getTextSpanned() {
                        return TextFormatter.fromHtml(getText());
                    }

                    @Override
                    public boolean equals(Object source) {
                        if (this == source) return true;
                        if (!(source instanceof Article)) return false;
                        final Article other = (Article) source;
                        EqualsHelper builder = new EqualsHelper();
                        // The long id is compared with appendLong and the strings with append. The
                        // same split appears in hashCode.
                        builder.appendLong(this.id, other.id)
                                .append(this.text, other.text)
                                .append(this.createdAt, other.createdAt);
                        return builder.result;
                    }

                    @Override
                    public int hashCode() {
                        HashHelper builder = new HashHelper();
                        builder.appendLong(this.id)
                                .append(this.text)
                                .append(this.createdAt);
                        return builder.hash;
                    }
                }
            }
        }

        /**
         * Wrapper for an articleset element with an inline list of article entries. This is the
         * payload that makes getType report ARTICLE.
         */
        @Root(name = "articleset", strict = false)
        public static class Articleset {
            @ElementList(inline = true, name = "article")
            private List<Article> articleList;

            public List<Article> getArticleList() {
                return articleList;
            }

            @Override
            public boolean equals(Object source) {
                if (this == source) return true;
                if (!(source instanceof Articleset)) return false;
                final Articleset other = (Articleset) source;
                EqualsHelper builder = new EqualsHelper();
                builder.append(this.articleList, other.articleList);
                return builder.result;
            }

            @Override
            public int hashCode() {
                HashHelper builder = new HashHelper();
                builder.append(this.articleList);
                return builder.hash;
            }

            /**
             * A fuller article than the group variant, with required posvote and commentCount
             * integer attributes in addition to id, text and createdAt.
             */
            @Root(name = "article", strict = false)
            public static class Article {
                @Attribute
                private long id;
                @Attribute
                private String text;
                @Attribute
                private String createdAt;
                /**
                 * Parsed directly as an int, so a non-numeric value fails the parse. Slide and
                 * card content keep the same counts as strings instead.
                 */
                @Attribute
                private int posvote;
                @Attribute
                private int commentCount;

                public int getCommentCount() {
                    return commentCount;
                }

                public String getCreatedAt() {
                    return createdAt;
                }

                public long getId() {
                    return id;
                }

                public int getPosvote() {
                    return posvote;
                }

                /**
                 * Same rule as the group article: a null createdAt gives an empty string, and any
                 * other value is formatted by DateFormatter with the given Context.
                 */
                public String getShortTime(Context context) {
                    return createdAt == null ? "" : DateFormatter.toShortTime(context, createdAt).toString();
                }

                public String getText() {
                    return text;
                }

                public String getTextSpanned() {
                    return TextFormatter.fromHtml(getText());
                }

                @Override
                public boolean equals(Object source) {
                    if (this == source) return true;
                    if (!(source instanceof Article)) return false;
                    final Article other = (Article) source;
                    EqualsHelper builder = new EqualsHelper();
                    // Compares the primitive fields first, then the strings. The hashCode below
                    // covers the same five fields.
                    builder.appendLong(this.id, other.id)
                            .appendInt(this.posvote, other.posvote)
                            .appendInt(this.commentCount, other.commentCount)
                            .append(this.text, other.text)
                            .append(this.createdAt, other.createdAt);
                    return builder.result;
                }

                @Override
                public int hashCode() {
                    HashHelper builder = new HashHelper();
                    builder.appendLong(this.id)
                            .append(this.text)
                            .append(this.createdAt)
                            .appendInt(this.posvote)
                            .appendInt(this.commentCount);
                    return builder.hash;
                }
            }
        }

        /**
         * Wrapper for a boardset element, whose inline board entries make getType report BOARD.
         */
        @Root(name = "boardset", strict = false)
        public static class Boardset {
            @ElementList(inline = true, name = "board")
            private List<Board> boardList;

            public List<Board> getBoardList() {
                return boardList;
            }

            @Override
            public boolean equals(Object source) {
                if (this == source) return true;
                if (!(source instanceof Boardset)) return false;
                final Boardset other = (Boardset) source;
                EqualsHelper builder = new EqualsHelper();
                builder.append(this.boardList, other.boardList);
                return builder.result;
            }

            @Override
            public int hashCode() {
                HashHelper builder = new HashHelper();
                builder.append(this.boardList);
                return builder.hash;
            }

            /**
             * One board entry. id, name, text and isNew are required attributes, and shortName is
             * the only optional one.
             */
            @Root(name = "board", strict = false)
            public static class Board {
                @Attribute
                private long id;
                @Attribute
                private String name;
                @Attribute(required = false)
                private String shortName;
                @Attribute
                private String text;
                /**
                 * Only the value 1 counts as new in isNew. Any other integer reads as false.
                 */
                @Attribute
                private int isNew; // 1 = true, 0 = false

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                /**
                 * Returns the name after HTML decoding, while getName returns the raw attribute.
                 */
                public String getNameSpanned() {
                    return TextFormatter.fromHtml(getName());
                }

                public String getShortName() {
                    return shortName;
                }

                public String getShortNameSpanned() {
                    // Falls back to the full name when StringUtil.isEmpty reports the short name
                    // empty. For example, a board with name "A&amp;B" and no shortName shows the
                    // decoded full name. Otherwise the short name itself is decoded.
                    return StringUtil.isEmpty(getShortName()) ? TextFormatter.fromHtml(getName()) : TextFormatter.fromHtml(getShortName());
                }

                public String getText() {
                    return text;
                }

                public String getTextSpanned() {
                    return TextFormatter.fromHtml(getText());
                }

                public boolean isNew() {
                    return isNew == 1;
                }

                @Override
                public boolean equals(Object source) {
                    if (this == source) return true;
                    if (!(source instanceof Board)) return false;
                    final Board other = (Board) source;
                    EqualsHelper builder = new EqualsHelper();
                    // Compares id and isNew as primitives, then the three strings in their raw
                    // form.
                    builder.appendLong(this.id, other.id)
                            .appendInt(this.isNew, other.isNew)
                            .append(this.name, other.name)
                            .append(this.shortName, other.shortName)
                            .append(this.text, other.text);
                    return builder.result;
                }

                @Override
                public int hashCode() {
                    HashHelper builder = new HashHelper();
                    builder.appendLong(this.id)
                            .append(this.name)
                            .append(this.shortName)
                            .append(this.text)
                            .appendInt(this.isNew);
                    return builder.hash;
                }
            }
        }

        /**
         * Wrapper for a lectureset element, whose inline lecture entries make getType report
         * LECTURE.
         */
        @Root(name = "lectureset", strict = false)
        public static class Lectureset {
            @ElementList(inline = true, name = "lecture")
            private List<Lecture> lectureList;

            public List<Lecture> getLectureList() {
                return lectureList;
            }

            @Override
            public boolean equals(Object source) {
                if (this == source) return true;
                if (!(source instanceof Lectureset)) return false;
                final Lectureset other = (Lectureset) source;
                EqualsHelper builder = new EqualsHelper();
                builder.append(this.lectureList, other.lectureList);
                return builder.result;
            }

            @Override
            public int hashCode() {
                HashHelper builder = new HashHelper();
                builder.append(this.lectureList);
                return builder.hash;
            }

            /**
             * One lecture entry. All five attributes are required, and the name, professor and
             * text getters come in raw and HTML-decoded pairs.
             */
            @Root(name = "lecture", strict = false)
            public static class Lecture {
                /**
                 * Kept boxed, and getId returns the Long unchanged, unlike the id getters
                 * elsewhere in this file that return a primitive long.
                 */
                @Attribute
                private Long id;
                @Attribute
                private String name;
                @Attribute
                private String professor;
                /**
                 * Parsed directly as an int and returned as is, with no range check in this class.
                 */
                @Attribute
                private int rate;
                @Attribute
                private String text;

                public Long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getNameSpanned() {
                    return TextFormatter.fromHtml(getName());
                }

                public String getProfessor() {
                    return professor;
                }

                /**
                 * Decodes the professor attribute on every call. The raw value remains available
                 * through getProfessor.
                 */
                public String getProfessorSpanned() {
                    return TextFormatter.fromHtml(getProfessor());
                }

                public int getRate() {
                    return rate;
                }

                public String getText() {
                    return text;
                }

                public String getTextSpanned() {
                    return TextFormatter.fromHtml(getText());
                }

                @Override
                public boolean equals(Object source) {
                    if (this == source) return true;
                    if (!(source instanceof Lecture)) return false;
                    final Lecture other = (Lecture) source;
                    EqualsHelper builder = new EqualsHelper();
                    // Compares the int rate first, then the boxed id and the three strings.
                    // hashCode covers the same five fields.
                    builder.appendInt(this.rate, other.rate)
                            .append(this.id, other.id)
                            .append(this.name, other.name)
                            .append(this.professor, other.professor)
                            .append(this.text, other.text);
                    return builder.result;
                }

                @Override
                public int hashCode() {
                    HashHelper builder = new HashHelper();
                    builder.append(this.id)
                            .append(this.name)
                            .append(this.professor)
                            .appendInt(this.rate)
                            .append(this.text);
                    return builder.hash;
                }
            }
        }

        /**
         * Wrapper for a slideset element, whose inline slide entries make getType report SLIDE.
         */
        @Root(name = "slideset", strict = false)
        public static class Slideset {
            @ElementList(inline = true, name = "slide")
            private List<Slide> slideList;

            public List<Slide> getSlideList() {
                return slideList;
            }

            @Override
            public boolean equals(Object source) {
                if (this == source) return true;
                if (!(source instanceof Slideset)) return false;
                final Slideset other = (Slideset) source;
                EqualsHelper builder = new EqualsHelper();
                builder.append(this.slideList, other.slideList);
                return builder.result;
            }

            @Override
            public int hashCode() {
                HashHelper builder = new HashHelper();
                builder.append(this.slideList);
                return builder.hash;
            }

            /**
             * One slide. Every attribute is optional, but the attach and content child elements
             * are required here, unlike on Card where they are optional.
             */
            @Root(name = "slide", strict = false)
            public static class Slide {
                /**
                 * Numeric ids are kept as strings and parsed only when a getter is called. As a
                 * result, a malformed value surfaces at read time, not at parse time.
                 */
                @Attribute(required = false)
                private String articleId;
                @Attribute(required = false)
                private String boardId;
                @Attribute(required = false)
                private String boardName;
                @Attribute(required = false)
                private Long boardCategoryId;
                @Attribute(required = false)
                private String url;
                /**
                 * Boxed so that an absent attribute stays null instead of defaulting to 0.
                 */
                @Attribute(required = false)
                private Integer isBrowser;
                @Attribute(required = false)
                private String intentPackageName;
                @Attribute(required = false)
                private String intentUrl;
                @Attribute(required = false)
                private String adId;
                @Attribute(required = false)
                private String adIdentifier;
                @Element
                private Attach attach;
                @Element
                private Content content;

                /**
                 * Returns 0 when the attribute is absent. Otherwise Long.parseLong runs, so "42"
                 * gives 42L and a non-numeric string throws NumberFormatException to the caller.
                 */
                public long getAdId() {
                    return adId == null ? 0 : Long.parseLong(adId);
                }

                public String getAdIdentifier() {
                    return adIdentifier;
                }

                /**
                 * Same absent-to-0 and parse rule as getAdId, applied to the article id.
                 */
                public long getArticleId() {
                    return articleId == null ? 0 : Long.parseLong(articleId);
                }

                public Attach getAttach() {
                    return attach;
                }

                /**
                 * Here the category id is already a boxed Long, so the getter only needs to unbox
                 * it, with 0 standing in for absence.
                 */
                public long getBoardCategoryId() {
                    return boardCategoryId == null ? 0 : boardCategoryId;
                }

                /**
                 * Parses the string id on every call, with 0 when the attribute was not present.
                 */
                public long getBoardId() {
                    return boardId == null ? 0 : Long.parseLong(boardId);
                }

                public String getBoardName() {
                    return boardName;
                }

                /**
                 * Returns null when boardName is absent, so TextFormatter is never called with
                 * null on this path.
                 */
                public String getBoardNameSpanned() {
                    return boardName == null ? null : TextFormatter.fromHtml(boardName);
                }

                public Content getContent() {
                    return content;
                }

                public String getIntentPackageName() {
                    return intentPackageName;
                }

                public String getIntentUrl() {
                    return intentUrl;
                }

                /**
                 * The null check comes first so that comparing an absent Integer never unboxes
                 * null. For example, null gives false, 1 gives true and 0 gives false.
                 */
                public boolean getIsBrowser() {
                    return isBrowser != null && isBrowser == 1;
                }

                public String getUrl() {
                    return url;
                }

                /**
                 * Compares the raw strings, not the parsed numbers. For example, articleId "007"
                 * and "7" make slides unequal even though getArticleId returns 7 for both.
                 */
                @Override
                public boolean equals(Object source) {
                    if (this == source) return true;
                    if (!(source instanceof Slide)) return false;
                    final Slide other = (Slide) source;
                    EqualsHelper builder = new EqualsHelper();
                    builder.append(this.articleId, other.articleId)
                            .append(this.boardId, other.boardId)
                            .append(this.boardName, other.boardName)
                            .append(this.boardCategoryId, other.boardCategoryId)
                            .append(this.url, other.url)
                            .append(this.isBrowser, other.isBrowser)
                            .append(this.adId, other.adId)
                            .append(this.adIdentifier, other.adIdentifier)
                            .append(this.intentPackageName, other.intentPackageName)
                            .append(this.intentUrl, other.intentUrl)
                            .append(this.attach, other.attach)
                            .append(this.content, other.content);
                    return builder.result;
                }

                @Override
                public int hashCode() {
                    HashHelper builder = new HashHelper();
                    // Hashes the same twelve fields that equals compares, in the same order.
                    builder.append(this.articleId)
                            .append(this.boardId)
                            .append(this.boardName)
                            .append(this.boardCategoryId)
                            .append(this.url)
                            .append(this.isBrowser)
                            .append(this.adId)
                            .append(this.adIdentifier)
                            .append(this.intentPackageName)
                            .append(this.intentUrl)
                            .append(this.attach)
                            .append(this.content);
                    return builder.hash;
                }

                /**
                 * File metadata for a slide image. All five attributes are required, and isThumb
                 * is an integer flag read through isThumb().
                 */
                @Root(name = "attach", strict = false)
                public static class Attach {
                    @Attribute
                    private long id;
                    @Attribute
                    private String fileName;
                    @Attribute
                    private long fileSize;
                    @Attribute
                    private String fileUrl;
                    @Attribute
                    private int isThumb;

                    public String getFileName() {
                        return fileName;
                    }

                    public long getFileSize() {
                        return fileSize;
                    }

                    public String getFileUrl() {
                        return fileUrl;
                    }

                    public long getId() {
                        return id;
                    }

                    /**
                     * Only the value 1 counts as a thumbnail.
                     */
                    public boolean isThumb() {
                        return isThumb == 1;
                    }

                    @Override
                    public boolean equals(Object source) {
                        if (this == source) return true;
                        if (!(source instanceof Attach)) return false;
                        final Attach other = (Attach) source;
                        EqualsHelper builder = new EqualsHelper();
                        // Compares id, fileSize and isThumb as primitives, then fileName and
                        // fileUrl as strings.
                        builder.appendLong(this.id, other.id)
                                .appendLong(this.fileSize, other.fileSize)
                                .appendInt(this.isThumb, other.isThumb)
                                .append(this.fileName, other.fileName)
                                .append(this.fileUrl, other.fileUrl);
                        return builder.result;
                    }

                    @Override
                    public int hashCode() {
                        HashHelper builder = new HashHelper();
                        builder.appendLong(this.id)
                                .append(this.fileName)
                                .appendLong(this.fileSize)
                                .append(this.fileUrl)
                                .appendInt(this.isThumb);
                        return builder.hash;
                    }
                }

                /**
                 * Text block of a slide. text is required, while badge, posvote and commentCount
                 * are optional strings.
                 */
                @Root(name = "content", strict = false)
                public static class Content {
                    @Attribute
                    private String text;
                    @Attribute(required = false)
                    private String badge;
                    @Attribute(required = false)
                    private String posvote;
                    @Attribute(required = false)
                    private String commentCount;

                    public String getBadge() {
                        return badge;
                    }

                    /**
                     * Returns 0 when the attribute is absent. Otherwise the string goes through
                     * Integer.parseInt, so "15" gives 15.
                     */
                    public int getCommentCount() {
                        return commentCount == null ? 0 : Integer.parseInt(commentCount);
                    }

                    /**
                     * Same absent-to-0 rule as getCommentCount, applied to the vote count.
                     */
                    public int getPosvote() {
                        return posvote == null ? 0 : Integer.parseInt(posvote);
                    }

                    public String getText() {
                        return text;
                    }

                    public String getTextSpanned() {
                        return TextFormatter.fromHtml(getText());
                    }

                    /**
                     * Tells an absent count from a real zero, which getCommentCount cannot. An
                     * absent attribute gives false here and 0 there, while "0" gives true here and
                     * 0 there.
                     */
                    public boolean existCommentCount() {
                        return commentCount != null;
                    }

                    /**
                     * Same presence test as existCommentCount, for the vote count.
                     */
                    public boolean existPosvote() {
                        return posvote != null;
                    }

                    @Override
                    public boolean equals(Object source) {
                        if (this == source) return true;
                        if (!(source instanceof Content)) return false;
                        final Content other = (Content) source;
                        EqualsHelper builder = new EqualsHelper();
                        // Compares the counts as raw strings, so "05" and "5" are unequal even
                        // though both parse to 5.
                        builder.append(this.text, other.text)
                                .append(this.badge, other.badge)
                                .append(this.posvote, other.posvote)
                                .append(this.commentCount, other.commentCount);
                        return builder.result;
                    }

                    @Override
                    public int hashCode() {
                        HashHelper builder = new HashHelper();
                        builder.append(this.text)
                                .append(this.badge)
                                .append(this.posvote)
                                .append(this.commentCount);
                        return builder.hash;
                    }
                }
            }
        }

        /**
         * An ad payload whose presence makes getType report AD ahead of every other payload. id,
         * identifier, src and background are required, and the link and board attributes are
         * optional.
         */
        @Root(name = "ad", strict = false)
        public static class Advertisement {
            @Attribute
            private long id;
            @Attribute
            private String identifier;
            @Attribute
            private String src;
            @Attribute
            private String background;
            @Attribute(required = false)
            private String url;
            /**
             * Boxed like the slide and card flags, so isBrowser() null-checks it before comparing.
             * By contrast, Section stores its flag as a plain int.
             */
            @Attribute(required = false)
            private Integer isBrowser;  // 1 = true, 0 = false
            @Attribute(required = false)
            private String articleId;
            @Attribute(required = false)
            private String boardId;
            @Attribute(required = false)
            private String boardName;
            @Attribute(required = false)
            private Long boardCategoryId;
            @Attribute(required = false)
            private String intentPackageName;
            @Attribute(required = false)
            private String intentUrl;

            /**
             * Parses the string article id, giving 0 when the attribute is absent and throwing
             * NumberFormatException on a non-numeric value.
             */
            public long getArticleId() {
                return articleId == null ? 0 : Long.parseLong(articleId);
            }

            public String getBackground() {
                return background;
            }

            public long getBoardCategoryId() {
                return boardCategoryId == null ? 0 : boardCategoryId;
            }

            /**
             * Same absent-to-0 parsing as getArticleId, applied to the board id.
             */
            public long getBoardId() {
                return boardId == null ? 0 : Long.parseLong(boardId);
            }

            public String getBoardName() {
                return boardName;
            }

            /**
             * Has no null guard, even though boardName is optional. What happens for an absent
             * name depends on TextFormatter.fromHtml.
             */
            public String getBoardNameSpanned() {
                return TextFormatter.fromHtml(getBoardName());
            }

            public long getId() {
                return id;
            }

            public String getIdentifier() {
                return identifier;
            }

            public String getIntentPackageName() {
                return intentPackageName;
            }

            public String getIntentUrl() {
                return intentUrl;
            }

            /**
             * Named isBrowser here but getIsBrowser on Slide and Card. The rule is the same: only
             * a present value of 1 is true.
             */
            public boolean isBrowser() {
                return isBrowser != null && isBrowser == 1;
            }

            public String getSrc() {
                return src;
            }

            public String getUrl() {
                return url;
            }

            @Override
            public boolean equals(Object source) {
                if (this == source) return true;
                if (!(source instanceof Advertisement)) return false;
                final Advertisement other = (Advertisement) source;
                EqualsHelper builder = new EqualsHelper();
                // Compares the long id as a primitive, then the eleven other fields through
                // append. The hashCode below covers the same twelve fields.
                builder.appendLong(this.id, other.id)
                        .append(this.identifier, other.identifier)
                        .append(this.src, other.src)
                        .append(this.background, other.background)
                        .append(this.url, other.url)
                        .append(this.isBrowser, other.isBrowser)
                        .append(this.articleId, other.articleId)
                        .append(this.boardId, other.boardId)
                        .append(this.boardName, other.boardName)
                        .append(this.boardCategoryId, other.boardCategoryId)
                        .append(this.intentPackageName, other.intentPackageName)
                        .append(this.intentUrl, other.intentUrl);
                return builder.result;
            }

            @Override
            public int hashCode() {
                HashHelper builder = new HashHelper();
                builder.appendLong(this.id)
                        .append(this.identifier)
                        .append(this.src)
                        .append(this.background)
                        .append(this.url)
                        .append(this.isBrowser)
                        .append(this.articleId)
                        .append(this.boardId)
                        .append(this.boardName)
                        .append(this.boardCategoryId)
                        .append(this.intentPackageName)
                        .append(this.intentUrl);
                return builder.hash;
            }
        }

        /**
         * Wrapper for a cardset element, whose cards make getType report CARD. Unlike the other
         * sets, it also carries a required orientation attribute, returned as a raw string.
         */
        @Root(name = "cardset", strict = false)
        public static class Cardset {
            @Attribute
            private String orientation;
            @ElementList(inline = true, name = "card")
            private List<Card> cardList;

            public List<Card> getCardList() {
                return cardList;
            }

            public String getOrientation() {
                return orientation;
            }

            @Override
            public boolean equals(Object source) {
                if (this == source) return true;
                if (!(source instanceof Cardset)) return false;
                final Cardset other = (Cardset) source;
                EqualsHelper builder = new EqualsHelper();
                // Orientation takes part in equality, so two cardsets holding the same cards but
                // with different orientations are unequal.
                builder.append(this.orientation, other.orientation)
                        .append(this.cardList, other.cardList);
                return builder.result;
            }

            @Override
            public int hashCode() {
                HashHelper builder = new HashHelper();
                builder.append(this.orientation)
                        .append(this.cardList);
                return builder.hash;
            }

            /**
             * One card. It implements Serializable, as do the four nested types it holds, so a
             * card can go through Java serialization on its own; the enclosing Cardset does not
             * implement it.
             */
            @Root(name = "card", strict = false)
            public static class Card implements Serializable {
                /**
                 * These ids are strings parsed on demand, following the same convention as Slide
                 * and Advertisement.
                 */
                @Attribute(required = false)
                private String articleId;
                @Attribute(required = false)
                private String boardId;
                @Attribute(required = false)
                private String boardName;
                @Attribute(required = false)
                private Long boardCategoryId;
                @Attribute(required = false)
                private String url;
                @Attribute(required = false)
                private Integer isBrowser;
                @Attribute(required = false)
                private String adId;
                @Attribute(required = false)
                private String adIdentifier;
                @Attribute(required = false)
                private String intentPackageName;
                @Attribute(required = false)
                private String intentUrl;
                /**
                 * All four child elements are optional on a card, so any getter among getProfile,
                 * getAttach, getContent and getButton can return null.
                 */
                @Element(required = false)
                private Profile profile;
                @Element(required = false)
                private Attach attach;
                @Element(required = false)
                private Content content;
                @Element(required = false)
                private Button button;

                /**
                 * Returns 0 when the attribute is absent and otherwise parses with Long.parseLong.
                 */
                public long getAdId() {
                    return adId == null ? 0 : Long.parseLong(adId);
                }

                public String getAdIdentifier() {
                    return adIdentifier;
                }

                public long getArticleId() {
                    return articleId == null ? 0 : Long.parseLong(articleId);
                }

                public Attach getAttach() {
                    return attach;
                }

                /**
                 * Unboxes the optional category id, using 0 when it is absent.
                 */
                public long getBoardCategoryId() {
                    return boardCategoryId == null ? 0 : boardCategoryId;
                }

                public long getBoardId() {
                    return boardId == null ? 0 : Long.parseLong(boardId);
                }

                public String getBoardName() {
                    return boardName;
                }

                /**
                 * Passes the optional boardName to TextFormatter without a null check.
                 */
                public String getBoardNameSpanned() {
                    return TextFormatter.fromHtml(getBoardName());
                }

                public Button getButton() {
                    return button;
                }

                public Content getContent() {
                    return content;
                }

                public String getIntentPackageName() {
                    return intentPackageName;
                }

                public String getIntentUrl() {
                    return intentUrl;
                }

                /**
                 * The null test comes before the comparison, so an absent flag gives false without
                 * unboxing.
                 */
                public boolean getIsBrowser() {
                    return isBrowser != null && isBrowser == 1;
                }

                public Profile getProfile() {
                    return profile;
                }

                public String getUrl() {
                    return url;
                }

                @Override
                public boolean equals(Object source) {
                    if (this == source) return true;
                    if (!(source instanceof Card)) return false;
                    final Card other = (Card) source;
                    EqualsHelper builder = new EqualsHelper();
                    // Compares the raw attribute strings and then the four child objects through
                    // their own equality. hashCode below covers the same fourteen fields.
                    builder.append(this.articleId, other.articleId)
                            .append(this.boardId, other.boardId)
                            .append(this.boardName, other.boardName)
                            .append(this.boardCategoryId, other.boardCategoryId)
                            .append(this.url, other.url)
                            .append(this.isBrowser, other.isBrowser)
                            .append(this.adId, other.adId)
                            .append(this.adIdentifier, other.adIdentifier)
                            .append(this.intentPackageName, other.intentPackageName)
                            .append(this.intentUrl, other.intentUrl)
                            .append(this.profile, other.profile)
                            .append(this.attach, other.attach)
                            .append(this.content, other.content)
                            .append(this.button, other.button);
                    return builder.result;
                }

                @Override
                public int hashCode() {
                    HashHelper builder = new HashHelper();
                    builder.append(this.articleId)
                            .append(this.boardId)
                            .append(this.boardName)
                            .append(this.boardCategoryId)
                            .append(this.url)
                            .append(this.isBrowser)
                            .append(this.adId)
                            .append(this.adIdentifier)
                            .append(this.intentPackageName)
                            .append(this.intentUrl)
                            .append(this.profile)
                            .append(this.attach)
                            .append(this.content)
                            .append(this.button);
                    return builder.hash;
                }

                /**
                 * Card image metadata. It matches Slide.Attach but adds a required size attribute,
                 * kept as a raw string.
                 */
                @Root(name = "attach", strict = false)
                public static class Attach implements Serializable {
                    @Attribute
                    private long id;
                    @Attribute
                    private String fileName;
                    @Attribute
                    private long fileSize;
                    @Attribute
                    private String fileUrl;
                    @Attribute
                    private int isThumb;
                    @Attribute
                    private String size;

                    public String getFileName() {
                        return fileName;
                    }

                    public long getFileSize() {
                        return fileSize;
                    }

                    public String getFileUrl() {
                        return fileUrl;
                    }

                    public long getId() {
                        return id;
                    }

                    /**
                     * Only the value 1 counts as a thumbnail, just as on Slide.Attach.
                     */
                    public boolean isThumb() {
                        return isThumb == 1;
                    }

                    public String getSize() {
                        return size;
                    }

                    @Override
                    public boolean equals(Object source) {
                        if (this == source) return true;
                        if (!(source instanceof Attach)) return false;
                        final Attach other = (Attach) source;
                        EqualsHelper builder = new EqualsHelper();
                        builder.appendLong(this.id, other.id)
                                .appendLong(this.fileSize, other.fileSize)
                                .appendInt(this.isThumb, other.isThumb)
                                .append(this.size, other.size)
                                .append(this.fileName, other.fileName)
                                .append(this.fileUrl, other.fileUrl);
                        return builder.result;
                    }

                    @Override
                    public int hashCode() {
                        HashHelper builder = new HashHelper();
                        // Starts with size, unlike equals, but covers the same six fields, so the
                        // differing order does not affect consistency.
                        builder.append(this.size)
                                .appendLong(this.id)
                                .append(this.fileName)
                                .appendLong(this.fileSize)
                                .append(this.fileUrl)
                                .appendInt(this.isThumb);
                        return builder.hash;
                    }
                }

                /**
                 * Optional call-to-action label. Its single text attribute is optional too, so
                 * getText can return null.
                 */
                @Root(name = "button", strict = false)
                public static class Button implements Serializable {
                    @Attribute(required = false)
                    private String text;

                    /**
                     * Formats the button text with TextFormatter.fromHtml. The raw value comes
                     * from getText.
                     */
                    public String getSpannedText() {
                        return TextFormatter.fromHtml(getText());
                    }

                    public String getText() {
                        return text;
                    }

                    @Override
                    public boolean equals(Object source) {
                        if (this == source) return true;
                        if (!(source instanceof Button)) return false;
                        final Button other = (Button) source;
                        EqualsHelper builder = new EqualsHelper();
                        builder.append(this.text, other.text);
                        return builder.result;
                    }

                    @Override
                    public int hashCode() {
                        HashHelper builder = new HashHelper();
                        builder.append(this.text);
                        return builder.hash;
                    }
                }

                /**
                 * Card text block. text is required, while title, boardName, posvote and
                 * commentCount are optional strings.
                 */
                @Root(name = "content", strict = false)
                public static class Content implements Serializable {
                    @Attribute
                    private String text;
                    @Attribute(required = false)
                    private String title;
                    @Attribute(required = false)
                    private String boardName;
                    @Attribute(required = false)
                    private String posvote;
                    @Attribute(required = false)
                    private String commentCount;

                    /**
                     * Tells a missing comment count from a zero, since getCommentCount returns 0
                     * in both cases.
                     */
                    public boolean existCommentCount() {
                        return commentCount != null;
                    }

                    public boolean existPosvote() {
                        return posvote != null;
                    }

                    public String getBoardName() {
                        return boardName;
                    }

                    public String getBoardNameSpanned() {
                        return TextFormatter.fromHtml(getBoardName());
                    }

                    /**
                     * Returns 0 when the attribute is absent; otherwise Integer.parseInt converts
                     * the string, so "3" gives 3.
                     */
                    public int getCommentCount() {
                        return commentCount == null ? 0 : Integer.parseInt(commentCount);
                    }

                    /**
                     * Same rule as getCommentCount, applied to the vote count.
                     */
                    public int getPosvote() {
                        return posvote == null ? 0 : Integer.parseInt(posvote);
                    }

                    public String getText() {
                        return text;
                    }

                    public String getTextSpanned() {
                        return TextFormatter.fromHtml(getText());
                    }

                    public String getTitle() {
                        return title;
                    }

                    /**
                     * title is optional, and this getter hands it to TextFormatter without a null
                     * check.
                     */
                    public String getTitleSpanned() {
                        return TextFormatter.fromHtml(getTitle());
                    }

                    @Override
                    public boolean equals(Object source) {
                        if (this == source) return true;
                        if (!(source instanceof Content)) return false;
                        final Content other = (Content) source;
                        EqualsHelper builder = new EqualsHelper();
                        // Compares all five fields as raw strings, so the counts are compared as
                        // text, not as numbers.
                        builder.append(this.text, other.text)
                                .append(this.title, other.title)
                                .append(this.boardName, other.boardName)
                                .append(this.posvote, other.posvote)
                                .append(this.commentCount, other.commentCount);
                        return builder.result;
                    }

                    @Override
                    public int hashCode() {
                        HashHelper builder = new HashHelper();
                        builder.append(this.text)
                                .append(this.title)
                                .append(this.boardName)
                                .append(this.posvote)
                                .append(this.commentCount);
                        return builder.hash;
                    }
                }

                /**
                 * Author block of a card. picture and nickname are required, while createdAt and
                 * badge are optional and returned unformatted.
                 */
                @Root(name = "profile", strict = false)
                public static class Profile implements Serializable {
                    @Attribute
                    private String picture;
                    @Attribute
                    private String nickname;
                    @Attribute(required = false)
                    private String createdAt;
                    @Attribute(required = false)
                    private String badge;

                    public String getBadge() {
                        return badge;
                    }

                    public String getCreatedAt() {
                        return createdAt;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    /**
                     * Decodes the nickname through TextFormatter.fromHtml, while getNickname
                     * returns the raw attribute.
                     */
                    public String getNicknameSppaned() {
                        return TextFormatter.fromHtml(getNickname());
                    }

                    public String getPicture() {
                        return picture;
                    }

                    @Override
                    public boolean equals(Object source) {
                        if (this == source) return true;
                        if (!(source instanceof Profile)) return false;
                        final Profile other = (Profile) source;
                        EqualsHelper builder = new EqualsHelper();
                        // Compares all four string fields in raw form. hashCode below uses the
                        // same fields in the same order.
                        builder.append(this.picture, other.picture)
                                .append(this.nickname, other.nickname)
                                .append(this.createdAt, other.createdAt)
                                .append(this.badge, other.badge);
                        return builder.result;
                    }

                    @Override
                    public int hashCode() {
                        HashHelper builder = new HashHelper();
                        builder.append(this.picture)
                                .append(this.nickname)
                                .append(this.createdAt)
                                .append(this.badge);
                        return builder.hash;
                    }
                }
            }
        }
    }
}
