/*
 * Shows a paged grid of messages fetched from a server with lang=GG, and offers per-row actions on
 * them. onCreateView clears the list, sets offset to 0, attaches the adapter and starts a
 * DownloadTask. The scroll listener starts another one whenever scrolling stops at the last row,
 * unless a task is still running or an empty page has already come back. Each task requests the
 * page at offset, appends the parsed rows to lst_gujarati, moves offset on by the server's limit
 * and refreshes the adapter. The position-based methods read one row from that list to open, copy,
 * store or share it.
 */
package com.wellavel.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellavel.adapter.Ad_Gujarati;
import com.wellavel.getter_setter.GT_Booking;
import com.wellavel.helper.Contact;
import com.wellavel.helper.DatabaseHandler;
import com.wellavel.kavinikalpana.Detail_Screen;
import com.wellavel.kavinikalpana.R;
import com.wellavel.utils.ConnectionDetector;
import com.wellavel.utils.MultipartUtility;
import com.wellavel.utils.Tools;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Gujarati_Fragment extends Fragment {
    private Button btn_filter;
    private GridView grid_messages;
    /**
     * Rows in load order; each page is appended, so a position given to the row methods indexes
     * into this list.
     */
    private ArrayList<GT_Booking> lst_gujarati = new ArrayList<>();
    private Context mContext;
    private String temp;
    View view;
    private ContentLoadingProgressBar rel_progress;
    private Ad_Gujarati adapter;
    SharedPreferences pref;
    TextView txt_no_record;
    /**
     * Next lower_limit to request: 0 for the first page, then raised by each page's limit, and set
     * to -1 once a page comes back empty so no further pages are asked for.
     */
    int offset = 0;
    /** True while a page request is on its way, so stopping at the end again asks for no copy. */
    boolean loading = false;
    /**
     * Sent as the category extra to the detail screen and stored with each favorite.
     */
    String categoryName = "jokegujarati";

    /**
     * The position argument is not read or stored; every call returns a new fragment with no
     * arguments.
     */
    public static Gujarati_Fragment newInstance(int position) {
        Gujarati_Fragment fragment = new Gujarati_Fragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.kavi_fragment, container, false);
        pref = getActivity().getSharedPreferences(getString(R.string.preferenceName), Context.MODE_PRIVATE);
        IDFInder();
        // Reset here, not only in the field initializers, so a recreated view starts again from
        // the first page instead of appending to rows from the old one.
        offset = 0;
        lst_gujarati.clear();
        adapter = new Ad_Gujarati(getActivity(), this, lst_gujarati);
        grid_messages.setAdapter(adapter);

        if (ConnectionDetector.isConnectingToInternet(getActivity())) {
            new DownloadTask().execute("");
        } else {
            Tools.ShowToast(getActivity(), getString(R.string.internet));
        }

        grid_messages.setOnScrollListener(new AbsListView.OnScrollListener() {
            private static final int HIDE_THRESHOLD = 20;
            private int scrolledDistance = 0;
            private boolean controlsVisible = true;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                int threshold = 1;
                int count = absListView.getCount();

                if (scrollState == SCROLL_STATE_IDLE) {
                    // Load the next page once the end of the list is reached
                    if (absListView.getLastVisiblePosition() >= count - threshold && offset != -1 && !loading) {

                        if (ConnectionDetector.isConnectingToInternet(getActivity())) {
                            new DownloadTask().execute("");
                        } else {
                            Tools.ShowToast(getActivity(), getString(R.string.internet));
                        }

                    }
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
        return view;
    }

    /**
     * Must run before the adapter is set and the listener added, since those lines use the views
     * found here.
     */
    private void IDFInder() {
        grid_messages = view.findViewById(R.id.lst_all_review);
        rel_progress = view.findViewById(R.id.progress);
        txt_no_record = view.findViewById(R.id.txt_no_record);
    }

    /**
     * Refreshes the grid after rows were appended to lst_gujarati.
     */
    public void ResetList() {
        adapter.notifyDataSetChanged();
    }

    private class DownloadTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            // Set on the UI thread before the background request starts, so a scroll stop during
            // the request is ignored by the listener.
            loading = true;
            rel_progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... arg0) {

            String charset = "UTF-8";

            try {
                // The request reads offset as it stands when the task runs; for example, after two
                // pages with limit 10, lower_limit is 20.
                String requestURL = getString(R.string.ip_address) + "messagelistlang.php?userid=14&lang=GG&lower_limit=" + offset;
                MultipartUtility multipart = new MultipartUtility(requestURL, charset);
                // Whatever finish returns replaces charset and is parsed as JSON in onPostExecute.
                charset = multipart.finish();
            }
            catch (IOException ex) {
                System.err.println(ex);
            }
            // If the request throws, the initial "UTF-8" string is returned. It is not JSON, so
            // parsing below fails: a toast tells so, and the list, offset and empty-state views
            // stay as they were.
            return charset;

        }

        protected void onPostExecute(String result) {

            // Cleared before parsing, so even after a failed page a later scroll stop at the end
            // can try again.
            loading = false;
            rel_progress.setVisibility(View.GONE);

            if (result != null) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // On any other message nothing is added and offset stays put, but the
                    // empty-state views below are still updated.
                    if (obj.getString("message").equals("Success")) {
                        JSONArray arr = obj.getJSONArray("data");

                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject myobj = arr.getJSONObject(i);
                            lst_gujarati.add(new GT_Booking(
                                    myobj.getString("m_id"),
                                    myobj.getString("m_message")
                            ));
                        }
                        // An empty page ends paging for this view; otherwise offset 0 with limit
                        // "10" becomes 10 for the next request. A limit that is not a number
                        // throws here, after the rows were already added.
                        if (arr.length() == 0) {
                            offset = -1;
                        } else {
                            offset = offset + Integer.parseInt(obj.getString("limit"));
                        }
                    }

                    // Shows the no-record text only while no row has loaded at all, so a later
                    // empty page keeps the grid visible.
                    if (lst_gujarati.size() == 0) {
                        txt_no_record.setVisibility(View.VISIBLE);
                        grid_messages.setVisibility(View.GONE);
                    } else {
                        txt_no_record.setVisibility(View.GONE);
                        grid_messages.setVisibility(View.VISIBLE);
                    }

                }
                catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(rel_progress.getContext(), R.string.internet, Toast.LENGTH_SHORT).show();
                }
                // Runs whether or not parsing failed, so rows added before an exception still
                // appear.
                ResetList();
            }

        }
    }

    /**
     * Both extras are built with "" +, so a null message or id is sent as the text "null".
     */
    public void onclick(int position) {
        Intent i = new Intent(getActivity(), Detail_Screen.class);
        i.putExtra("messageName", "" + lst_gujarati.get(position).getK_message());
        i.putExtra("messageId", "" + lst_gujarati.get(position).getK_id());
        i.putExtra("category", "" + categoryName);
        i.putExtra("categoryName", "ગુજરાતી મોજ");
        startActivity(i);
    }

    public void onCopy(int position) {
        ClipboardManager myClipboard;
        ClipData myClip;
        myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        myClip = ClipData.newPlainText("text", lst_gujarati.get(position).getK_message());
        myClipboard.setPrimaryClip(myClip);
        Tools.ShowToast(getActivity(), "Message copied to clipboard");
    }

    public void onFavorite(int position) {
        DatabaseHandler db = new DatabaseHandler(getActivity());
        // The id is parsed as an int for the stored record, so an id that is not a number throws
        // here and no toast is shown.
        db.addContact(new Contact(Integer.parseInt(lst_gujarati.get(position).getK_id()), categoryName, lst_gujarati.get(position).getK_message()));
        Tools.ShowToast(getActivity(), "Message added to favorite");
    }

    public void onwhatsapp(int position) {
        Intent whatsappIntent = new Intent();
        whatsappIntent.setAction(Intent.ACTION_SEND);
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, lst_gujarati.get(position).getK_message() + "\n\n\n " + getString(R.string.applink));
        // Bound to one package, so the send goes straight to that app; if it is not installed, the
        // catch below shows a toast.
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.setType("text/plain");
        try {
            startActivity(whatsappIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public void onShare(int position) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the message, three line breaks, a space and the app link.
        sendIntent.putExtra(Intent.EXTRA_TEXT, lst_gujarati.get(position).getK_message() + "\n\n\n " + getString(R.string.applink));
        sendIntent.setType("text/plain");
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(sendIntent, "send"));
    }
}
