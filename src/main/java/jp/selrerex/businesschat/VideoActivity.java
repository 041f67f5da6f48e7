/*
 * Plays one media file in a full-screen VideoView with the platform playback controls, titled by
 * the "file_name" extra.
 */
package jp.selrerex.businesschat;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/** Plays a downloaded video or audio file ("file") with the platform player controls. */
public class VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        setTitle(getIntent().getStringExtra("file_name"));
        String file = getIntent().getStringExtra("file");
        // Without a "file" extra the screen stays empty and no controls are attached.
        if (file != null) {
            videoView.setMediaController(new MediaController(this));
            // The string is parsed as a URI as it stands, and playback starts at once.
            videoView.setVideoURI(Uri.parse(file));
            videoView.start();
        }
    }
}
