/*
 * Plain bean for one about-screen row: a title, a description and an icon, each filled through its
 * setter after the no-argument constructor.
 */
package english.nageh.mario.model;

/**
 * One row of the about screen.
 */
public class About {
    private String title;
    private String description;
    /**
     * A drawable resource id rather than a name; 0 until set.
     */
    private int iconResource;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }
}
