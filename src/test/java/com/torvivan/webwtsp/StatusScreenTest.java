/*
 * Drives the status screen in Robolectric, with real JPEG files written into today's status folder
 * and into the saved folder. The helpers open the activity, find the grid of the pager's current
 * tab, switch tabs through the tab layout and send raw touches. Each test then checks the cells,
 * the dialogs and the files on disk. A cell counts as selected only if its photo is dimmed and its
 * checkbox shows, and a save is checked by the copied file's size.
 */
package com.torvivan.webwtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvivan.webwtsp.Utils.AppUtils;
import com.torvivan.webwtsp.activity.StatusActivity;
import com.torvivan.webwtsp.dialog.ImagePreviewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Jobs 15 to 17: the status tabs, the preview, the selection and saving it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatusScreenTest {
    /**
     * This is the same path that StatusFragment lists for tab 0.
     */
    private final File today = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");

    private static void photo(File folder, String name, int width) throws Exception {
        folder.mkdirs();
        // The width varies per call so a test can tell photos apart; the height is fixed at 30 and
        // every photo is solid blue.
        Bitmap bitmap = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static StatusActivity open() {
        StatusActivity activity = Robolectric.setupActivity(StatusActivity.class);
        // setupActivity runs create, start and resume, and idling afterwards lets the pager attach
        // its fragments.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ViewGroup cells(StatusActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // Fragments are looked up by the current tab index, so the fragment manager is expected to
        // hold them in tab order.
        int tab = activity.<ViewPager>findViewById(R.id.container).getCurrentItem();
        return activity.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.photos);
    }

    private static void showTab(StatusActivity activity, int tab) {
        activity.<TabLayout>findViewById(R.id.sliding_tabs).getTabAt(tab).select();
    }

    private static boolean shownSelected(View cell) {
        // A selected cell's photo is expected at alpha 0.2, and an unselected one at 1.
        return cell.findViewById(R.id.iv_photo).getAlpha() == 0.2f
                && cell.findViewById(R.id.checkbox).getVisibility() == View.VISIBLE;
    }

    private static void touch(View cell, int action, long downTime) {
        // Down and up share the same downTime so they form one gesture, and the point (10,10)
        // falls inside the cell.
        cell.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    @Test
    public void tabsListTodaysAndSavedPhotos() throws Exception {
        photo(today, "a.jpg", 40);
        photo(today, "b.jpg", 40);
        photo(today, "c.jpg", 40);
        photo(new File(AppUtils.getStatusesFolder()), "old.jpg", 40);
        StatusActivity activity = open();
        // Three photos in today's folder give three cells; the one photo in the saved folder shows
        // only on tab 1.
        assertEquals(3, cells(activity).getChildCount());
        ImageView image = cells(activity).getChildAt(0).findViewById(R.id.iv_photo);
        // Up to 100 waits of 50 ms each, about five seconds in all, pass before the decoded image
        // is checked.
        for (int wait = 0; wait < 100 && image.getDrawable() == null; wait++) { // the loader decodes off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(image.getDrawable().getIntrinsicWidth() > 0);
        showTab(activity, 1);
        assertEquals(1, cells(activity).getChildCount());
    }

    @Test
    public void emptyOrMissingFoldersGiveEmptyTabs() {
        StatusActivity activity = open();
        // Neither folder exists here, and both tabs are still expected to show zero cells.
        assertEquals(0, cells(activity).getChildCount());
        showTab(activity, 1);
        assertEquals(0, cells(activity).getChildCount());
    }

    @Test
    public void clickPreviewsThePhoto() throws Exception {
        // The 64-pixel width is checked against the dialog's bitmap, which shows that the preview
        // holds the clicked file at full size.
        photo(today, "wide.jpg", 64);
        StatusActivity activity = open();
        cells(activity).getChildAt(0).performClick();
        ImagePreviewDialog preview = (ImagePreviewDialog) ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        // The ImageView is the only child of the dialog's content, because ImagePreviewDialog sets
        // it as the whole content view.
        ImageView image = (ImageView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void longPressSelectsAndSaveCopiesTheSelection() throws Exception {
        photo(today, "a.jpg", 40);
        photo(today, "b.jpg", 40);
        StatusActivity activity = open();
        View cell = cells(activity).getChildAt(1);
        long down = SystemClock.uptimeMillis();
        touch(cell, MotionEvent.ACTION_DOWN, down);
        // Advancing the looper past the long-press timeout, plus 200 ms, fires the pending long
        // press before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        touch(cell, MotionEvent.ACTION_UP, down);
        assertTrue(shownSelected(cells(activity).getChildAt(1)));
        assertTrue(((android.widget.CheckBox) cells(activity).getChildAt(1).findViewById(R.id.checkbox)).isChecked());
        // No preview dialog means the long press selected the photo instead of acting as a tap.
        assertTrue(ShadowDialog.getLatestDialog() == null);

        showTab(activity, 1); // the selection outlasts a look at the other tab
        showTab(activity, 0);
        // Only the second photo is selected, so exactly one file lands in the saved folder.
        activity.findViewById(R.id.save).performClick();
        String[] saved = new File(AppUtils.getStatusesFolder()).list();
        assertEquals(1, saved.length);
        // Equal lengths show that the saved file is a copy of the status photo with the same name.
        assertTrue(new File(today, saved[0]).length() == new File(AppUtils.getStatusesFolder(), saved[0]).length());
        showTab(activity, 1);
        // The saved tab lists its folder again when shown, because selectedCount is back to 0.
        assertEquals(1, cells(activity).getChildCount());
    }

    @Test
    public void clicksToggleWhileAnyIsSelected() throws Exception {
        photo(today, "a.jpg", 40);
        photo(today, "b.jpg", 40);
        StatusActivity activity = open();
        // One long click starts selection; after it, plain clicks toggle the photos instead of
        // previewing them.
        cells(activity).getChildAt(0).performLongClick();
        cells(activity).getChildAt(1).performClick();
        assertTrue(shownSelected(cells(activity).getChildAt(0)) && shownSelected(cells(activity).getChildAt(1)));
        // Clicking both photos again clears both: the first returns to alpha 1 and the second
        // hides its checkbox.
        cells(activity).getChildAt(0).performClick();
        cells(activity).getChildAt(1).performClick();
        assertEquals(1f, cells(activity).getChildAt(0).findViewById(R.id.iv_photo).getAlpha(), 0f);
        assertEquals(View.GONE, cells(activity).getChildAt(1).findViewById(R.id.checkbox).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }
}
