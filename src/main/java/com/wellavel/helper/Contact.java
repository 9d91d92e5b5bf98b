package com.wellavel.helper;

/**
 * A favorite message as DatabaseHandler stores it: the message id, its category and its text.
 */
public class Contact {
    private int id;
    private String category;
    private String message;

    public Contact(int id, String category, String message) {
        this.id = id;
        this.category = category;
        this.message = message;
    }

    public int getID() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getMessage() {
        return message;
    }
}
