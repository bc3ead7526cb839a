/*
 * Robolectric tests for the image picker. A media store provider defined here lists the picture
 * files each test writes, and the gallery is opened through the picture service or by intent
 * action. The tests then check its grid, folder list, preview, selection limit and returned paths.
 * idleUntil alternates idling the main looper with real sleeps, so work on other threads can
 * finish and post back. Picked pictures come back as copies in Constants.Path.SUITCASE_PIC_PATH,
 * named after their source paths.
 */
package cn.mivaro.common.imgpick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.mivaro.common.R;
import cn.mivaro.common.utils.ImageUtil;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ISelectPictureForRN;
import com.squareup.picasso.PicassoProvider;
import com.zhihu.matisse.Matisse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    /** The device's media store: the rows (_id, _data) that the test inserts, in _id order. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Paths are kept in insertion order; a row's _id is its index plus one, the same number
         * that insert appended to its Uri.
         */
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only the DATA value is kept; any other column of the insert is dropped.
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The id is the list size after adding, so the first picture gets 1.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Selection, its arguments and sortOrder are ignored: every row is returned, oldest
            // first, with exactly the requested columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < paths.size(); i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++)
                    row[c] = MediaStore.Images.Media._ID.equals(projection[c]) ? (Object) (i + 1L) : paths.get(i);
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as a PNG image.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The activity that opens the gallery for a result and whose content resolver inserts into the
     * media store; it is built anew before each test.
     */
    private Activity caller;

    @Before
    public void setUp() {
        // The providers that Android would start: the media store, and Picasso's (the manifest's)
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        Robolectric.buildContentProvider(PicassoProvider.class).create("com.prirator.xyz.com.squareup.picasso");
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Writes a picture file and records it in the media store. */
    private File picture(String path) throws Exception {
        // Relative paths are resolved under external storage.
        return picture(new File(Environment.getExternalStorageDirectory(), path));
    }

    private File picture(File file) throws Exception {
        // Parent folders are created first. The file is a real 40 by 30 PNG, so decoding and
        // copying work on it.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // Only files inserted this way become rows of the media store provider.
        caller.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** Where getimage puts its copy or compressed version of a picture. */
    private static String copyOf(File source) {
        // Slashes become underscores: a source at /x/DCIM/a.png maps to
        // SUITCASE_PIC_PATH/_x_DCIM_a.png, so same-named files in different folders get different
        // copies.
        return Constants.Path.SUITCASE_PIC_PATH + "/" + source.getPath().replace('/', '_');
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Ten seconds of wall time bound the wait, after which the test fails instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            // Each round runs the main-looper tasks due within 50 ms of looper time, then sleeps
            // 10 ms of real time for other threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Opens the gallery the way the app's image picker service does, and waits for its grid. */
    private CustomGalleryActivity openGallery(int pictures) throws InterruptedException {
        // Called with true, gotoAlbum must start an activity for result with the PHOTO_PIC_MORE
        // request code.
        GlobalServiceManager.getService(ISelectPictureForRN.class).gotoAlbum(caller, true);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(ISelectPictureForRN.PHOTO_PIC_MORE, started.requestCode);
        // Robolectric does not start activities by itself, so the recorded intent is built into
        // the gallery here.
        CustomGalleryActivity gallery = Robolectric.buildActivity(CustomGalleryActivity.class, started.intent).setup().get();
        idleUntil(() -> {
            GridView grid = gallery.findViewById(R.id.gridGallery);
            // Both the adapter count and the laid-out children must match, so that pick can click
            // a child at any position.
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == pictures
                    && grid.getChildCount() == pictures;
        });
        return gallery;
    }

    private static void pick(GridView grid, int position) {
        // Clicks the child view, with its position passed as both position and id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void listsFoldersAndPicturesAndHandsTwoPickedPathsBack() throws Exception {
        File first = picture("DCIM/Camera/first.png");
        File second = picture("DCIM/Camera/second.png");
        // Two pictures go in the Camera folder and one in Screenshots.
        picture("Pictures/Screenshots/shot.png");

        CustomGalleryActivity gallery = openGallery(3);
        // The gallery opens on the recent album, which holds all three pictures.
        assertEquals("最近照片", gallery.suitcase_title_txt_id.getText().toString());

        // The right title action swaps the grid for the folder list; idling the looper lets the
        // swap and the layout happen.
        gallery.suitcase_title_right_action.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView folders = gallery.findViewById(R.id.gallery_folder_listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < folders.getChildCount(); i++)
            names.add(((TextView) folders.getChildAt(i).findViewById(R.id.gallery_folder_name)).getText().toString());
        // Recent comes first, then one row per folder, named by its last directory.
        assertEquals(Arrays.asList("最近照片", "Camera", "Screenshots"), names);

        // Row 1 is Camera: the grid reloads with its two pictures and the title takes the folder
        // name.
        folders.performItemClick(folders.getChildAt(1), 1, 1);
        idleUntil(() -> gallery.findViewById(R.id.gridGallery) != null
                && ((GridView) gallery.findViewById(R.id.gridGallery)).getChildCount() == 2);
        assertEquals("Camera", gallery.suitcase_title_txt_id.getText().toString());
        GridView grid = gallery.findViewById(R.id.gridGallery);
        // Both Camera pictures are picked in grid order before confirming.
        pick(grid, 0);
        pick(grid, 1);
        gallery.findViewById(R.id.btnGalleryOk).performClick();
        // The gallery finishes asynchronously, so the test waits before reading its result.
        idleUntil(gallery::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        List<String> paths = Matisse.obtainPathResult(shadowOf(gallery).getResultIntent());
        // Paths come back through the Matisse result extra in pick order, each one a copy named
        // after its source.
        assertEquals(Arrays.asList(copyOf(first), copyOf(second)), paths);
        // Equal lengths show the small files were not shrunk when copied.
        assertEquals(first.length(), new File(paths.get(0)).length());
        assertEquals(second.length(), new File(paths.get(1)).length());
    }

    @Test
    public void theShownAlbumOrFolderListKeepsItsContentWhenTheGalleryIsRecreated() throws Exception {
        picture("DCIM/Camera/first.png");
        picture("Pictures/Screenshots/shot.png");
        // Opened directly with the multiple-pick action, without the picture service; the recent
        // grid shows both pictures.
        ActivityController<CustomGalleryActivity> controller = Robolectric.buildActivity(CustomGalleryActivity.class,
                new Intent(caller, CustomGalleryActivity.class).setAction(Action.ACTION_MULTIPLE_PICK)).setup();
        idleUntil(() -> controller.get().findViewById(R.id.gridGallery) != null
                && ((GridView) controller.get().findViewById(R.id.gridGallery)).getChildCount() == 2);

        // Recreation must bring the grid back with exactly one fragment, not a restored one plus a
        // new one.
        controller.recreate();
        idleUntil(() -> ((GridView) controller.get().findViewById(R.id.gridGallery)).getChildCount() == 2);
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        // The bottom bar is still shown in multiple-pick mode after recreation.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.llBottomContainer).getVisibility());

        controller.get().suitcase_title_right_action.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreated while the folder list is showing, the gallery must restore that list in the
        // page container, not the album.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        CustomGalleryActivity gallery = controller.get();
        assertTrue(gallery.getSupportFragmentManager().findFragmentById(R.id.gallery_page_fragmentfather) instanceof FolderListFragment);
        assertEquals(1, gallery.getSupportFragmentManager().getFragments().size());
        // Three rows: recent plus the Camera and Screenshots folders.
        assertEquals(3, ((ListView) gallery.findViewById(R.id.gallery_folder_listview)).getAdapter().getCount());
    }

    @Test
    public void previewShowsAPickedPicture() throws Exception {
        picture("DCIM/Camera/first.png");
        picture("DCIM/Camera/second.png");
        CustomGalleryActivity gallery = openGallery(2);
        GridView grid = gallery.findViewById(R.id.gridGallery);
        pick(grid, 0);
        pick(grid, 1);
        // Preview starts another activity for a result; its intent is built into
        // PhotoPreviewActivity.
        gallery.findViewById(R.id.btnGalleryPreview).performClick();

        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class,
                shadowOf(gallery).getNextStartedActivityForResult().intent).setup().get();
        ViewPager pager = preview.findViewById(R.id.viewpager);
        // Waits until the first page's ImageView has a drawable.
        idleUntil(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        // There is one page per picked picture, and the OK label counts them.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("确定(2)", ((TextView) preview.findViewById(R.id.btnGalleryOk)).getText().toString());
    }

    @Test
    public void pictureUncheckedInThePreviewLeavesAnEmptySlotThatTheGalleryPassesOn() throws Exception {
        File kept = picture("DCIM/Camera/kept.png");
        picture("DCIM/Camera/dropped.png");
        CustomGalleryActivity gallery = openGallery(2);
        GridView grid = gallery.findViewById(R.id.gridGallery);
        pick(grid, 0);
        pick(grid, 1);
        gallery.findViewById(R.id.btnGalleryPreview).performClick();
        ShadowActivity.IntentForResult started = shadowOf(gallery).getNextStartedActivityForResult();
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, started.intent).setup().get();

        // the recent album lists the newest first: page 0 is dropped.png
        preview.suitcase_title_right_action.performClick();
        assertEquals("确定(1)", ((TextView) preview.findViewById(R.id.btnGalleryOk)).getText().toString());
        preview.findViewById(R.id.btnGalleryOk).performClick();
        idleUntil(preview::isFinishing);
        // all_path keeps one slot per previewed picture: null for the unchecked one and a copy
        // path for the kept one, so positions still match the preview's order.
        String[] slots = shadowOf(preview).getResultIntent().getStringArrayExtra("all_path");
        assertEquals(Arrays.asList(null, copyOf(kept)), Arrays.asList(slots));

        // The preview's result is delivered to the gallery, which finishes and passes the same
        // array on, null slot included.
        shadowOf(gallery).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        idleUntil(gallery::isFinishing);
        assertTrue(Arrays.equals(slots, shadowOf(gallery).getResultIntent().getStringArrayExtra("all_path")));
    }

    @Test
    public void theIntentActionDecidesBetweenNoPickSinglePickAndMultiplePick() throws Exception {
        File only = picture("DCIM/Camera/only.png");
        // An intent with no action is neither pick mode, so the gallery finishes at once.
        CustomGalleryActivity closed = Robolectric.buildActivity(CustomGalleryActivity.class,
                new Intent(caller, CustomGalleryActivity.class)).setup().get();
        assertTrue(closed.isFinishing());

        CustomGalleryActivity single = Robolectric.buildActivity(CustomGalleryActivity.class,
                new Intent(caller, CustomGalleryActivity.class).setAction(Action.ACTION_PICK)).setup().get();
        idleUntil(() -> single.findViewById(R.id.gridGallery) != null
                && ((GridView) single.findViewById(R.id.gridGallery)).getChildCount() == 1);
        // Single pick hides the bottom container.
        assertEquals(View.GONE, single.findViewById(R.id.llBottomContainer).getVisibility());
        // One tap ends a single pick and returns the copy's path under single_path.
        pick(single.findViewById(R.id.gridGallery), 0);
        idleUntil(single::isFinishing);
        assertEquals(copyOf(only), shadowOf(single).getResultIntent().getStringExtra("single_path"));
        assertEquals(only.length(), new File(copyOf(only)).length());
    }

    @Test
    public void multiplePickRefusesAnEleventhPictureButStillLetsOneGo() throws Exception {
        // Eleven pictures, one more than the selection limit.
        for (int i = 0; i < 11; i++)
            picture("DCIM/Many/" + i + ".png");
        CustomGalleryActivity gallery = openGallery(11);
        GridView grid = gallery.findViewById(R.id.gridGallery);
        GalleryAdapter adapter = (GalleryAdapter) grid.getAdapter();
        // All eleven are tapped, but the eleventh is refused: ten stay selected, item 10 stays
        // unmarked, and a toast states the limit.
        for (int i = 0; i < 11; i++)
            pick(grid, i);
        assertEquals(10, adapter.getSelected().size());
        assertFalse(adapter.getItem(10).isSeleted);
        assertEquals("一次最多只能选10张照片", ShadowToast.getTextOfLatestToast());

        // At the limit, a picked picture can still be unpicked, leaving nine.
        pick(grid, 9);
        assertEquals(9, adapter.getSelected().size());
    }

    @Test
    public void recentAlbumHoldsTheNewest21PicturesNewestFirst() throws Exception {
        // Twenty-two pictures, with p1 inserted first and p22 last.
        for (int i = 1; i <= 22; i++)
            picture("DCIM/Camera/p" + i + ".png");
        CustomGalleryActivity gallery = Robolectric.buildActivity(CustomGalleryActivity.class,
                new Intent(caller, CustomGalleryActivity.class).setAction(Action.ACTION_MULTIPLE_PICK)).setup().get();
        // getCount reads the adapter, so the wait does not depend on how many cells are laid out.
        idleUntil(() -> gallery.findViewById(R.id.gridGallery) != null
                && ((GridView) gallery.findViewById(R.id.gridGallery)).getCount() == 21);
        GalleryAdapter recent = (GalleryAdapter) ((GridView) gallery.findViewById(R.id.gridGallery)).getAdapter();
        // The provider gives rows oldest first, yet the recent album starts with p22 and ends with
        // p2, leaving out p1, the oldest of the 22.
        assertTrue(recent.getItem(0).sdcardPath.endsWith("/p22.png"));
        assertTrue(recent.getItem(20).sdcardPath.endsWith("/p2.png"));
    }

    @Test
    public void picturesOfTheAppsOwnFolderAreRecentButHaveNoFolder() throws Exception {
        // A picture under the app's own SUITCASE_ABSOLUTE_PATH, inserted before the camera one.
        File own = new File(Constants.Path.SUITCASE_ABSOLUTE_PATH, "own/mine.png");
        picture(own);
        picture("DCIM/Camera/camera.png");
        CustomGalleryActivity gallery = openGallery(2);
        GalleryAdapter recent = (GalleryAdapter) ((GridView) gallery.findViewById(R.id.gridGallery)).getAdapter();
        // Being older, it comes second in the recent album.
        assertEquals(own.getAbsolutePath(), recent.getItem(1).sdcardPath);

        gallery.suitcase_title_right_action.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView folders = gallery.findViewById(R.id.gallery_folder_listview);
        // Only recent and Camera appear: the app's own folder gets no row.
        assertEquals(2, folders.getAdapter().getCount());
        assertEquals("Camera", ((TextView) folders.getChildAt(1).findViewById(R.id.gallery_folder_name)).getText().toString());
    }

    @Test
    public void getimageGivesEachSmallPictureItsOwnCopyAndKeepsOneAlreadyInThePictureFolder() throws Exception {
        // A path with no file behind it gives null.
        assertNull(ImageUtil.getimage(new File(Environment.getExternalStorageDirectory(), "missing.png").getPath()));

        File source = picture("DCIM/Camera/small.png");
        // A small picture is copied whole to its path-named copy.
        String copy = ImageUtil.getimage(source.getPath());
        assertEquals(copyOf(source), copy);
        assertEquals(source.length(), new File(copy).length());

        // a picture of the same name elsewhere gets its own copy
        File sameName = new File(Environment.getExternalStorageDirectory(), "Pictures/small.png");
        sameName.getParentFile().mkdirs();
        // At 80 by 80, this file has a different size from the 40 by 30 one, so matching lengths
        // tie each copy to its own source.
        ImageIO.write(new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB), "png", sameName);
        String otherCopy = ImageUtil.getimage(sameName.getPath());
        assertEquals(copyOf(sameName), otherCopy);
        assertTrue(source.length() != sameName.length());
        assertEquals(sameName.length(), new File(otherCopy).length());
        // Asking again for the first source returns the same path, still holding the first
        // source's size, so the same-named picture did not overwrite it.
        assertEquals(copy, ImageUtil.getimage(source.getPath()));
        assertEquals(source.length(), new File(copy).length());

        File inFolder = new File(Constants.Path.SUITCASE_PIC_PATH, "own.png");
        ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", inFolder);
        // A picture already inside SUITCASE_PIC_PATH comes back under its own path.
        assertEquals(inFolder.getPath(), ImageUtil.getimage(inFolder.getPath()));
    }
}
