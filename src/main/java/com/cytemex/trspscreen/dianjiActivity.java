/*
 * Uses a CustomSurfaceView, built in code with a null attribute set, as the whole content view
 * instead of an XML layout.
 */
package com.cytemex.trspscreen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cytemex.trspscreen.utils.CustomSurfaceView;

public class dianjiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomSurfaceView customSurfaceView = new CustomSurfaceView(this,null);
        setContentView(customSurfaceView);
    }
}
