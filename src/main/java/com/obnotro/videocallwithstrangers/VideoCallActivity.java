/*
 * Shows a camera preview with the same controls as MatchingCall (switch facing, mute audio, open
 * or close the preview, close the screen) while a VideoView plays one bundled video chosen at
 * random. The choice is made once per onCreate, so a recreated screen may play a different video.
 * The camera is opened in onResume, closed in onPause and destroyed in onDestroy; the close button
 * only finishes the activity.
 */
package com.obnotro.videocallwithstrangers;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;

public class VideoCallActivity extends AppCompatActivity {
    CameraView camera;
    ImageView switchcamera,mice,closebutton,videoimage;

    /**
     * Click counters; odd counts mean back camera and muted audio, even counts mean front camera
     * and audio on.
     */
    int switchc=0,micec=0;
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);
        camera=findViewById(R.id.camera);
        switchcamera=findViewById(R.id.switchcamera);
        mice=findViewById(R.id.mice);
        closebutton=findViewById(R.id.closebutton);
        videoimage=findViewById(R.id.videoimage);
        closebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        switchcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trace: 0 becomes 1 on the first press, which is odd, so the back camera; the
                // second press gives 2 and the front camera.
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
                // The first press makes micec 1, so audio turns off and the icon switches; the
                // second press turns audio back on.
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
                // Toggles on the preview's current state, so repeated presses alternate between
                // closing and reopening it.
                if(camera.isOpened()){
                    camera.close();
                }else {
                    camera.open();
                }
            }
        });
       getSupportActionBar().hide();
           videoView= findViewById(R.id.videoview);
           // Pick one of the bundled raw videos at random (1..11).
           int num=(int)Math.floor(Math.random()* (11 -1 +1) + 1);
           if(num==1){
               // An android.resource URI made of the package name and a numeric resource id
               // addresses a bundled raw file.
               videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131755009"));
           }
         if(num==2){
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131755012"));
        }
            if(num==3) {
                videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131755013"));
            }
           if(num==4) {
               videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131755014"));
           }
                if(num==5){
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131755015"));
                }
               if(num==6){
                   videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131755016"));
               }
              if(num==7){
                  videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131755017"));
              }
             if(num==8)
             {
                 videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131755018"));
             }
           if(num==9) {
               videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131755019"));
           }
           if(num==10){
               videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131755010"));
           }
           if(num==11){
               videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131755011"));
           }
           // Every value from 1 to 11 matches one branch, so a URI is always set before playback
           // starts.
           videoView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
}
