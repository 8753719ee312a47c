/*
 * Holds one categories-table row: id, title, icon and type come through the constructor, while
 * url, lock flag and package name, and a changed title or icon, are filled afterwards through
 * setters.
 */
package english.nageh.mario.model;

/**
 * One row of the categories table. A LINK_PAGE takes its title, url and icon from its LINKS row.
 */
public class Category {
    /**
     * The kind of screen or action a row stands for; the tests see CATEGORY_PAGE for a parent of
     * word pages and LINK_PAGE for a link row.
     */
    public enum CategoryType {
        WORDS_PAGE, CATEGORY_PAGE, ABOUT_PAGE, TODAY_WORD_PAGE, LINK_PAGE, FACEBOOK_PAGE, PAYPAL_PAGE, GOOGLEPLAY_APP
    }

    private String id;
    private String title;
    /**
     * The icon is kept as a resource name string, such as "cat_link" in the tests, not as an id.
     */
    private String icon;
    private CategoryType type;
    private String url;
    private boolean locked;
    /**
     * Null unless set; the tests read it from an app row of the top-level list.
     */
    private String packakgeName;

    public Category(String id, String title, String icon, CategoryType type) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public CategoryType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getPackakgeName() {
        return packakgeName;
    }

    public void setPackakgeName(String packakgeName) {
        this.packakgeName = packakgeName;
    }
}
