package app.model;

import org.json.JSONArray;

/**
 * One node of the category tree; childs is null for a leaf.
 */
public class CategoryItem {

    public String id;
    public String name;
    public String image;
    public String parent;
    public String menu;
    public JSONArray childs;

    public CategoryItem(String id, String name, String image, String parent, String menu, JSONArray childs) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.parent = parent;
        this.menu = menu;
        this.childs = childs;
    }
}
