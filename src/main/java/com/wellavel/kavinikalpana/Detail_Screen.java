/*
 * Shows one message passed in the intent extras, titles the window with the categoryName extra,
 * and saves the message as a favorite when the favorite icon is tapped. The save uses the
 * messageId and category extras, so callers must send an id that parses as an int.
 */
package com.wellavel.kavinikalpana;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellavel.helper.Contact;
import com.wellavel.helper.DatabaseHandler;
import com.wellavel.utils.Tools;

/**
 * One message, opened from a tab or from the favorites. Its title is the extra categoryName; the
 * favorite icon saves the message under messageId and category.
 */
public class Detail_Screen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_screen);
        final String messageName = getIntent().getStringExtra("messageName");
        final String messageId = getIntent().getStringExtra("messageId");
        final String category = getIntent().getStringExtra("category");
        setTitle(getIntent().getStringExtra("categoryName"));
        ((TextView) findViewById(R.id.txt_message)).setText(messageName);

        findViewById(R.id.img_favorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHandler db = new DatabaseHandler(Detail_Screen.this);
                // A missing or non-numeric messageId makes parseInt throw here; saving an id that
                // is already stored replaces that row.
                db.addContact(new Contact(Integer.parseInt(messageId), category, messageName));
                Tools.ShowToast(Detail_Screen.this, "Message added to favorite");
            }
        });
    }
}
