/*
 * Static fields carry state between screens: storage paths, the selected text sticker, a captured
 * bitmap and flags that other screens read and write. The letter-style and decoration arrays feed
 * ViewTextStyleAdapter, the list builders fill the sticker, background and font bars, and the
 * intent helpers copy or share plain text.
 */
package com.dalmero.fancy.textmaker.util;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.dalmero.fancy.textmaker.model.Image;
import com.photovideozone.stylishtext.textcreator.cooltext.R;
import com.xiaopo.flying.sticker.TextSticker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * State shared between the screens, the share helpers and the lists that fill the editor's bars.
 */
public class Globle {
    public static String APP_PATH_SD_CARD = "";
    public static String APP_PATH_SAVE_IMAGE_PATH = "";
    /** The selected text sticker, which the colour picker and the font bar change; null when none is. */
    public static TextSticker textSticker;
    public static boolean chk_textSticker;
    public static Bitmap captureImage;
    public static boolean set_photo_background;

    /** Letter styles: each holds the styled a to z, then the styled A to Z. */
    public static String[] font = {
            "𝐚𝐛𝐜𝐝𝐞𝐟𝐠𝐡𝐢𝐣𝐤𝐥𝐦𝐧𝐨𝐩𝐪𝐫𝐬𝐭𝐮𝐯𝐰𝐱𝐲𝐳𝐀𝐁𝐂𝐃𝐄𝐅𝐆𝐇𝐈𝐉𝐊𝐋𝐌𝐍𝐎𝐏𝐐𝐑𝐒𝐓𝐔𝐕𝐖𝐗𝐘𝐙",
            "𝓪𝓫𝓬𝓭𝓮𝓯𝓰𝓱𝓲𝓳𝓴𝓵𝓶𝓷𝓸𝓹𝓺𝓻𝓼𝓽𝓾𝓿𝔀𝔁𝔂𝔃𝓐𝓑𝓒𝓓𝓔𝓕𝓖𝓗𝓘𝓙𝓚𝓛𝓜𝓝𝓞𝓟𝓠𝓡𝓢𝓣𝓤𝓥𝓦𝓧𝓨𝓩",
            "𝖆𝖇𝖈𝖉𝖊𝖋𝖌𝖍𝖎𝖏𝖐𝖑𝖒𝖓𝖔𝖕𝖖𝖗𝖘𝖙𝖚𝖛𝖜𝖝𝖞𝖟𝕬𝕭𝕮𝕯𝕰𝕱𝕲𝕳𝕴𝕵𝕶𝕷𝕸𝕹𝕺𝕻𝕼𝕽𝕾𝕿𝖀𝖁𝖂𝖃𝖄𝖅",
            "𝗮𝗯𝗰𝗱𝗲𝗳𝗴𝗵𝗶𝗷𝗸𝗹𝗺𝗻𝗼𝗽𝗾𝗿𝘀𝘁𝘂𝘃𝘄𝘅𝘆𝘇𝗔𝗕𝗖𝗗𝗘𝗙𝗚𝗛𝗜𝗝𝗞𝗟𝗠𝗡𝗢𝗣𝗤𝗥𝗦𝗧𝗨𝗩𝗪𝗫𝗬𝗭",
            "𝘢𝘣𝘤𝘥𝘦𝘧𝘨𝘩𝘪𝘫𝘬𝘭𝘮𝘯𝘰𝘱𝘲𝘳𝘴𝘵𝘶𝘷𝘸𝘹𝘺𝘻𝘈𝘉𝘊𝘋𝘌𝘍𝘎𝘏𝘐𝘑𝘒𝘓𝘔𝘕𝘖𝘗𝘘𝘙𝘚𝘛𝘜𝘝𝘞𝘟𝘠𝘡",
            "𝚊𝚋𝚌𝚍𝚎𝚏𝚐𝚑𝚒𝚓𝚔𝚕𝚖𝚗𝚘𝚙𝚚𝚛𝚜𝚝𝚞𝚟𝚠𝚡𝚢𝚣𝙰𝙱𝙲𝙳𝙴𝙵𝙶𝙷𝙸𝙹𝙺𝙻𝙼𝙽𝙾𝙿𝚀𝚁𝚂𝚃𝚄𝚅𝚆𝚇𝚈𝚉",
            "ａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺ",
            "ⓐⓑⓒⓓⓔⓕⓖⓗⓘⓙⓚⓛⓜⓝⓞⓟⓠⓡⓢⓣⓤⓥⓦⓧⓨⓩⒶⒷⒸⒹⒺⒻⒼⒽⒾⒿⓀⓁⓂⓃⓄⓅⓆⓇⓈⓉⓊⓋⓌⓍⓎⓏ"
    };

    /** Decorations that frame the name, which takes the place of %s. */
    public static String[] myArray = {
            "★彡 %s 彡★",
            "꧁ %s ꧂",
            "•°¯`•• %s ••´¯°•",
            "【 %s 】",
            "✿ %s ✿",
            "▁ ▂ ▄ %s ▄ ▂ ▁"
    };

    /**
     * Replaces the primary clip with the text, labelled "Fancy text".
     */
    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Fancy text", text));
    }

    public static void shareToWhatsApp(Context context, String text) {
        try {
            // setPackage limits the intent to that one app; when it is not installed,
            // startActivity throws ActivityNotFoundException and a toast is shown instead.
            context.startActivity(textIntent(text).setPackage("com.whatsapp"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareText(Context context, String text) {
        // The chooser lets the user pick any app that takes plain text.
        context.startActivity(Intent.createChooser(textIntent(text), "Share via"));
    }

    private static Intent textIntent(String text) {
        // Both share helpers send this same plain-text intent.
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    public static List<Image> getStickerArray() {
        // Each call builds new Image objects, so a caller may change its list freely.
        return images(R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4);
    }

    /** The camera and gallery tiles come first, then the built-in backgrounds. */
    public static List<Image> getBackgroundArray() {
        // The built-in backgrounds start at position 2.
        return images(R.drawable.popup_camera, R.drawable.popup_gallery, R.drawable.bg_1, R.drawable.bg_2,
                R.drawable.bg_3);
    }

    /** Asset paths of the fonts in the font bar. */
    public static List<String> getFontArray() {
        // Arrays.asList gives a fixed-size list on each call: elements can be set but not added or
        // removed.
        return Arrays.asList("fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono-Bold.ttf", "fonts/DejaVuSans-Oblique.ttf");
    }

    /**
     * Wraps each id in argument order, so list position matches argument position.
     */
    private static List<Image> images(int... drawableIds) {
        List<Image> images = new ArrayList<>();
        for (int drawableId : drawableIds) {
            images.add(new Image(drawableId));
        }
        return images;
    }
}
