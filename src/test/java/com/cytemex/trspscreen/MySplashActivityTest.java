/*
 * Drives MySplashActivity through its launch paths using the same hourglass preferences the app
 * reads. It covers the first launch's terms dialog, agreement and permission request, declining, a
 * later launch that skips the dialog, and the ad countdown. Each test starts the activity with the
 * launcher intent, and nextStarted consumes each started intent, so a check sees only what started
 * since the last one.
 */
package com.cytemex.trspscreen;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cytemex.trspscreen.utils.SPUtil;
import com.cytemex.trspscreen.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MySplashActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private MySplashActivity launch() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MySplashActivity.class, intent).setup().get();
    }

    /**
     * Prepares a returning user: terms agreed, the splash slot's last fetch time set as given, and
     * both permissions granted.
     */
    private void agreeAndGrant(long lastSplashFetch) {
        new SPUtil(context, "hourglass").setIsAgreePrivacy(true);
        new SPUtil(context, "hourglass").putLong("splash", lastSplashFetch);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, CAMERA);
    }

    private static String nextStarted(MySplashActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstLaunchAgreeAsksPermissionsThenFallsBackToMainActivity() {
        MySplashActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("服务条款和隐私政策提示", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        // The positive button must both close the dialog and store the agreement in the hourglass
        // preferences.
        dialog.findViewById(R.id.btn_pos).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(new SPUtil(context, "hourglass").isAgreePrivacy());

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ_PHONE_STATE, CAMERA}, request.requestedPermissions);
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        // The grant results are PERMISSION_DENIED (-1) for READ_PHONE_STATE and PERMISSION_GRANTED
        // (0) for CAMERA, so the flow has to carry on with one permission refused.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, 0});
        // The fetch and its five retries all answer no ad; none leaves the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted(activity));
        // MainActivity starts only after four more seconds of main-looper time, and the splash is
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineFinishes() {
        MySplashActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchSkipsDialogAndAdFreeWindowOpensMainAtOnce() {
        // The last fetch is one millisecond past AD_FREE_PERIOD (1,800,000 ms), so
        // isDuringSpecificTime returns false and records the current time, and the first launch
        // runs the ad step.
        agreeAndGrant(System.currentTimeMillis() - Utils.AD_FREE_PERIOD - 1);
        MySplashActivity activity = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted(activity)); // outside the window: the ad step, which starts a new window

        // Launched again within the window just recorded, now - lastFetch is under the period, so
        // MainActivity starts at once.
        activity = launch();
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void adTickCountsDownAndJumpsInLastTwoSeconds() {
        // A last fetch of 0 fails the lastFetch > 0 check, so this launch takes the ad step.
        agreeAndGrant(0);
        MySplashActivity activity = launch();
        TextView skipView = (TextView) activity.findViewById(R.id.skip_view);
        // Back is consumed while the splash is counting down.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.onADTick(4600);
        assertEquals("点击跳过 3", skipView.getText().toString());
        assertNull(nextStarted(activity));
        // With 4600 ms left the text shows 3 and nothing starts; with 1500 ms left, within the
        // last two seconds, it shows 0 and MainActivity opens.
        activity.onADTick(1500);
        assertEquals("点击跳过 0", skipView.getText().toString());
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
    }
}
