/*
 * Model for a block of ad cards. It holds a Header, an int position and a list of Card entries,
 * each with its own Action. Every class here has only private fields and getters, and none of
 * their code assigns a field, so values come from outside these classes. Object fields read as
 * null and numbers as 0 until set.
 */
package com.norteto.campuspick.data.model;

import java.util.List;

public class AdCard {

    private Header header;
    private int position;
    private List<Card> cards;

    /**
     * Returns the stored list itself, so a caller that changes it also changes this AdCard.
     */
    public List<Card> getCards() {
        return cards;
    }

    public Header getHeader() {
        return header;
    }

    /**
     * Stays 0 unless a value is assigned from outside.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Header for the block: a name, a more string and an Action that holds only a community id and
     * name.
     */
    public static class Header {
        private String name;
        private String more;
        private Action action;

        public Action getAction() {
            return action;
        }

        public String getMore() {
            return more;
        }

        public String getName() {
            return name;
        }

        /**
         * A separate type from Card.Action, which has the same name. Code that imports one of them
         * by simple name does not get the other.
         */
        public static class Action {
            private long communityId;
            private String communityName;

            public long getCommunityId() {
                return communityId;
            }

            public String getCommunityName() {
                return communityName;
            }
        }
    }

    /**
     * One ad entry: ids, image strings, display text, a button label and a Card.Action.
     */
    public static class Card {
        /**
         * adId is a long that reads 0 when unset, while adIdentifier is a separate string key that
         * reads null when unset.
         */
        private long adId;
        private String adIdentifier;
        private String picture;
        private String thumbnail;
        private String badge;
        private String nickname;
        private String text;
        private String title;
        private String button;
        private Action action;

        public Action getAction() {
            return action;
        }

        public long getAdId() {
            return adId;
        }

        public String getAdIdentifier() {
            return adIdentifier;
        }

        public String getBadge() {
            return badge;
        }

        public String getButton() {
            return button;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPicture() {
            return picture;
        }

        public String getText() {
            return text;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        /**
         * A superset of Header.Action, adding an article id, intent package and URL, a plain URL,
         * a browser flag and an app-scheme URL.
         */
        public static class Action {
            private long communityId;
            private String communityName;
            private long articleId;
            private String intentPackageName;
            private String intentUrl;
            private String url;
            private boolean isBrowser;
            private String appSchemeUrl;

            public String getAppSchemeUrl() {
                return appSchemeUrl;
            }

            public long getArticleId() {
                return articleId;
            }

            /**
             * The getter name drops the is prefix of the field isBrowser, so it is read as
             * getBrowser().
             */
            public boolean getBrowser() {
                return isBrowser;
            }

            public long getCommunityId() {
                return communityId;
            }

            public String getCommunityName() {
                return communityName;
            }

            public String getIntentPackageName() {
                return intentPackageName;
            }

            public String getIntentUrl() {
                return intentUrl;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
