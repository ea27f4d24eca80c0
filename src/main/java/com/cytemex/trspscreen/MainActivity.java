/*
 * Wires the two buttons of activity_main to the next screens: btn_picture starts PictureActivity
 * and btn_dianji starts dianjiActivity, each through an explicit Intent built on this activity.
 */
package com.cytemex.trspscreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The main screen, opened by MySplashActivity: it leads to the background picker and the
 * transparent screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The lookups must run after setContentView, because before it the ids match no view and
        // findViewById returns null.
        findViewById(R.id.btn_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PictureActivity.class));
            }
        });
        findViewById(R.id.btn_dianji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, dianjiActivity.class));
            }
        });
    }
}
