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

/**
 * Entry screen that either opens the external page in a custom tab or moves on to the matching
 * screen.
 */
public class Searching extends AppCompatActivity {

    String url="https://341.win.qureka.com/";
    public static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searching);
        getSupportActionBar().hide();

        ImageButton ib=findViewById(R.id.ib);

        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                // The tab toolbar takes the app's purple_200 colour so it matches the app theme.
                builder.setToolbarColor(ContextCompat.getColor(Searching.this,R.color.purple_200));
                // Delegates launching to MainActivity so all custom tabs are opened through one
                // place.
                MainActivity.openCustomTab(Searching.this,builder.build(), Uri.parse(url));
            }
        });


        final Button videoReady=findViewById(R.id.videoReady);
        videoReady.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Inittask();

            }
        });


    }

    private void Inittask() {

        Intent intent=new Intent(Searching.this,MatchingCall.class);
        startActivity(intent);
        // Finishing here removes this screen from the back stack, so Back from the matching screen
        // does not return to it.
        Searching.this.finish();
    }

}
