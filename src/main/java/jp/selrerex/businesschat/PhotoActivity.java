/*
 * Shows one image in a bare ImageView scaled to fit the screen. A non-empty local file path is
 * decoded directly; otherwise the image id is handed to the shared avatar loader.
 */
package jp.selrerex.businesschat;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import jp.selrerex.msteam.data.AvatarImageLoader;

/** Shows one image full screen: a downloaded file ("file") or a chat file by id ("image"). */
public class PhotoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        String file = getIntent().getStringExtra("file");
        // A non-empty "file" extra takes priority. BitmapFactory returns null for a file it cannot
        // decode, which leaves the view blank.
        if (!TextUtils.isEmpty(file)) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(file));
        } else {
            // The tag carries the encrypted flag to the loader, and the flag defaults to true when
            // the extra is absent.
            imageView.setTag(getIntent().getBooleanExtra("isEncrypted", true));
            AvatarImageLoader.getInstance().displayImage(imageView, getIntent().getStringExtra("image"), AvatarImageLoader.NO_IMAGE);
        }
    }
}
