package com.obnotro.videocallwithstrangers;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;

/**
 * Ringing screen shown before the video call; it plays a tone, checks connectivity, then hands off
 * to VideoCallActivity after a fixed delay.
 */
public class MatchingCall extends AppCompatActivity {
    ImageView switchcamera,closebutton,videoimage,mice;

    /**
     * Tap counters; only their parity matters, even meaning front camera and microphone on.
     */
    int switchc=0,micec=0;

    CameraView camera;
    String status;
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching_call);

        getSupportActionBar().hide();

        mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.tring);
        mediaPlayer.start();

        status=getConnectivityStatusString(MatchingCall.this);

        // Null only when a network is active but is neither Wi-Fi nor mobile; with no network the
        // method returns a message, so the hand-off below still runs.
        if (status==null){
            Toast.makeText(MatchingCall.this,"Check Your Internet Connection",Toast.LENGTH_LONG).show();
        }else {

            Toast.makeText(MatchingCall.this,status+" Detected",Toast.LENGTH_LONG).show();

            // move on to the call screen after the ringing delay
            final Handler handler = new Handler();
            // Fires 8000 ms after creation; closing the screen earlier does not cancel it, so the
            // call screen can still open.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent=new Intent(MatchingCall.this,VideoCallActivity.class);
                    MatchingCall.this.startActivity(intent);
                    // Stops the ringing tone before this screen finishes.
                    mediaPlayer.stop();
                    MatchingCall.this.finish();
                }
            }, 8000);

        }

        camera=findViewById(R.id.camera);


        switchcamera=findViewById(R.id.switchcamera);
        mice=findViewById(R.id.mice);
        closebutton=findViewById(R.id.closebutton);
        videoimage=findViewById(R.id.videoimage);

        closebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchingCall.this.finish();
                mediaPlayer.stop();
            }
        });

        switchcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchc++;
                // The first tap makes the count 1, so it switches to the back camera.
                if (switchc%2==0){
                    camera.setFacing(Facing.FRONT);
                }else {
                    camera.setFacing(Facing.BACK);
                }

            }
        });

        mice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                micec++;
                // Odd counts mean muted, and the icon is swapped to match the audio state.
                if (micec%2!=0){
                    camera.setAudio(Audio.OFF);
                    mice.setImageResource(R.drawable.mice1);
                }else {
                    camera.setAudio(Audio.ON);
                    mice.setImageResource(R.drawable.mice);
                }
            }
        });

        videoimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the preview between open and closed without touching the lifecycle
                // hooks.
                if (camera.isOpened()){
                    camera.close();
                }else {
                    camera.open();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened on every resume and closed on every pause, so it is released while
        // the screen is in the background.
        camera.open();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        camera.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        camera.close();
    }

    /**
     * Also overwrites the status field. Returns "No Internet is Available" when there is no active
     * network, and null for active networks that are neither Wi-Fi nor mobile.
     */
    public String getConnectivityStatusString(Context context) {
        status=null;
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info= cm.getActiveNetworkInfo();
        if (info!=null){
            if (info.getType()==ConnectivityManager.TYPE_WIFI){
                status="Wifi Enabled";
            } else if (info.getType()==ConnectivityManager.TYPE_MOBILE){
                status="Mobile Data Enabled";

            }
        }else {
            status="No Internet is Available";

        }

        return status;
    }
}
