/*
 * Model for a community: id, name, info, category code and name, picture, pick count, several
 * flags and a list of Menu entries. isPicked is the only field with a setter, so it is the only
 * one the app changes here. All other fields have getters only.
 */
package com.norteto.campuspick.data.model;

import java.util.List;

public class Community {

    private long id;
    private String name;
    private String info;
    private int category;
    private String categoryName;
    private boolean isCreator;
    private String picture;
    private int pickCount;
    private boolean isPicked;
    private boolean hasNewArticle;
    private boolean hasManagerButton;
    private List<Menu> menus;

    public int getCategory() {
        return category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public long getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this Community.
     */
    public List<Menu> getMenus() {
        return menus;
    }

    public String getName() {
        return name;
    }

    /**
     * pickCount is stored as given. setPicked does not change it, so a caller that toggles the
     * flag must update the count separately.
     */
    public int getPickCount() {
        return pickCount;
    }

    public String getPicture() {
        return picture;
    }

    public boolean isCreator() {
        return isCreator;
    }

    public boolean isHasManagerButton() {
        return hasManagerButton;
    }

    public boolean isHasNewArticle() {
        return hasNewArticle;
    }

    public boolean isPicked() {
        return isPicked;
    }

    /**
     * Only the flag changes; pickCount is left as it was.
     */
    public void setPicked(boolean isPicked) {
        this.isPicked = isPicked;
    }

    /**
     * Nested menu entry that holds a board id, a display name and a url.
     */
    public static class Menu {
        private long boardId;
        private String name;
        private String url;

        public long getBoardId() {
            return boardId;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
