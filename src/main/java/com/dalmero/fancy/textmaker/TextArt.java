/*
 * Hosts the Fancy Text screen: a name field and three tabs, each of which swaps a fresh page
 * fragment into page_container and recolours the tab labels. Typing stores the text in name and
 * hands it to the page now in the container, whose class is chosen by type. The page fragments set
 * type and mViewTextStyleAdapter, so the cast in the watcher depends on type matching the fragment
 * on show.
 */
package com.dalmero.fancy.textmaker;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalmero.fancy.textmaker.adapter.ViewTextStyleAdapter;
import com.photovideozone.stylishtext.textcreator.cooltext.R;

/**
 * Fancy Text: the name field and three pages of styles, one in view at a time. Picking a page
 * builds it anew, so the page in view is always the last one built, whose type and adapter the
 * page fragments store here.
 */
public class TextArt extends AppCompatActivity {
    /**
     * Tab view ids in page order; onCreate walks them to attach listeners and showPage walks them
     * to colour the selected tab.
     */
    private static final int[] TABS = {R.id.tab_page1, R.id.tab_page2, R.id.tab_page3};
    /**
     * Set to 1, 2 or 3 by the page fragments; the watcher does nothing while it holds any other
     * value, including the initial 0.
     */
    public int type;
    /**
     * Starts empty so a page built before any typing gets an empty name.
     */
    public String name = "";
    public ViewTextStyleAdapter mViewTextStyleAdapter;
    EditText edt_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textart);
        edt_name = findViewById(R.id.edt_name);
        edt_name.addTextChangedListener(new NameWatcher());
        for (int tab : TABS) {
            findViewById(tab).setOnClickListener(new TabClickListener());
        }
        // The first page is shown at start, so the container is filled from the beginning.
        showPage(R.id.tab_page1);
    }

    private void showPage(int tab) {
        // Any id other than the first two tabs yields the third page.
        Fragment page = tab == R.id.tab_page1 ? new PageFragment()
                : tab == R.id.tab_page2 ? new PageFragment2() : new PageFragment3();
        // replace removes the previous page, so at most one page fragment sits in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.page_container, page).commit();
        for (int id : TABS) {
            ((TextView) findViewById(id)).setTextColor(id == tab ? getResources().getColor(R.color.colorPrimary) : Color.GRAY);
        }
    }

    class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showPage(v.getId());
        }
    }

    class NameWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /** Renames through the page in view, which type tells. */
        @Override
        public void afterTextChanged(Editable s) {
            // Kept so a page built later can start from the current text.
            name = s.toString();
            Fragment page = getSupportFragmentManager().findFragmentById(R.id.page_container);
            // The value 1, 2 or 3 picks the fragment class to cast to; any other value skips the
            // update.
            switch (type) {
                case 1:
                    ((PageFragment) page).setAdapter(name, type);
                    break;
                case 2:
                    ((PageFragment2) page).setAdapter(name, type);
                    break;
                case 3:
                    ((PageFragment3) page).setAdapter(name, type);
                    break;
            }
        }
    }
}
