/*
 * Binds a list of GT_Booking messages to rows that show the text plus copy, share, favourite and
 * WhatsApp icons. getView reuses a recycled row and its tagged Holder when one is offered,
 * otherwise inflates item_kavi_message and looks up the children once. It then sets the message
 * and forwards each tap, together with the captured position, to the host fragment as a
 * Hindi_Fragment.
 */
package com.wellavel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellavel.fragment.Hindi_Fragment;
import com.wellavel.getter_setter.GT_Booking;
import com.wellavel.kavinikalpana.R;

import java.util.ArrayList;

public class Ad_Hindi extends BaseAdapter {
    private Context context;
    /**
     * The caller's list itself, not a copy; getCount and getView read it live, so edits need
     * notifyDataSetChanged to show.
     */
    private ArrayList<GT_Booking> lst_hindi;
    /**
     * Must be a Hindi_Fragment, since every click handler casts it and a wrong type fails with
     * ClassCastException on the first tap.
     */
    Fragment frag;


    public Ad_Hindi(Context con, Fragment frag, ArrayList<GT_Booking> lst_hindi) {
        this.frag = frag;
        this.context = con;
        this.lst_hindi = lst_hindi;
    }

    @Override
    public int getCount() {
        return lst_hindi.size();
    }

    @Override
    public Object getItem(int position) {
        return lst_hindi.get(position);
    }

    @Override
    public long getItemId(int pos) {
        // Ids are just positions, so they are not stable when the list changes.
        return pos;

    }

    /**
     * Suppresses the lint warning for inflating with a null root view.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Holder holder;
        // A null convertView means no row is free for reuse, so the views are found once and
        // cached in the Holder via setTag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_kavi_message, null);
            holder = new Holder();
            holder.txt_message = convertView.findViewById(R.id.txt_message);

            holder.img_copy = convertView.findViewById(R.id.img_copy);
            holder.img_share = convertView.findViewById(R.id.img_share);
            holder.img_favorite = convertView.findViewById(R.id.img_favorite);
            holder.img_whatsapp = convertView.findViewById(R.id.img_whatsapp_share);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The message is rebound each time because a reused row may still hold text from another
        // position.
        holder.txt_message.setText(lst_hindi.get(position).getK_message());
        // Each listener is replaced on every bind so a recycled row reports this position rather
        // than the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Hindi_Fragment act = (Hindi_Fragment) frag;
                act.onclick(position);
            }
        });
        holder.img_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Hindi_Fragment act = (Hindi_Fragment) frag;
                act.onCopy(position);
            }
        });
        holder.img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Hindi_Fragment act = (Hindi_Fragment) frag;
                act.onShare(position);
            }
        });
        holder.img_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Hindi_Fragment act = (Hindi_Fragment) frag;
                act.onwhatsapp(position);
            }
        });
        // The favourite action only hands over the position; the fragment resolves it against its
        // own data.
        holder.img_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Hindi_Fragment act = (Hindi_Fragment) frag;
                act.onFavorite(position);

            }
        });


        return convertView;
    }

    class Holder {
        TextView txt_message;
        ImageView img_copy, img_share, img_favorite, img_whatsapp;

    }
}
