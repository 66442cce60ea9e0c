/*
 * Exercises the image square through its screens and the API, against the test server kept by the
 * base class. Every test starts with openSquare, which logs a fresh account in, uploads each image
 * group in array order, and then opens SquareActivity from the settings tab. The list shows the
 * newest post first, with one row per image. adapter, row and extra read those rows past the
 * header at adapter position 0, so row 0 is adapter item 1. The images come from image(), and each
 * row's expected extra equals the image's height divided by its width, so a 100×50 image gives
 * 0.5.
 */
package com.ty.xdd.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotro.multiphotopicker.model.ImageItem;
import com.ty.api.bean.SquareInfo;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.ui.ImageBucketChooseActivity;
import com.ty.xdd.chat.ui.LoginActivity;
import com.ty.xdd.chat.ui.MainActivity;
import com.ty.xdd.chat.ui.SquareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** The image square (issue 9): browse with paging, upload, download, delete. */
public class SquareTest extends AppTestBase {
    /**
     * JUnit gives each test a fresh folder and removes it afterwards; image() writes every test
     * picture here, so file names only need to be unique within one test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void browsesPageByPageUntilNoMoreData() throws Exception {
        // Posts are uploaded oldest first: a (two images), then b, c and d. Newest first, page 0
        // therefore holds d, c and b, which have extras 1.3, 1.2 and 1.1.
        SquareActivity square = openSquare("13900000901", true, new File[] {image("a1.png", 100, 50), image("a2.png", 100, 200)},
                new File[] {image("b.png", 100, 110)}, new File[] {image("c.png", 100, 120)}, new File[] {image("d.png", 100, 130)});
        PullToRefreshListView list = (PullToRefreshListView) square.findViewById(R.id.images_list_view);
        // getCount includes the header row, so subtracting 1 leaves the data rows: three posts of
        // one image each give 3.
        assertEquals(3, adapter(square).getCount() - 1);   // page 0: the three newest posts, one image each
        // Pulls up until the no-more-data toast appears. Because of the && short-circuit, the 21st
        // pass fails the assertion without pulling again, so a list that never reports its end
        // cannot loop forever.
        for (int pulls = 0; !"暂无更多数据".equals(lastToast()); pulls++) {
            assertTrue("the last page never came", pulls < 20 && list.pullUpToRefresh());
            // Each pull waits until the list stops refreshing, or until the end toast has already
            // appeared, before the loop checks again.
            waitFor(() -> !list.isRefreshing() || "暂无更多数据".equals(lastToast()));
        }
        // One row per image: the older post's two images follow, the author above the first only.
        assertEquals(Arrays.asList(1.3, 1.2, 1.1, 0.5, 2.0), Arrays.asList(extra(square, 0), extra(square, 1),
                extra(square, 2), extra(square, 3), extra(square, 4)));
        // Row 3 is the first image of post a (extra 0.5), so it carries the author; row 4 is its
        // second image (2.0).
        assertEquals("sq13900000901", row(square, 3).getUserName());
        assertNull(row(square, 4).getUserName());
        // With the end reached, one more pull-up must bring the toast back and add no rows,
        // neither repeating a page nor losing the end state.
        int rows = adapter(square).getCount();
        idleFor(1000);
        // Clearing the toasts already shown means lastToast can only report a toast raised by the
        // pull below.
        ShadowToast.reset();
        assertTrue(list.pullUpToRefresh());
        assertEquals("暂无更多数据", lastToast());
        assertEquals(rows, adapter(square).getCount());
    }

    @Test
    public void failedNextPageIsLoadedByTheNextPullUp() throws Exception {
        // Four single-image posts are uploaded in the order e1 to e4. Page 0 then shows e4, e3 and
        // e2, so the first row of the next page, row 3, must be e1 at 110/100 = 1.1.
        SquareActivity square = openSquare("13900000906", true, new File[] {image("e1.png", 100, 110)},
                new File[] {image("e2.png", 100, 120)}, new File[] {image("e3.png", 100, 130)}, new File[] {image("e4.png", 100, 140)});
        PullToRefreshListView list = (PullToRefreshListView) square.findViewById(R.id.images_list_view);
        pullUpFailingThenAgain(list);
        assertEquals(1.1, extra(square, 3), 0);   // page 1 starts with the oldest of the four posts
    }

    @Test
    public void permittedUserUploadsTwoPickedPhotos() throws Exception {
        // Without posts, openSquare does not wait for rows, so the list may still hold only its
        // header.
        SquareActivity square = openSquare("13900000902", true);
        File one = image("one.png", 100, 50), two = image("two.png", 100, 200);
        assertEquals(View.VISIBLE, square.findViewById(R.id.square_camera).getVisibility());
        square.findViewById(R.id.square_camera).performClick();
        // Choosing the picture entry in the sheet must start the bucket picker for a result; the
        // assertion below checks which activity was started.
        ShadowDialog.getLatestDialog().findViewById(R.id.mysetting_picture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(square).getNextStartedActivityForResult();
        assertEquals(ImageBucketChooseActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Builds the picker's reply by hand: one ImageItem per file with only sourcePath set, in
        // the order one, two.
        ArrayList<ImageItem> picked = new ArrayList<ImageItem>();
        for (File f : new File[] {one, two}) {
            ImageItem item = new ImageItem();
            item.sourcePath = f.getPath();
            picked.add(item);
        }
        // The result is delivered to the intent that was actually started, so it reaches the
        // square's own result handling.
        shadowOf(square).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("image_list", picked));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认上传吗？", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Done when the header plus at least two rows are shown, the top row belongs to this user,
        // and the images follow in picked order: one.png at 50/100 = 0.5, then two.png at 200/100
        // = 2.0.
        waitFor(() -> adapter(square).getCount() > 2 && "sq13900000902".equals(row(square, 0).getUserName())
                && extra(square, 0) == 0.5 && extra(square, 1) == 2.0);
    }

    @Test
    public void userWithoutPermissionSeesNoUploadButton() throws Exception {
        // The server has upload permission turned off for this account, so the camera button must
        // be GONE rather than only hidden.
        SquareActivity square = openSquare("13900000903", false);
        assertEquals(View.GONE, square.findViewById(R.id.square_camera).getVisibility());
    }

    /**
     * GalleryShadow replaces the path-based MediaStore insert for this test only.
     */
    @Test
    @Config(shadows = GalleryShadow.class)
    public void downloadSavesPhotoToGalleryAndRefusesOtherTypes() throws Exception {
        File png = image("photo.png", 100, 150);
        // The gif post is uploaded first, so newest first the png sits at list position 1 and the
        // gif at position 2 (position 0 is the header).
        SquareActivity square = openSquare("13900000904", true, new File[] {image("anim.gif", 100, 100)}, new File[] {png});
        // Mounting external storage lets the download be written to
        // Environment.getExternalStorageDirectory().
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // a device with its storage
        File dir = new File(Environment.getExternalStorageDirectory(), "XDD");
        // Only the parent directory is created here; the XDD folder itself must exist later for
        // listFiles below to return one file.
        dir.getParentFile().mkdirs();
        download(square, 2);   // the gif: served as image/gif
        // String.valueOf turns a null last toast into "null", so the check does not throw before
        // any toast has been shown.
        waitFor(() -> String.valueOf(lastToast()).startsWith("下载失败"));
        download(square, 1);   // the png
        waitForToast("下载成功");
        // Exactly one file is expected: the refused gif left nothing behind, and the png was
        // copied byte for byte, as the next assertion checks.
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(saved[0].toPath()));
        // The first insert recorded on the content resolver must target the external images table,
        // which is the one the shadowed insertImage writes to.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(square.getContentResolver()).getInsertStatements().get(0).getUri());
        boolean scanned = false;
        // Any broadcast with the media-scanner action counts, whichever order the broadcasts were
        // sent in.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction());
        }
        assertTrue(scanned);
    }

    @Test
    public void deleteSquareImagesRemovesThePhoto() throws Exception {
        SquareActivity square = openSquare("13900000905", true, new File[] {image("gone.png", 100, 80)});
        // The single uploaded post is the top row; its id is kept for the delete call and the
        // check below.
        final int id = row(square, 0).getId();
        API.getInstance().deleteSquareImages(id, square);
        // Success means the delete toast, and then either only the header remains or the first row
        // is no longer the deleted post.
        waitFor(() -> "删除成功".equals(lastToast()) && (adapter(square).getCount() == 1 || row(square, 0).getId() != id));
    }

    /**
     * Logs a new account in through the login screen, posts each group of images with
     * API.putSquareImages, and opens the square from the settings tab.
     */
    private SquareActivity openSquare(String phone, boolean permitted, File[]... posts) throws Exception {
        // The IM id is derived from the phone, so 13900000901 gives sq13900000901, which the tests
        // compare with getUserName.
        final String xddId = "sq" + phone;
        server.createUser(phone, xddId, "secret1");
        // Upload permission is set before logging in, so the account already has it when the
        // square opens.
        server.setUploadPermission(phone, permitted);
        LoginActivity login = logIn(xddId, "secret1");
        for (File[] post : posts) {
            // A one-element array, because the anonymous callback can only change a captured
            // variable through a mutable holder.
            final boolean[] done = {false};
            ArrayList<String> paths = new ArrayList<String>();
            for (File f : post) {
                paths.add(f.getPath());
            }
            // Each group is uploaded as one post, and the next group starts only after the wait
            // below. Server order therefore matches the order of posts, the last group being the
            // newest.
            API.getInstance().putSquareImages(paths, new APICallback() {
                public void onSuccess(Object obj) {
                    // An Integer result does not end the wait; only a non-Integer success result
                    // marks this upload as done.
                    done[0] |= !(obj instanceof Integer);
                }

                public void onError(Object obj) {
                    fail("upload: " + obj);
                }

                public void onAccountFailure() {
                    fail("upload: account");
                }
            });
            waitFor(() -> done[0]);
        }
        // Uploads run on the logged-in account before the main screen is even built.
        MainActivity main = next(login, MainActivity.class);
        main.findViewById(R.id.btn_setting).performClick();
        // Lets the tab switch settle so the square entry of the settings tab is present before it
        // is clicked.
        idleFor(100);
        main.findViewById(R.id.reserve_square).performClick();
        SquareActivity square = next(main, SquareActivity.class);
        if (posts.length > 0) {
            // Waits for a first page that starts with this user's post, the newest one uploaded,
            // so callers can index rows at once.
            waitFor(() -> adapter(square).getCount() > 1 && xddId.equals(row(square, 0).getUserName()));
        }
        return square;
    }

    /** Taps the list row (1 = the first image), then 下载 in the sheet, then 确定. */
    private static void download(SquareActivity square, int position) {
        PullToRefreshListView list = (PullToRefreshListView) square.findViewById(R.id.images_list_view);
        // Position counts the header too, so 1 is the first image row; the same value is passed as
        // the row id.
        list.getRefreshableView().performItemClick(null, position, position);
        ShadowDialog.getLatestDialog().findViewById(R.id.down_load_picture).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认下载吗？", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks the confirmation posted, so the download has started when this returns.
        idleFor(0);
    }

    /**
     * Robolectric (SDK 35, legacy graphics) cannot decode a file through ImageDecoder; the gallery
     * insert of a file then decodes it with BitmapFactory and goes on as the platform does.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class GalleryShadow {
        @Implementation
        protected static String insertImage(ContentResolver cr, String path, String name, String description) {
            // Hands the decoded bitmap to the Bitmap overload, which this shadow does not replace,
            // so the call does not come back into this method.
            return MediaStore.Images.Media.insertImage(cr, BitmapFactory.decodeFile(path), name, description);
        }
    }

    /** The list's adapter; position 0 is the list's header row. */
    private static ListAdapter adapter(SquareActivity square) {
        // getRefreshableView is the inner ListView, whose adapter counts the header row as item 0.
        return ((PullToRefreshListView) square.findViewById(R.id.images_list_view)).getRefreshableView().getAdapter();
    }

    private static SquareInfo row(SquareActivity square, int index) {
        // Adds 1 to skip the header: row 0 is adapter item 1.
        return (SquareInfo) adapter(square).getItem(index + 1);
    }

    private static double extra(SquareActivity square, int index) {
        return row(square, index).getExtra();
    }

    private File image(String name, int width, int height) throws Exception {
        File file = tmp.newFile(name);
        // The format is the text after the first dot, so "a1.png" gives "png" and "anim.gif" gives
        // "gif". The picture is a blank TYPE_INT_RGB image of the requested size.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), name.substring(name.indexOf('.') + 1), file);
        return file;
    }
}
