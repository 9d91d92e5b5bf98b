package com.wellavel.getter_setter;

import com.wellavel.helper.Contact;

/**
 * A saved favorite as the favorites screen lists it.
 */
public class FavoriteList extends Contact {

    public FavoriteList(int id, String category, String message) {
        super(id, category, message);
    }

    public String getM_Category() {
        return getCategory();
    }

    public String getM_Message() {
        return getMessage();
    }
}
