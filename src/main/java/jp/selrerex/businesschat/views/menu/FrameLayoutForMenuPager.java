/*
 * Hosts a ViewPager of image-picking pages inside a frame. Each constructor inflates the pager
 * layout. setViews later reads the chat feature config to choose a camera/gallery mode, loads
 * gallery image paths when they are needed, works out a page count and installs a
 * MenuPagerAdapter. setViews needs a context that is both an Activity and a BaseActivity.
 */
package jp.selrerex.businesschat.views.menu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.Collections;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.core.app.R;
import jp.selrerex.common.data.config.BusinessChatFeatures;

public class FrameLayoutForMenuPager extends FrameLayout {

    /**
     * Set by createView, so it is filled once any constructor returns.
     */
    private ViewPager viewPager;
    /**
     * Kept from createView; setViews casts it to Activity and BaseActivity, so it must be both or
     * a ClassCastException follows.
     */
    private Context context;

    private static final List<String> REQUIRED_PERMISSIONS = Collections.singletonList("android.permission.READ_EXTERNAL_STORAGE");

    /**
     * Returns the same unmodifiable one-item list on every call.
     */
    public static List<String> permissions() {
        return REQUIRED_PERMISSIONS;
    }

    public FrameLayoutForMenuPager(Context context) {
        super(context);
        createView(context);
    }

    public FrameLayoutForMenuPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public FrameLayoutForMenuPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    /**
     * Leaves the pager with no pages until setViews installs a new adapter.
     */
    public void clearAdapters() {
        viewPager.setAdapter(null);
    }

    public void createView(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot false returns the inflated root itself, which addView below
        // then attaches once.
        ViewGroup v = (ViewGroup)inflater.inflate(R.layout.layout_frame_for_menu_pager, this, false);
        viewPager = v.findViewById(R.id.viewPagerMenu);

        addView(v);
    }

    public void setViews(ImageSelectListener listener){

        // Stays 1 in camera-only mode, where no gallery paths are loaded and the list passed on
        // stays null.
        int pages =1;
        List<String> imagesPathList = null;
        MenuPagerAdapter.ImageSourceMode mode;

        // Each page shows four images
        BusinessChatFeatures features = BusinessChatManager.INSTANCE.getBusinessChatConfig();
        if (features !=null){
            if (features.isImageSendFromLocalDisable())
            {
                mode = MenuPagerAdapter.ImageSourceMode.CAMERA_ONLY;
            }
            else{
                if (features.isImageShootAndSendDisable()){
                    mode = MenuPagerAdapter.ImageSourceMode.GALLERY_ONLY;
                    imagesPathList = SessionUtils.getAllShownImagesPath((Activity)context);
                    // Rounds up: 9 images give (9+3)/4 = 3 pages, and 0 images give 0 pages.
                    pages = (imagesPathList.size()+4-1)/4;
                }
                else{
                    mode = MenuPagerAdapter.ImageSourceMode.CAMERA_AND_GALLERY;
                    imagesPathList = SessionUtils.getAllShownImagesPath((Activity)context);
                    // Always adds a page beyond the full ones: 8 images give 8/4+1 = 3 pages, 7
                    // give 2, and 0 give 1.
                    pages = imagesPathList.size()/4+1;
                }
            }
        }
        else{
            // With no config, both sources are offered and the count is worked out as in the
            // matching branch above.
            mode = MenuPagerAdapter.ImageSourceMode.CAMERA_AND_GALLERY;
            imagesPathList = SessionUtils.getAllShownImagesPath((Activity)context);
            pages = imagesPathList.size()/4+1;
        }

        // The adapter takes the count as given and passes the list and mode on to each page it
        // builds.
        MenuPagerAdapter menuPager = new MenuPagerAdapter(
                ((BaseActivity)context).getSupportFragmentManager(),
                pages, imagesPathList, listener
                , mode);
        viewPager.setAdapter(menuPager);
    }
}
