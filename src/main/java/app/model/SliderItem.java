package app.model;

/**
 * One slide of the home slider, as the "slider" array of the home response gives it.
 */
public class SliderItem {

    public String image;
    public String categoryId;
    public String menu;
    public String itemId;
    public String link;

    public SliderItem(String id, String image, String categoryId, String menu, String itemId, String link) {
        this.image = image;
        this.categoryId = categoryId;
        this.menu = menu;
        this.itemId = itemId;
        this.link = link;
    }
}
