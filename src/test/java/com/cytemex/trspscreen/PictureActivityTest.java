/*
 * Exercises PictureActivity's picture grid. Confirming a tapped cell stores its position in
 * WallpaperUtil and in the provider's table, and cancelling changes neither. The bottom banner
 * hides during its ad-free window, leaving early stops banner retries, and edit mode adds delete
 * icons and an add-more cell. The helpers open the activity through its full lifecycle and read
 * the table back through the content resolver.
 */
package com.cytemex.trspscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytemex.trspscreen.gridview_tool.NineGirdImageContainer;
import com.cytemex.trspscreen.gridview_tool.NineGridView;
import com.cytemex.trspscreen.utils.WallpaperUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {

    private static PictureActivity open() {
        return Robolectric.buildActivity(PictureActivity.class).setup().get();
    }

    private static NineGridView grid(PictureActivity activity) {
        return (NineGridView) activity.findViewById(R.id.ninegridview_pic);
    }

    /** cur_pic_pos of every row in the provider's table. */
    private static String rows(PictureActivity activity) {
        // The same authority and path as SelectedPicProvider's table.
        Uri uri = Uri.parse("content://com.longjine.trspscreen/selected_pic_t");
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{"cur_pic_pos"}, null, null, null)) {
            while (cursor.moveToNext()) {
                // Each row adds its value and a ';', so 4; means exactly one row holding 4.
                rows.append(cursor.getInt(0)).append(';');
            }
        }
        return rows.toString();
    }

    /**
     * Taps the cell at position, checks the confirmation dialog's message and presses the given
     * button: btn_pos to accept or btn_neg to cancel.
     */
    private static void tapAndAnswer(PictureActivity activity, int position, int buttonId) {
        grid(activity).getChildAt(position).performClick();
        TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg);
        assertEquals("确定设置该图为动态壁纸背景吗？", msg.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }

    @Test
    public void confirmingAPictureStoresItsPosition() throws InterruptedException {
        PictureActivity activity = open();
        assertEquals("动态壁纸背景选择", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Eighteen cells and no add-more cell, since the grid starts outside edit mode.
        assertEquals(18, grid(activity).getChildCount());
        tapAndAnswer(activity, 4, R.id.btn_pos);
        assertEquals(4, WallpaperUtil.whichLivePic);
        assertEquals("4;", rows(activity));
        assertEquals("设置成功！可前往“主界面 - 动态壁纸”查看。", ShadowToast.getTextOfLatestToast());

        // Glide decodes on its own threads and hands the picture back on the main thread.
        ImageView picture = ((NineGirdImageContainer) grid(activity).getChildAt(4)).getImageView();
        // Polls up to 50 times at 100 ms, about five seconds, idling the main looper on each round
        // so Glide's posted result reaches the view.
        for (int i = 0; i < 50 && picture.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(picture.getDrawable());
    }

    @Test
    public void cancelSecondVisitAndBack() {
        PictureActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pic_bottom_ad_container).getVisibility());
        // Set to a value other than the tapped position, so the check shows that cancelling left
        // it untouched.
        WallpaperUtil.whichLivePic = 2;
        tapAndAnswer(activity, 7, R.id.btn_neg);
        assertEquals(2, WallpaperUtil.whichLivePic);
        // A row holding 0 is present even though nothing was confirmed.
        assertEquals("0;", rows(activity));

        // The second visit falls in the banner's ad-free window and finds the row in place.
        activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.pic_bottom_ad_container).getVisibility());
        assertEquals("0;", rows(activity));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingBeforeTheBannerAnswersStopsItsRetries() {
        // Built without setup(), so the activity is never made visible, and it is torn down before
        // the main looper runs any pending banner callback.
        ActivityController<PictureActivity> controller = Robolectric.buildActivity(PictureActivity.class).create().start().resume();
        controller.get().findViewById(R.id.back).performClick();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // noAdCount must still be 0, showing that no retry ran after destroy.
        assertEquals(0, (int) ReflectionHelpers.getField(controller.get(), "noAdCount"));
    }

    @Test
    public void editModeDeletesCellsAndOffersAddMore() {
        PictureActivity activity = open();
        activity.onCheckedChanged(null, true);
        // Edit mode adds the add-more cell after the 18 pictures.
        assertEquals(19, grid(activity).getChildCount());
        ((NineGirdImageContainer) grid(activity).getChildAt(0)).getDeleteView().performClick();
        // After one deletion the 17 pictures sit at 0 to 16, and the add-more cell, a plain
        // ImageView, moves to 17.
        assertTrue(grid(activity).getChildAt(17) instanceof ImageView);
        activity.onCheckedChanged(null, false);
        // Leaving edit mode drops the add-more cell, and the deleted picture stays gone.
        assertEquals(17, grid(activity).getChildCount());
    }
}
