/*
 * A plain holder for one slider banner, filled through setters and read by SlidFrag.
 */
package com.brivofen.northblase;

/**
 * One slider banner: its name, its image and the link that a tap opens.
 */
public class SlidItem {

    private String Name;
    /**
     * A path that SlidFrag appends to AppCo.IMAGE_PATH to load the picture.
     */
    private String Image;
    private String Link;

    public String getName() {
        return Name;
    }
    public void setName(String name) {
        this.Name = name;
    }

    public String getImage() {
        return Image;
    }
    public void setImage(String image) {
        this.Image = image;
    }

    public String getLink() {
        return Link;
    }
    public void setLink(String link) {
        this.Link = link;
    }
}
