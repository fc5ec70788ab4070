/*
 * Third page of style previews hosted by TextArt. When its view is created, it sets the activity's
 * type to 3 and builds a ViewTextStyleAdapter over Globle.font, Globle.myArray and the activity's
 * name in mode 3, stores it on the activity and shows it in the list. The activity's adapter field
 * and type are shared by all pages, so they reflect the page whose view was created last. Tapping
 * a row opens a centered dialog to copy or share its text, or shows a toast for an empty row.
 */
package com.dalmero.fancy.textmaker;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.photovideozone.stylishtext.textcreator.cooltext.R;
import com.dalmero.fancy.textmaker.adapter.ViewTextStyleAdapter;
import com.dalmero.fancy.textmaker.util.Globle;

public class PageFragment3 extends Fragment {
    public static final String ARG_PAGE = "ARG_PAGE";
    ListView listView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Delegates to whatever adapter the activity currently holds, possibly another page's, so some
     * page's onCreateView must have stored one first.
     */
    public void setAdapter(String string, int position) {
        TextArt activity = (TextArt) getActivity();
        activity.mViewTextStyleAdapter.setName(string, position);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container,false);
        listView = view.findViewById(R.id.listView);
        // The cast needs the host activity to be TextArt; any other host throws
        // ClassCastException.
        TextArt activity = (TextArt) getActivity();
        activity.type = 3;
        // Each view creation installs a fresh mode-3 adapter as the activity's current adapter,
        // replacing the one set by another page.
        activity.mViewTextStyleAdapter = new ViewTextStyleAdapter(getContext(), Globle.font, Globle.myArray, activity.name,3);
        listView.setAdapter(activity.mViewTextStyleAdapter);
        listView.setOnItemClickListener(new ShareDialogItemClickListener());


        return view;
    }
    class ShareDialogItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Reading the rendered TextView means the dialog and share actions receive the styled
            // text exactly as shown in the row.
            final String string = ((TextView) view.findViewById(R.id.textView)).getText().toString();
            // An empty row skips the dialog and ends at the toast below.
            if (string != null && !"".equals(string)) {
                final Dialog dialog = new Dialog(getActivity());
                // The feature has to be requested before setContentView, or the window throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.share_dialog);
                // The transparent background shows the layout's own shape, and wrap-content sizing
                // with center gravity keeps the dialog compact in the middle of the screen.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Window window = dialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                dialog.setCancelable(true);
                ImageView copyButton = dialog.findViewById(R.id.btn_copy_dialog);
                ((TextView) dialog.findViewById(R.id.txt_msg)).setText(string);
                ImageView closeButton = dialog.findViewById(R.id.iv_close);
                ImageView whatsappButton = dialog.findViewById(R.id.btn_whatsapp);
                ImageView shareButton = dialog.findViewById(R.id.btn_share_dialog);

                copyButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Globle.setClipboard(getActivity(), string);
                        dialog.dismiss();
                    }
                });
                whatsappButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Globle.shareToWhatsApp(getActivity(), string);
                        dialog.dismiss();
                    }
                });
                // This share action keeps the dialog open, whereas copy and the other share button
                // dismiss it.
                shareButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Globle.shareText(getActivity(), string);
                    }
                });
                closeButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // Returning here reserves the toast below for the empty-text case.
                return;
            }
            Toast.makeText(getActivity(), "Please select text...", Toast.LENGTH_SHORT).show();
        }


    }
}
