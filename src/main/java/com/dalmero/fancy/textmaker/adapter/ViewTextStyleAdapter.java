/*
 * Turns a name into the rows of one Fancy Text page by mapping its letters through a style string,
 * wrapping it in a format string, or both, as type says. getCount picks which array sets the row
 * count, getItem builds each row's text on demand, and getView shows it in an item_style row.
 * setName swaps the name and makes the list rebuild.
 */
package com.dalmero.fancy.textmaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.photovideozone.stylishtext.textcreator.cooltext.R;

/**
 * The rows of a Fancy Text page. Type 1 shows the name in each letter style, type 2 in each
 * decoration, type 3 in each letter style inside a decoration. An empty name gives empty rows.
 */
public class ViewTextStyleAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Each entry holds 52 styled letters, a to z then A to Z, indexed by code point rather than by
     * char.
     */
    private final String[] font;
    private final String[] myArray;
    /**
     * Fixed for the adapter's life; a page of another type needs a new adapter.
     */
    private final int type;
    /**
     * The only field that changes; setName replaces it.
     */
    private String name;

    public ViewTextStyleAdapter(Context context, String[] font, String[] myArray, String name, int type) {
        this.context = context;
        this.font = font;
        this.myArray = myArray;
        this.name = name;
        this.type = type;
    }

    /** Shows a new name; position is the page's type, which this adapter already has. */
    public void setName(String name, int position) {
        this.name = name;
        // Makes the list call getView again, which rebuilds every row from the new name.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Type 2 has one row per decoration; types 1 and 3 have one row per letter style.
        return type == 2 ? myArray.length : font.length;
    }

    @Override
    public String getItem(int position) {
        // A null or empty name still yields getCount rows, all blank.
        if (name == null || name.isEmpty()) {
            return "";
        }
        switch (type) {
            case 2:
                // The name takes the place of %s in the chosen decoration.
                return String.format(myArray[position], name);
            case 3:
                // The decoration index wraps: with 8 styles and 6 decorations, row 7 uses
                // decoration 1.
                return String.format(myArray[position % myArray.length], style(font[position], name));
            default:
                return style(font[position], name);
        }
    }

    /** Replaces each letter a to z and A to Z by its styled form; other characters stay. */
    private static String style(String letters, String text) {
        StringBuilder styled = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Lower case maps to 0 through 25 and upper case to 26 through 51: 'c' gives 2, 'C'
            // gives 28, a digit gives -1.
            int index = c >= 'a' && c <= 'z' ? c - 'a' : c >= 'A' && c <= 'Z' ? 26 + c - 'A' : -1;
            if (index < 0) {
                styled.append(c);
            } else {
                // offsetByCodePoints counts index code points in, so styles whose letters take two
                // chars each still line up; 'b' takes the second styled letter.
                styled.appendCodePoint(letters.codePointAt(letters.offsetByCodePoints(0, index)));
            }
        }
        return styled.toString();
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given; otherwise one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_style, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.textView)).setText(getItem(position));
        return convertView;
    }
}
