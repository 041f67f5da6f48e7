/*
 * Shows the service list as a full-screen menu with no toolbar, reached from the service list sub
 * action button. After the superclass builds its layout, a square close image is added to the top
 * right of its frame layout; tapping it or leaving the screen finishes the activity.
 */
package jp.selrerex.android.renew.core.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.selrerex.android.renew.core.ResourceIds;
import jp.selrerex.android.ui.servicelist.IconTopServiceListActivity;

/**
 * Service list shown as a menu with a close button in the top right corner.
 */
public class ServiceListMenuActivity extends IconTopServiceListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        killToolbar();
        // The close image is this size in both width and height, with the same margin on every
        // side.
        int dimension = getResources().getDimensionPixelOffset(ResourceIds.Dimen.dimen_40);
        int margin = getResources().getDimensionPixelOffset(ResourceIds.Dimen.action_button_margin);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(dimension,dimension);
        frameLayoutParams.setMargins(margin, margin, margin, margin);
        frameLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        ImageView imageView = new ImageView(ServiceListMenuActivity.this);
        imageView.setImageResource(ResourceIds.Drawable2.ic_white_close);
        imageView.setBackgroundColor(getResources().getColor(ResourceIds.Color2.close_service_list_menu));
        imageView.setLayoutParams(frameLayoutParams);
        // This frame layout must exist in the layout set by the superclass, or addView below
        // throws NullPointerException.
        FrameLayout frameLayout = findViewById(ResourceIds.Id.DesktopServiceFrameLayout);
        frameLayout.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void onStop(){
        // Finishing here means the menu does not stay on the back stack once another screen covers
        // it.
        super.onStop();
        finish();
    }
}
