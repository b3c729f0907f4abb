/*
 * Rings with a bundled sound while it checks the active network. If Wi-Fi or mobile data is found,
 * it opens VideoCallActivity after an eight-second delay, stopping the sound and finishing itself.
 * Meanwhile it shows a camera preview whose buttons switch facing, mute audio and open or close
 * the preview. The shared status field is set by getConnectivityStatusString and read in onCreate
 * to choose between the warning and the delayed start. The camera follows the lifecycle: opened in
 * onResume, closed in onPause and destroyed in onDestroy, where the pending start is also
 * cancelled and the player released.
 */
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

public class MatchingCall extends AppCompatActivity {
    MediaPlayer mediaPlayer;
    String status;
    CameraView camera;
    ImageView switchcamera,mice,closebutton,videoimage;

    /**
     * Click counters whose parity selects the state; starting from 0, the first press makes them
     * odd.
     */
    int switchc=0,micec=0;
    final Handler handler=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching_call);

        getSupportActionBar().hide();
        mediaPlayer= MediaPlayer.create(getApplicationContext(),R.raw.tring);
        mediaPlayer.start();

        status=getConnectivityStatusString(MatchingCall.this);
        // The result is null for an active network that is neither Wi-Fi nor mobile. With no
        // network at all the method returns its no-internet message; both ask to check the connection.
        if(status==null||status.equals("No Internet is Available"))
        {
            Toast.makeText(MatchingCall.this,"Check Your Internet Connection",Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(MatchingCall.this, status + " Detected", Toast.LENGTH_LONG).show();

            // Posted through the shared handler field rather than a local one, so that onDestroy
            // can clear it.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    /* Move on to the video call screen after the ringing delay. */
                    Intent mainIntent = new Intent(MatchingCall.this, VideoCallActivity.class);
                    startActivity(mainIntent);
                    mediaPlayer.stop();
                    finish();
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
            public void onClick(View view) {
                finish();
                mediaPlayer.stop();
            }
        });
        switchcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trace: the first press gives 1, which is odd, so the back camera; the second
                // gives 2, even, so the front camera again.
                switchc=switchc+1;
                if(switchc %2==0)
                    camera.setFacing(Facing.FRONT);
                else
                    camera.setFacing(Facing.BACK);
            }
        });
        mice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                micec=micec+1;
                // The first press gives 1, which is odd, so audio turns off and the alternate icon
                // shows; the next press restores both.
                if(micec %2!= 0){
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
            public void onClick(View view) {
                if(camera.isOpened()){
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
        // Opening here and closing in onPause keeps the preview live only while the screen is in
        // the foreground.
        camera.open();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen closed before the ringing delay ends does not open the call screen.
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
        camera.destroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        camera.close();
    }
    /**
     * Returns a message for Wi-Fi, for mobile data or for no active network, and null for any
     * other active network type; it also stores the result in the status field.
     */
    public String getConnectivityStatusString(Context context)
    {
        status=null;
        ConnectivityManager cm= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo= cm.getActiveNetworkInfo();
        if(networkInfo!=null){
            if(networkInfo.getType()== ConnectivityManager.TYPE_WIFI){
                status="Wifi Enabled";
                return status;
            }
            else if(networkInfo.getType()==ConnectivityManager.TYPE_MOBILE){
                status="Mobile Data Enabled";
                return status;
            }
        }
        else {
            status = "No Internet is Available";
            return status;
        }
        // Reached only when an active network is neither Wi-Fi nor mobile, so status is still null
        // here.
        return status;
    }
}
