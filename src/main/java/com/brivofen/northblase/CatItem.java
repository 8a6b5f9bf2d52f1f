/*
 * A plain data holder for one category: an integer id, a name and an image URL. The image getter
 * and setter read and write the CategoryImageUrl field.
 */
package com.brivofen.northblase;

public class CatItem {
    private int CategoryId;
    private String CategoryImageUrl, CategoryName;

    public int getCategoryId() {
        return CategoryId;
    }
    public void setCategoryId(int Vid) {
        this.CategoryId = Vid;
    }

    public String getCategoryName() {
        return CategoryName;
    }
    public void setCategoryName(String mname) {
        this.CategoryName = mname;
    }

    public String getCategoryImage() {
        return CategoryImageUrl;
    }
    /**
     * The home screen builds CatItem objects with only the id and name set, so this image field
     * stays null for those items.
     */
    public void setCategoryImage(String thum) {
        this.CategoryImageUrl = thum;
    }
}
