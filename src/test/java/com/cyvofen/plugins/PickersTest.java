/*
 * Tests the picture-taking path, with an in-memory SQLite provider standing in for the device's
 * media store. Helpers write small one-colour JPEGs to external storage and insert matching rows.
 * The tests call the ImagePicker plugin through a Cordova host and check the Base64 JPEGs it
 * answers for both the camera and the album. They also check that the album screen reads nothing
 * without the storage permission and drops its observer once destroyed. The last test walks from
 * albums to photos to preview and back to the host with the chosen paths. Before each test a fresh
 * provider is registered, and Glide is limited to stream loading.
 */
package com.cyvofen.plugins;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.velnoza.photopicker.layout.TitleView;
import com.velnoza.photopicker.ui.AlbumActivity;
import com.velnoza.photopicker.ui.ImageAlbumActivity;
import com.velnoza.photopicker.ui.PreviewActivity;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.CordovaBrowser;
import com.cyvofen.plugins.IMBridge.IonicUrlConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The image picker plugin (camera or album → Base64) and the photo picker screens. */
public class PickersTest extends AppTest {

    /** The device's media store as the picker reads it: one row per image, the selection inside WHERE ( ). */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so that the inserting helpers and the queries share the one table; it is replaced
         * each time the provider is created.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // `create(null)` gives an in-memory database, so every registration starts with no
            // images.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_id TEXT, bucket_display_name TEXT,"
                    + " _display_name TEXT, _data TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Builds plain SQL from the resolver's arguments, and `projection` must not be null
            // for the join. The selection is wrapped in brackets so that an OR inside it stays
            // grouped, and its `?` placeholders bind to `args`.
            return db.rawQuery("SELECT " + String.join(",", projection) + " FROM images"
                    + (selection == null ? "" : " WHERE (" + selection + ")")
                    + (sort == null ? "" : " ORDER BY " + sort), args);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the content uri with the new row id appended, for example ".../1" for the
            // first row; a failed insert appends -1.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Writes a 40×30 JPEG under DCIM/pick on external storage and returns the file; the same name
     * overwrites the earlier picture.
     */
    public static File photo(String name, int color) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/pick");
        dir.mkdirs();
        File file = new File(dir, name);
        writePhoto(new FileOutputStream(file), color);
        return file;
    }

    public static void writePhoto(OutputStream out, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The caller's stream is closed here once the JPEG is written, at quality 90.
        try (OutputStream o = out) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
    }

    /**
     * Writes the photo and records it in the media store. The bucket id is the bucket name's hash
     * code as text, so every shot in "Camera" falls into one album. `added` is the date the tests
     * order by.
     */
    static String shot(String bucket, String name, int color, long added) throws Exception {
        String path = photo(name, color).getPath();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(bucket.hashCode()));
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Images.Media.DATA, path);
        row.put(MediaStore.Images.Media.DATE_ADDED, added);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return path;
    }

    @Before
    public void mediaStore() {
        // Runs before each test: the provider is rebuilt under the media-store authority, so each
        // test sees only its own rows.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        streamsOnly();
    }

    public static void streamsOnly() {
        // Glide also opens each file as a ParcelFileDescriptor, which Robolectric cannot close on this JDK
        // (java.io is not opened to it); the pictures are read from their streams alone
        Glide.get(RuntimeEnvironment.getApplication()).register(Uri.class, ParcelFileDescriptor.class,
                new ModelLoaderFactory<Uri, ParcelFileDescriptor>() {
                    @Override
                    public ModelLoader<Uri, ParcelFileDescriptor> build(Context context, GenericLoaderFactory factories) {
                        // Every loader built for a Uri-to-descriptor request hands back no
                        // fetcher.
                        return (model, width, height) -> null;
                    }

                    @Override
                    public void teardown() {
                    }
                });
    }

    /**
     * Opens a browser host on the service-provision route and runs it through its full lifecycle.
     */
    static ActivityController<CordovaBrowser> host() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CordovaBrowser.class)
                .putExtra("url", IonicUrlConfig.getServiceProvisionRouter());
        return Robolectric.buildActivity(CordovaBrowser.class, open).setup();
    }

    /**
     * The first two bytes must be the JPEG start-of-image marker, FF D8.
     */
    public static void assertJpeg(Object base64) {
        byte[] bytes = Base64.decode((String) base64, Base64.DEFAULT);
        assertTrue(bytes.length > 2);
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
    }

    @Test
    public void pickerAnswersTheCameraShotOrTheAlbumChoiceInBase64() throws Exception {
        // Advertising a camera and mounted storage makes the plugin offer both choices; item 0 is
        // the camera and item 1 the album.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with its storage in place
        ActivityController<CordovaBrowser> controller = host();
        CordovaBrowser page = controller.get();

        WebPluginsTest.Answers shot = WebPluginsTest.call(page, "ImagePicker", "test", "[]");
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // the camera app writes the shot where the uri points (external-path "external" = the storage's root)
        assertTrue(output.getPath().startsWith("/external/hygea/checkupImage/"));
        // The uri path here is "/external/hygea/checkupImage/…". Dropping its first 10 characters,
        // "/external/", leaves "hygea/checkupImage/…", which is resolved under the storage root.
        writePhoto(new FileOutputStream(new File(Environment.getExternalStorageDirectory(), output.getPath().substring(10))), Color.RED);
        // The result carries no data intent; the plugin reads the shot from the file its uri
        // pointed to.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        JSONArray fromCamera = new JSONArray(shot.answer().getMessage());
        assertEquals(1, fromCamera.length());
        assertJpeg(fromCamera.get(0));

        WebPluginsTest.Answers picked = WebPluginsTest.call(page, "ImagePicker", "test", "[]");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album screen is told which activity class to return the chosen paths to.
        assertEquals(CordovaBrowser.class, album.getSerializableExtra("result"));
        // the photo picker comes back to the page with the chosen paths
        String a = photo("a.jpg", Color.BLUE).getPath();
        String b = photo("b.jpg", Color.GREEN).getPath();
        // The paths arrive at the existing host as a new intent, which is how the picker's last
        // screen sends them back.
        controller.newIntent(new Intent(page, CordovaBrowser.class)
                .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(a, b))));
        PluginResult result = picked.answer();
        // `getStatus` returns an int, so the expected status is compared by its ordinal.
        assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
        JSONArray fromAlbum = new JSONArray(result.getMessage());
        assertEquals(2, fromAlbum.length());
        assertJpeg(fromAlbum.get(0));
        assertJpeg(fromAlbum.get(1));
    }

    @Test
    public void theAlbumsReadTheMediaStoreOnlyWithThePermissionAndStopWatchingItOnceClosed() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Records how many observers watch the images uri beforehand, so the test can check the
        // count returns to this baseline.
        int watching = shadowOf(resolver).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra("result", CordovaBrowser.class);
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class, start).setup();
        // a photo is taken while the storage permission is not given: the media store is not read
        shot("Camera", "c1.jpg", Color.RED, 100);
        // Announces a change to the images uri; after idling, the grid must still be empty because
        // the permission was denied.
        resolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, controller.get().getLayout().getRecyclerview().getAdapter().getItemCount());

        // Once the screen is destroyed, its observer must have been unregistered.
        controller.pause().stop().destroy();
        assertEquals(watching, shadowOf(resolver).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
    }

    /**
     * Depth-first search for the first view of `type`. A non-null `text` also requires an exact
     * text match, casting to `TextView`, so text should only be given for `TextView` types such as
     * `CheckBox`. Returns null when nothing matches.
     */
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void albumsThenPhotosThenPreviewReturnTheChosenPaths() throws Exception {
        // Two shots in "Camera" and one in "Screenshots" make two albums, which is why the grid
        // waits for two cells.
        String first = shot("Camera", "c1.jpg", Color.RED, 100);
        String second = shot("Camera", "c2.jpg", Color.BLUE, 200);
        shot("Screenshots", "s1.jpg", Color.GRAY, 150);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra("result", CordovaBrowser.class);
        AlbumActivity albums = Robolectric.buildActivity(AlbumActivity.class, start).setup().get();
        RecyclerView grid = await(() -> {
            RecyclerView r = find(albums.getWindow().getDecorView(), RecyclerView.class, null);
            return r.getChildCount() == 2 ? r : null;
        });
        View camera = await(() -> find(grid, TextView.class, "Camera"));
        ((View) camera.getParent()).performClick();

        Intent open = nextActivity(albums);
        assertEquals(ImageAlbumActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Camera", open.getStringExtra("album_name"));
        ImageAlbumActivity photos = Robolectric.buildActivity(ImageAlbumActivity.class, open).setup().get();
        RecyclerView cells = await(() -> {
            RecyclerView r = find(photos.getWindow().getDecorView(), RecyclerView.class, null);
            return r.getChildCount() == 2 ? r : null;
        });
        // Cells are ordered newest first: c2 (added 200) comes before c1 (added 100).
        find(cells.getChildAt(0), CheckBox.class, null).performClick(); // the newest: c2
        TitleView title = find(photos.getWindow().getDecorView(), TitleView.class, null);
        // Ticking one photo sets the count in the right button's text to 1 of 2.
        assertEquals("确定(1/2)", title.getRightButton().getText().toString());
        // Tapping the second cell's body, not its checkbox, opens the preview at position 1.
        cells.getChildAt(1).performClick();

        Intent preview = nextActivity(photos);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));
        PreviewActivity pager = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        View root = pager.getWindow().getDecorView();
        TitleView top = find(root, TitleView.class, null);
        // Position 1 is shown one-based, as picture 2 of 2.
        assertEquals("2/2", top.getTitleView().getText().toString());
        // Ticking c1 in the preview raises the count to 2 before the right button confirms the
        // choice.
        find(root, CheckBox.class, "选择").performClick();
        assertEquals("确定(2/2)", top.getRightButton().getText().toString());
        top.getRightButton().performClick();

        Intent back = nextActivity(pager);
        assertEquals(CordovaBrowser.class.getName(), back.getComponent().getClassName());
        // `CLEAR_TOP` returns to the existing host, which receives the paths as a new intent, as
        // in the first test.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // c2's path then c1's, which matches both the order they were ticked in and the grid's
        // order.
        assertEquals(Arrays.asList(second, first), back.getStringArrayListExtra("images"));
    }
}
