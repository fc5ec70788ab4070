/*
 * Tests the TextArt screen, reached from the menu, where typed text is listed in many styles over
 * three tabbed pages. openFancyText builds the menu, clicks its text button, builds TextArt from
 * the started intent and types a name; row reads a list row's text and tapRow clicks a row and
 * returns the newest dialog. The tests check the styled rows on each page, the adapter's
 * conversion on its own, the row dialog's copy, WhatsApp, share and close actions, and that empty
 * text only gives a toast.
 */
package com.dalmero.fancy.textmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmero.fancy.textmaker.adapter.ViewTextStyleAdapter;
import com.dalmero.fancy.textmaker.util.Globle;
import com.photovideozone.stylishtext.textcreator.cooltext.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FancyTextTest {

    /**
     * Runs queued main-thread work, so whatever the screen posted after a text change or tab click
     * has run before rows are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextArt openFancyText(String name) {
        MenuScreen menu = Robolectric.buildActivity(MenuScreen.class).setup().get();
        menu.findViewById(R.id.btn_fancy_text).performClick();
        // Building TextArt from the intent the menu started hands over whatever extras the menu
        // set.
        TextArt textArt = Robolectric.buildActivity(TextArt.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ((EditText) textArt.findViewById(R.id.edt_name)).setText(name);
        idle();
        return textArt;
    }

    private static String row(TextArt textArt, int position) {
        ListView list = textArt.findViewById(R.id.listView);
        // getChildAt indexes the rows the ListView has attached, not adapter positions; the two
        // agree here only because the list is never scrolled.
        return ((TextView) list.getChildAt(position).findViewById(R.id.textView)).getText().toString();
    }

    private static Dialog tapRow(TextArt textArt, int position) {
        ListView list = textArt.findViewById(R.id.listView);
        // performItemClick calls the OnItemClickListener directly with the row view, its position
        // and an id; no touch is simulated.
        list.performItemClick(list.getChildAt(position), position, position);
        // Returns the latest dialog shown so far; when the click shows none, this is the dialog
        // from before it, which emptyRowOnlyToasts relies on.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void typedNameShowsStyledOnEachPage() {
        TextArt textArt = openFancyText("abc");
        // Each row renders the same three letters through the table of its own style.
        assertEquals("𝐚𝐛𝐜", row(textArt, 0));
        assertEquals("𝓪𝓫𝓬", row(textArt, 1));

        // Switching tab swaps the list content while keeping the typed text, which page two wraps
        // in a decoration.
        textArt.findViewById(R.id.tab_page2).performClick();
        idle();
        assertEquals("★彡 abc 彡★", row(textArt, 0));

        textArt.findViewById(R.id.tab_page3).performClick();
        idle();
        ((EditText) textArt.findViewById(R.id.edt_name)).setText("Hi");
        idle();
        assertEquals("꧁ 𝓗𝓲 ꧂", row(textArt, 1));
    }

    @Test
    public void styleRulesMapLettersAndKeepTheRest() {
        // Built with a null context, so only getCount and getItem, which must not need one, are
        // used.
        ViewTextStyleAdapter letters = new ViewTextStyleAdapter(null, Globle.font, Globle.myArray, "Az-09 é", 1);
        // With 1 as the last argument there is one row per Globle.font entry; with 2, one per
        // Globle.myArray entry.
        assertEquals(Globle.font.length, letters.getCount());
        // Only A to Z and a to z are mapped: the hyphen, the digits, the space and the accented
        // letter pass through unchanged.
        assertEquals("𝐀𝐳-09 é", letters.getItem(0));
        assertEquals("ⓩ", new ViewTextStyleAdapter(null, Globle.font, Globle.myArray, "z", 1).getItem(7));
        ViewTextStyleAdapter decorated = new ViewTextStyleAdapter(null, Globle.font, Globle.myArray, "", 2);
        assertEquals(Globle.myArray.length, decorated.getCount());
        // Empty input in the decorated list gives an empty row, not a bare decoration.
        assertEquals("", decorated.getItem(0));
    }

    @Test
    public void rowShareDialogCopiesSendsAndShares() {
        TextArt textArt = openFancyText("abc");
        Dialog dialog = tapRow(textArt, 0);
        assertEquals("𝐚𝐛𝐜", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        dialog.findViewById(R.id.btn_copy_dialog).performClick();
        ClipboardManager clipboard = (ClipboardManager) textArt.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the row's text on the system clipboard and dismisses the dialog.
        assertEquals("𝐚𝐛𝐜", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());

        dialog = tapRow(textArt, 1);
        dialog.findViewById(R.id.btn_whatsapp).performClick();
        // The WhatsApp button sends ACTION_SEND limited to WhatsApp's package, with the tapped
        // row's text as EXTRA_TEXT, and dismisses the dialog.
        Intent whatsApp = shadowOf(textArt).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("𝓪𝓫𝓬", whatsApp.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(dialog.isShowing());

        dialog = tapRow(textArt, 0);
        dialog.findViewById(R.id.btn_share_dialog).performClick();
        // Share wraps the send intent in a chooser; the recorded intent is ACTION_CHOOSER with the
        // inner intent in EXTRA_INTENT.
        Intent chooser = shadowOf(textArt).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("𝐚𝐛𝐜", shared.getStringExtra(Intent.EXTRA_TEXT));
        // Unlike copy and WhatsApp, sharing leaves the dialog open; only the close icon dismisses
        // it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyRowOnlyToasts() {
        // With no text, a tap must show no dialog, so the latest dialog stays the one from before
        // the tap (null if none was ever shown), and a toast asks for text.
        TextArt textArt = openFancyText("");
        Dialog before = ShadowDialog.getLatestDialog();
        assertSame(before, tapRow(textArt, 0));
        assertEquals("Please select text...", ShadowToast.getTextOfLatestToast());
    }
}
