/*
 * Checks that dianjiActivity's surface drives the camera. Calling the surface's own callback by
 * hand starts a preview on that holder, and destroying the surface releases the camera.
 */
package com.cytemex.trspscreen;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DianjiActivityTest {

    @Test
    public void previewRunsWhileTheSurfaceExists() {
        dianjiActivity activity = Robolectric.buildActivity(dianjiActivity.class).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The test takes the content's first child to be the SurfaceView and reaches its holder
        // through Robolectric's shadow.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) content.getChildAt(0)).getFakeSurfaceHolder();
        SurfaceHolder.Callback callback = holder.getCallbacks().iterator().next();

        callback.surfaceCreated(holder);
        // Read after surfaceCreated and before surfaceDestroyed, because surfaceDestroyed sets the
        // camera field back to null.
        ShadowCamera camera = shadowOf((Camera) ReflectionHelpers.getField(content.getChildAt(0), "camera"));
        assertTrue(camera.isPreviewing());
        assertSame(holder, camera.getPreviewDisplay());
        callback.surfaceDestroyed(holder);
        assertTrue(camera.isReleased());
    }
}
