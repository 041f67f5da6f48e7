/*
 * Opens the map app at the coordinates passed in the launching intent, then closes itself at once,
 * whether or not that worked.
 */
package jp.selrerex.businesschat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Hands a shared location ("latitude", "longitude") to the device's map app. */
public class LocationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Absent extras read as 0.
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        try {
            // With no app to handle the geo link, the error is swallowed and the screen still
            // finishes.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude)));
        } catch (ActivityNotFoundException ignored) {
        }
        finish();
    }
}
