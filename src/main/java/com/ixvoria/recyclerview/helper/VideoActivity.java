/*
 * Plays the video whose URI arrives in the "video" intent extra, with a MediaController for
 * playback controls. The progress bar is shown once playback is requested and hidden when the
 * player first reports a video size. If the extra is missing, the activity shows a toast and
 * closes itself.
 */
package com.ixvoria.recyclerview.helper;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.smkn1sewon.indopustakaplus.R;

public class VideoActivity extends AppCompatActivity {
    public ProgressBar progressBar=null;
    public VideoView videoView=null;
    /**
     * The placeholder text is always overwritten in onCreate by the extra, which can be null.
     */
    public String videoPath="video path here";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video);
 
        Intent intent = getIntent();
        // getStringExtra returns null when the launching intent has no "video" extra, and that
        // null selects the else branch below.
        videoPath = intent.getStringExtra("video");
 
        if (videoPath != null) {
            videoView = findViewById(R.id.video_view);
            progressBar = findViewById(R.id.progressbar);
 
            Uri vidUri = Uri.parse(videoPath);
            videoView.setVideoURI(vidUri);
 
            MediaController vidControl = new MediaController(this);
            videoView.setMediaController(vidControl);
            videoView.start();
            progressBar.setVisibility(View.VISIBLE);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
 
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
 
                    mediaPlayer.start();
                    // The size callback fires once the decoder knows the frame dimensions, so it
                    // marks the point where there is a picture to show.
                    mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
 
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                       // A later size change repeats these calls, which only hides an already
                       // hidden bar and restarts a playing video.
                       progressBar.setVisibility(View.GONE);
                            mediaPlayer.start();
 
                        }
                    });
                }
            });
 
        } else {
            Toast.makeText(getApplicationContext(),"Streaming tidak ada",Toast.LENGTH_LONG).show();
            // Finishing right away keeps the empty screen from staying on the back stack.
            finish();
        }
    }
}
