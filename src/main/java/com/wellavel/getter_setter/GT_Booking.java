package com.wellavel.getter_setter;

/**
 * One message of a tab, as the server sends it: its m_id and its m_message text.
 */
public class GT_Booking {
    private String k_id;
    private String k_message;

    public GT_Booking(String k_id, String k_message) {
        this.k_id = k_id;
        this.k_message = k_message;
    }

    public String getK_id() {
        return k_id;
    }

    public String getK_message() {
        return k_message;
    }
}
