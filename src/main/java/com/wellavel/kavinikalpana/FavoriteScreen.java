/*
 * Lists the favorites read from DatabaseHandler once in onCreate and acts on a row by its
 * position: open, copy, share, send to a fixed package, or delete. The in-memory list and the
 * database are kept in step only by onDelete, so favorites saved elsewhere appear once the
 * activity is created again.
 */
package com.wellavel.kavinikalpana;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.wellavel.adapter.FavoriteList_Adapter;
import com.wellavel.getter_setter.FavoriteList;
import com.wellavel.helper.DatabaseHandler;
import com.wellavel.utils.Tools;

import java.util.ArrayList;

/**
 * Lists the saved favorites. FavoriteList_Adapter hands each row's taps here with its position.
 */
public class FavoriteScreen extends Activity {
    private ArrayList<FavoriteList> lst_favorite;
    private FavoriteList_Adapter adapter;
    private DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_screen);
        db = new DatabaseHandler(this);
        lst_favorite = db.getAllContacts();
        adapter = new FavoriteList_Adapter(this, lst_favorite);
        ((ListView) findViewById(R.id.lst_favorite)).setAdapter(adapter);
    }

    /**
     * Both category and categoryName carry the stored category, so Detail_Screen uses that key as
     * its title; the int id is turned into a string because Detail_Screen parses it back.
     */
    public void onclick(int position) {
        Intent i = new Intent(this, Detail_Screen.class);
        i.putExtra("messageName", lst_favorite.get(position).getM_Message());
        i.putExtra("messageId", "" + lst_favorite.get(position).getID());
        i.putExtra("category", lst_favorite.get(position).getM_Category());
        i.putExtra("categoryName", lst_favorite.get(position).getM_Category());
        startActivity(i);
    }

    public void onCopy(int position) {
        ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        myClipboard.setPrimaryClip(ClipData.newPlainText("text", lst_favorite.get(position).getM_Message()));
        Tools.ShowToast(this, "Message copied to clipboard");
    }

    /**
     * The id is read before the entry leaves the list; removing first would make get(position)
     * return the next row, or throw for the last one. notifyDataSetChanged then redraws the
     * remaining rows.
     */
    public void onDelete(int position) {
        db.deleteContact(lst_favorite.get(position).getID());
        lst_favorite.remove(position);
        adapter.notifyDataSetChanged();
    }

    public void onwhatsapp(int position) {
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, lst_favorite.get(position).getM_Message() + "\n\n\n " + getString(R.string.applink));
        // setPackage limits the send to that one package; if it is not installed, startActivity
        // throws ActivityNotFoundException and the toast below is shown instead.
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.setType("text/plain");
        try {
            startActivity(whatsappIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public void onShare(int position) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, lst_favorite.get(position).getM_Message() + "\n\n\n " + getString(R.string.applink));
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "send"));
    }
}
