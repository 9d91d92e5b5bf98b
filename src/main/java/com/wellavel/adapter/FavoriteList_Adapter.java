/*
 * Shows saved favourite messages, each row giving a numbered category line, the message text and
 * copy, share, WhatsApp and delete icons. Unlike the message adapters, it routes every tap to the
 * Context, cast to FavoriteScreen, so it has to be built with that activity. getView reuses a
 * recycled row and its tagged Holder or inflates item_favoritelist and looks up the children once,
 * then tints three icons and rebinds texts and listeners.
 */
package com.wellavel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellavel.getter_setter.FavoriteList;
import com.wellavel.kavinikalpana.FavoriteScreen;
import com.wellavel.kavinikalpana.R;

import java.util.ArrayList;

public class FavoriteList_Adapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list by reference; positions handed to FavoriteScreen index this same list, so
     * after onDelete removes an entry the caller must call notifyDataSetChanged to keep the rows
     * in step.
     */
    private ArrayList<FavoriteList> List_contact;

    /**
     * The context is later cast to FavoriteScreen in each click handler, so any other context
     * fails with ClassCastException on the first tap.
     */
    public FavoriteList_Adapter(Context con, ArrayList<FavoriteList> list_contact) {
        context = con;
        this.List_contact = list_contact;
    }

    @Override
    public int getCount() {
        return List_contact.size();
    }

    @Override
    public Object getItem(int position) {
        return List_contact.get(position);
    }

    @Override
    public long getItemId(int pos) {

        // The id is the position, so it changes when entries before it are deleted.
        return pos;
    }

    /**
     * Silences lint about inflating item_favoritelist with a null parent.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Holder holder;
        // A null convertView means there is no row to reuse, so the children are found once and
        // the Holder is stored as the row's tag.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.item_favoritelist, null);

            holder = new Holder();
            holder.txt_messageList = convertView.findViewById(R.id.message_list);
            holder.img_copy = convertView.findViewById(R.id.img_copy);
            holder.img_share = convertView.findViewById(R.id.img_share);
            holder.img_delete = convertView.findViewById(R.id.img_delete);
            holder.txt_category = convertView.findViewById(R.id.txt_category);
            holder.img_whatsapp = convertView.findViewById(R.id.img_whatsapp_share);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Copy, delete and share are tinted white on every bind; the WhatsApp icon is left
        // untinted.
        holder.img_copy.setColorFilter(Color.parseColor("#ffffff"));
        holder.img_delete.setColorFilter(Color.parseColor("#ffffff"));
        holder.img_share.setColorFilter(Color.parseColor("#ffffff"));

        // Listeners are replaced each time because a recycled row still holds handlers bound to
        // its earlier position.
        holder.img_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FavoriteScreen act = (FavoriteScreen) context;
                act.onCopy(position);
            }
        });
        holder.img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FavoriteScreen act = (FavoriteScreen) context;
                act.onShare(position);
            }
        });
        holder.img_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FavoriteScreen act = (FavoriteScreen) context;
                act.onwhatsapp(position);
            }
        });
        // Delete only reports the position; removing the entry and refreshing the list is left to
        // FavoriteScreen.
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FavoriteScreen act = (FavoriteScreen) context;
                act.onDelete(position);

            }
        });
        // The number is one-based: the entry at position 0 with category "Love" shows "#1 Love",
        // and numbers close up after a delete once the list is refreshed.
        holder.txt_category.setText("#" + (position + 1) + " " + List_contact.get(position).getM_Category());
        holder.txt_messageList.setText(List_contact.get(position).getM_Message());
        // A tap on the row outside the icons goes to FavoriteScreen.onclick with the same
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FavoriteScreen act = (FavoriteScreen) context;
                act.onclick(position);
            }
        });
        return convertView;
    }

    class Holder {
        TextView txt_messageList, txt_category;
        ImageView img_copy, img_share, img_delete, img_whatsapp;
    }

}
