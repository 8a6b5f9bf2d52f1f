/*
 * Reuses ActivityMore's grid and loading. Only the list URL changes, ending with the category id,
 * and the title is taken from the intent.
 */
package com.caltero.northsrt;

import com.brivofen.keepmoving.AppCo;

/**
 * The movies of the category "Id", under the title "name".
 */
public class ActivityCategoryItem extends ActivityMore {

    @Override
    protected String getListUrl() {
        return AppCo.CATEGORY_ITEM_URL + getIntent().getStringExtra("Id");
    }

    @Override
    protected String getListTitle() {
        return getIntent().getStringExtra("name");
    }
}
