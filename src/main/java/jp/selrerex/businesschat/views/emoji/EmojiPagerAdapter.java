/*
 * Supplies a ViewPager with one EmojiFragment per page, each built from the shared holder and
 * wired to the same emoji listener and an internal sticker click listener. instantiateItem records
 * the tag the FragmentManager gives each page's fragment, keyed by position, and getFragment uses
 * that tag to find the live fragment again. When a sticker is clicked, the internal listener walks
 * the other positions and asks each fragment it finds to reset its sticker size. clearSession
 * removes EmojiFragments from the manager and forgets the tags, so getFragment returns null until
 * pages are instantiated again.
 */
package jp.selrerex.businesschat.views.emoji;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.businesschat.models.EmojiHolder;

public class EmojiPagerAdapter extends FragmentPagerAdapter {

    /**
     * Used both for tag lookups in getFragment and for bulk removal in clearAllFragment.
     */
    private FragmentManager fragmentManager;
    /**
     * Filled only by instantiateItem, so a position not yet instantiated has no tag and
     * getFragment returns null for it.
     */
    private SparseArray<String> fragmentTags;
    private OnEmojiListener listener;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Serves both as the page count for getCount and as the bound of the reset loop in the sticker
     * listener.
     */
    private int numberOfFragment;
    private EmojiHolder holder;

    /**
     * When skipFragmentCreation is true, fragmentList stays empty.
     */
    public EmojiPagerAdapter(FragmentManager fm, int numberOfFragment, EmojiHolder holder, OnEmojiListener listener, boolean skipFragmentCreation) {
        super(fm);
        fragmentManager = fm;
        fragmentTags = new SparseArray<>();
        this.listener = listener;
        this.numberOfFragment = numberOfFragment;
        this.holder = holder;
        if (!skipFragmentCreation) {
            for (int i = 0; i < this.numberOfFragment; i++) {
                final EmojiFragment fragment = EmojiFragment.newInstance(this.holder, i);
                fragment.setListener(listener);
                fragment.setStickerClickedListener(stickerOnClickedListener);
                fragmentList.add(fragment);
            }
        }
    }

    private void clearAllFragment() {

        if (fragmentManager == null) {
            return;
        }

        final List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return;
        }

        // One transaction removes every EmojiFragment the manager holds; commitAllowingStateLoss
        // lets this run even after the host state was saved, though the removal may then be lost
        // on restore.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment f : fragments) {
            if (f instanceof EmojiFragment) {
                transaction.remove(f);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private void clearAllTag() {

        if (fragmentTags == null) {
            return;
        }

        fragmentTags.clear();
    }

    public void clearSession() {
        clearAllFragment();
        clearAllTag();
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        try {
            final FragmentManager f = ((Fragment) object).getFragmentManager();
            if (f == null) {
                return;
            }

            // The fragment is removed rather than detached, so the superclass cannot find it by
            // tag later and will call getItem for a fresh one; commit throws if state was already
            // saved, which the catch block absorbs along with a failed cast.
            final FragmentTransaction transaction = f.beginTransaction();
            transaction.remove((Fragment) object);
            transaction.commit();
        } catch (Exception ex) {
            PerfTimer.debug("%sEmojiPageAdapter: null error detected");
        }
    }

    @Override
    public int getCount() {
        return numberOfFragment;
    }

    public Fragment getFragment(int position) {
        String tag = fragmentTags.get(position);
        if (tag == null) return null;
        return fragmentManager.findFragmentByTag(tag);
    }

    @Override
    public Fragment getItem(final int position) {
        // The superclass calls this only when no fragment is found under the position's tag; the
        // listeners match those set in the constructor.
        final EmojiFragment f = EmojiFragment.newInstance(holder, position);
        f.setListener(listener);
        f.setStickerClickedListener(stickerOnClickedListener);
        return f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns either the fragment found under this position's tag or a new one
        // from getItem.
        Object item = super.instantiateItem(container, position);

        if (item instanceof Fragment) {
            Fragment f = (Fragment) item;
            String tag = f.getTag();
            fragmentTags.put(position, tag);
        }
        return item;
    }

    // Resets the sticker size on every page except the one that was clicked.
    private StickerAdapter.StickerClickListener stickerOnClickedListener = new StickerAdapter.StickerClickListener() {
        @Override
        public void onClickedListener(int index) {

            // index is compared against page positions, so it must be a page position.
            for (int i = 0; i < numberOfFragment; i++) {
                if (i != index) {
                    Fragment f = getFragment(i);
                    if (f instanceof EmojiFragment) {
                        ((EmojiFragment) f).resetSizeForSticker();
                    }
                }
            }
        }
    };
}
