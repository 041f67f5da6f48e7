/*
 * Builds one page of a picture picker as a square-tile grid from the arguments set by newInstance.
 * onCreateView rebuilds the whole tile list, with the camera tile first unless the mode is
 * GALLERY_ONLY, and lays out only this page's slice. A tap passes the tile's path to the listener;
 * taps are dropped until setListener is called.
 */
package jp.selrerex.businesschat.views.menu;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the picture picker: four tiles, the first of the first page being the camera (unless only the gallery is
 * offered). A tap hands the picture's path to the listener, CAMERA for the camera tile.
 */
public class MenuItemFragment extends Fragment {
    public static final String CAMERA = "";
    private static final int PER_PAGE = 4;
    private ImageSelectListener listener;

    public static MenuItemFragment newInstance(List<String> images, int position, MenuPagerAdapter.ImageSourceMode mode) {
        MenuItemFragment f = new MenuItemFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList because the Bundle needs one; null becomes an empty list so
        // onCreateView can add it without a check.
        args.putStringArrayList("images", images == null ? new ArrayList<>() : new ArrayList<>(images));
        args.putInt("position", position);
        args.putString("mode", mode.name());
        f.setArguments(args);
        return f;
    }

    public void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> tiles = new ArrayList<>();
        // The camera tile takes index 0 of the whole list, so it appears only on page 0 and shifts
        // every picture one slot later.
        if (!MenuPagerAdapter.ImageSourceMode.GALLERY_ONLY.name().equals(getArguments().getString("mode"))) {
            tiles.add(CAMERA);
        }
        tiles.addAll(getArguments().getStringArrayList("images"));
        int position = getArguments().getInt("position");
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(PER_PAGE);
        int size = getResources().getDisplayMetrics().widthPixels / PER_PAGE;
        // Page p covers indices p*4 to p*4+3, cut at the list's end: with six tiles, page 1 holds
        // indices 4 and 5, and a page beyond the end is empty.
        for (int i = position * PER_PAGE; i < Math.min(tiles.size(), (position + 1) * PER_PAGE); i++) {
            final String path = tiles.get(i);
            ImageView tile = new ImageView(getContext());
            tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (path.equals(CAMERA)) {
                tile.setImageResource(android.R.drawable.ic_menu_camera);
            } else {
                BitmapFactory.Options o = new BitmapFactory.Options();
                // Decodes at one eighth of each side, a sixty-fourth of the pixels; an unreadable
                // file gives null and the tile stays blank.
                o.inSampleSize = 8;
                tile.setImageBitmap(BitmapFactory.decodeFile(path, o));
            }
            tile.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelectImage(path);
                }
            });
            grid.addView(tile, new ViewGroup.LayoutParams(size, size));
        }
        return grid;
    }
}
