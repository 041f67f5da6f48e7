/*
 * Supplies the menu ViewPager with fragment pages. The page count is taken as given rather than
 * derived from the image list. Each requested position gets a fresh MenuItemFragment built from
 * the whole list, its position and the source mode, with the shared listener attached.
 */
package jp.selrerex.businesschat.views.menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MenuPagerAdapter extends FragmentStatePagerAdapter {
    private int count;
    private ImageSelectListener listener;
    /**
     * The constructor replaces this empty list, with null in camera-only mode.
     */
    private List<String> imagesList = new ArrayList<>();
    private ImageSourceMode mode;

    public MenuPagerAdapter(FragmentManager fm, int count, List<String> imagesList
            , ImageSelectListener listener, ImageSourceMode mode) {
        super(fm);

        this.imagesList = imagesList;
        this.count = count;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        MenuItemFragment f = MenuItemFragment.newInstance(imagesList, position, mode);
        f.setListener(listener);
        return f;
    }

    enum ImageSourceMode{CAMERA_ONLY, GALLERY_ONLY, CAMERA_AND_GALLERY}
}
