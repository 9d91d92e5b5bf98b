/*
 * Shows a short toast with the given text in the given context.
 */
package com.wellavel.utils;

import android.content.Context;
import android.widget.Toast;

public class Tools {

    public static void ShowToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
