/*
 * Shows a screen with two actions. An image button opens a fixed web address in a Custom Tab
 * tinted with purple_200 through MainActivity.openCustomTab. The videoReady button starts
 * MatchingCall, and finishing right after that start keeps this screen off the back stack.
 */
package com.obnotro.videocallwithstrangers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

public class Searching extends AppCompatActivity {
    String url="https://offers.example/";
    public static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searching);

        getSupportActionBar().hide();

        ImageButton im=findViewById(R.id.ib);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
                // ContextCompat.getColor resolves the color resource into the int the toolbar tint
                // needs.
                customTabsIntent.setToolbarColor(ContextCompat.getColor(Searching.this, R.color.purple_200));
                MainActivity.openCustomTab(Searching.this, customTabsIntent.build(), Uri.parse(url));
            }
        });
        Button vRdy=findViewById(R.id.videoReady);
        vRdy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Inittask();
            }
        });

    }
    /**
     * Called only from the videoReady button's click listener.
     */
    private void Inittask(){
            startActivity(new Intent(Searching.this,MatchingCall.class));
            finish();
    }
}
