package com.fenrelin.recipes.model;

import java.io.Serializable;

/**
 * One category or recipe as the recipe server lists it. Serializable, since a list of them
 * travels in an Intent and in a fragment's arguments.
 */
public class Recipe implements Serializable {

    private String title;
    private String image;
    private String id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
