/*
 * Follows images from saving to sharing, with permission replies answered by hand. NameArt's save
 * path is driven through a denial, a failed write and a successful save that writes a PNG into the
 * FancyText folder, registers it with the media store and hands its path to ShareActivity. A
 * gallery pick is followed through UCrop into the background view, MyCreationActivity must list
 * saved files newest first, and ShareActivity must show and share the file it is given. The
 * helpers open a screen through the menu, write blank PNGs of a chosen width, and answer the
 * latest permission request for all three permissions at once.
 */
package com.dalmero.fancy.textmaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.photovideozone.stylishtext.textcreator.cooltext.R;
import com.xiaopo.flying.sticker.StickerView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndShareTest {
    /**
     * The same three permissions MenuScreen asks for; answerPermissions replies to all of them
     * with one result.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The folder NameArt must save into and MyCreationActivity must list.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "FancyText");

    private static <T extends Activity> T openFromMenu(int button, Class<T> screen) {
        MenuScreen menu = Robolectric.buildActivity(MenuScreen.class).setup().get();
        menu.findViewById(button).performClick();
        return Robolectric.buildActivity(screen, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    /**
     * Writes a transparent PNG width pixels wide and 20 high, creating missing folders; distinct
     * widths let a test tell which file ended up shown.
     */
    private static File png(File file, int width) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void answerPermissions(Activity activity, int result) {
        // A permission request is recorded both as started for result and as started; each record
        // is taken once here so later steps see only later intents.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Granting on the application shadow makes later checkSelfPermission calls pass, so the
        // next save skips the request; a denial grants nothing.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        int[] results = new int[PERMISSIONS.length];
        Arrays.fill(results, result);
        // Replies the way the system's permission screen does: RESULT_OK with the names and
        // results extras, which the platform Activity turns into an onRequestPermissionsResult
        // call.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void saveWritesAPngAndOpensShareActivity() throws Exception {
        NameArt nameArt = openFromMenu(R.id.btn_fancy_art, NameArt.class);
        // With no text sticker, saving only toasts and asks for no permission.
        nameArt.findViewById(R.id.preview).performClick();
        assertEquals("Add Text", ShadowToast.getTextOfLatestToast());

        ((EditText) nameArt.findViewById(R.id.add_name)).setText("Sam");
        nameArt.findViewById(R.id.add_text_onView).performClick();
        StickerView stickerView = nameArt.findViewById(R.id.sticker_view);
        NameArtTest.waitFor(() -> stickerView.getStickerCount() == 1);

        nameArt.findViewById(R.id.preview).performClick();
        // On denial nothing is written, not even the folder.
        answerPermissions(nameArt, PackageManager.PERMISSION_DENIED);
        assertFalse(folder.exists());

        assertTrue(folder.createNewFile()); // a file where the folder goes: the write fails
        nameArt.findViewById(R.id.preview).performClick();
        // Granted this time, the save runs but cannot write into a plain file, so it must toast,
        // start nothing and leave NameArt open.
        answerPermissions(nameArt, PackageManager.PERMISSION_GRANTED);
        NameArtTest.waitFor(() -> "Image not saved".equals(ShadowToast.getTextOfLatestToast()));
        ShadowActivity shadow = shadowOf(nameArt);
        assertNull(shadow.peekNextStartedActivity());
        assertFalse(nameArt.isFinishing());

        assertTrue(folder.delete());
        // The permissions are still granted, so this click saves without asking; waitFor lets the
        // save finish before the intent is taken.
        nameArt.findViewById(R.id.preview).performClick();
        NameArtTest.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share intent carries the saved file's path in the path extra, and the file must sit
        // directly in FancyText.
        File saved = new File(share.getStringExtra("path"));
        assertEquals(folder, saved.getParentFile());
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // The first four bytes must be the PNG signature, 0x89 followed by P, N and G.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(bytes, 4));
        ShadowContentResolver resolver = shadowOf(nameArt.getContentResolver());
        // The shadow resolver records inserts instead of running them; the first must be the image
        // collection with the saved path as DATA.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertEquals(saved.getPath(), resolver.getInsertStatements().get(0).getContentValues().get(MediaStore.Images.Media.DATA));
        // NameArt finishes itself after handing over to ShareActivity.
        assertTrue(nameArt.isFinishing());
    }

    @Test
    public void galleryPhotoIsCroppedIntoTheBackground() throws Exception {
        NameArt nameArt = openFromMenu(R.id.btn_fancy_art, NameArt.class);
        ShadowActivity shadow = shadowOf(nameArt);
        nameArt.findViewById(R.id.lay_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) nameArt.findViewById(R.id.lay_bg_bar)).getChildAt(1).performClick();
        answerPermissions(nameArt, PackageManager.PERMISSION_GRANTED);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        // The pick is started wrapped in another intent that carries ACTION_PICK as its
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_PICK, ((Intent) gallery.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri picked = Uri.fromFile(png(new File(nameArt.getCacheDir(), "picked.png"), 40));
        // Returning a file URI from the pick must start UCropActivity on that URI with PNG output.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        assertEquals("PNG", crop.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME));

        // The output URI NameArt picked is read from the crop request, and a 30-wide PNG is
        // written there before the crop result is delivered.
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        png(new File(cropped.getPath()), 30);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        ImageView background = nameArt.findViewById(R.id.img_bg);
        // the host's MediaStore.getBitmap gives a stand-in bitmap, whatever the file holds
        assertTrue(background.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(View.GONE, nameArt.findViewById(R.id.img_bg1).getVisibility());
    }

    @Test
    public void myCreationsListsSavedImagesNewestFirst() throws Exception {
        // IMG_1 is set to 1,000,000 ms after the epoch and IMG_2 keeps the time it was written, so
        // IMG_2 is newer and must be the first cell.
        png(new File(folder, "IMG_1.png"), 10).setLastModified(1_000_000);
        File newest = png(new File(folder, "IMG_2.png"), 10);
        // With the grants in place, the My Art button opens MyCreationActivity without a request,
        // as the last step of AppStartTest shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        MyCreationActivity creations = openFromMenu(R.id.btn_fancy_myart, MyCreationActivity.class);
        GridView grid = creations.findViewById(R.id.grid_creations);
        assertEquals(2, grid.getAdapter().getCount());
        // The click goes straight to the grid's listener with a null view, so its handling must
        // work from the position alone.
        grid.performItemClick(null, 0, 0);
        Intent share = shadowOf(creations).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(newest.getAbsolutePath(), share.getStringExtra("path"));
    }

    @Test
    public void shareActivityShowsAndSharesTheImage() throws Exception {
        File image = png(new File(folder, "IMG_3.png"), 25);
        // ShareActivity is started directly with the same path extra NameArt and
        // MyCreationActivity send.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("path", image.getPath());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        ImageView shown = share.findViewById(R.id.img_share);
        // Width 25 ties the shown bitmap to this file.
        assertEquals(25, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        share.findViewById(R.id.btn_share).performClick();
        // The share button starts a chooser wrapping ACTION_SEND of image/png with the file's URI
        // as EXTRA_STREAM.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The click starts exactly one activity.
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}
