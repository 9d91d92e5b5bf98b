/*
 * Feeds a list view with GT_Booking messages, one row per entry, each showing the message text and
 * four action icons. getView inflates item_kavi_message only when no recycled row is offered,
 * keeps the child views in a Holder stored as the row's tag, then rebinds the text and every click
 * handler. Each tap, on an icon or on the row itself, is passed with the row's position to the
 * host fragment, which decides what that position means.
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

import com.wellavel.fragment.Gujarati_Fragment;
import com.wellavel.getter_setter.GT_Booking;
import com.wellavel.kavinikalpana.R;

import java.util.ArrayList;

public class Ad_Gujarati extends BaseAdapter {
    private Context context;
    /**
     * Only the reference is kept, so count and positions follow the caller's list; the view only
     * redraws after the caller changes the list and calls notifyDataSetChanged.
     */
    private ArrayList<GT_Booking> lst_gujarati;
    /**
     * Cast to Gujarati_Fragment on every click, so any other fragment type passed here throws
     * ClassCastException as soon as a row is tapped.
     */
    Fragment frag;

    public Ad_Gujarati(Context con, Fragment frag, ArrayList<GT_Booking> lst_gujarati) {
        this.frag = frag;
        this.context = con;
        this.lst_gujarati = lst_gujarati;
    }

    @Override
    public int getCount() {
        return lst_gujarati.size();
    }

    @Override
    public Object getItem(int position) {
        return lst_gujarati.get(position);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed.
        return pos;

    }

    /**
     * The lint warning is silenced because rows are inflated with a null parent.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Holder holder;
        // Only a freshly inflated row pays for the findViewById lookups; a recycled row gets its
        // Holder back from the tag.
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
        // getK_message is read from the entry at this position on each bind, since a recycled row
        // still shows the text of an earlier position.
        holder.txt_message.setText(lst_gujarati.get(position).getK_message());

        // Handlers are set again on each call because a recycled row still carries listeners that
        // captured the position it showed before.
        holder.img_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Gujarati_Fragment act = (Gujarati_Fragment) frag;
                act.onCopy(position);
            }
        });
        holder.img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Gujarati_Fragment act = (Gujarati_Fragment) frag;
                act.onShare(position);
            }
        });
        holder.img_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Gujarati_Fragment act = (Gujarati_Fragment) frag;
                act.onwhatsapp(position);
            }
        });
        holder.img_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Gujarati_Fragment act = (Gujarati_Fragment) frag;
                act.onFavorite(position);

            }
        });
        // A tap on the row outside the icons reports the same position through onclick.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Gujarati_Fragment act = (Gujarati_Fragment) frag;
                act.onclick(position);
            }
        });

        return convertView;
    }

    class Holder {
        TextView txt_message;
        ImageView img_copy, img_share, img_favorite, img_whatsapp;

    }
}
