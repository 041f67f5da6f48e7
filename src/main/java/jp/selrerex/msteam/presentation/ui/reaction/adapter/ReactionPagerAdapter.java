/*
 * Supplies one MSTReactionPageFragment per header chip, using the same count rule as
 * ReactionHeaderAdapter. Page 0 holds every user from all reaction lists, and page n holds the
 * users of the n-th reaction type, so page positions line up with the header chip positions.
 */
package jp.selrerex.msteam.presentation.ui.reaction.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.MSTReactionPageFragment;
import jp.selrerex.msteam.repository.ChatUser;

public class ReactionPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * A LinkedHashMap keeps insertion order, and getItem relies on that order to map positions to
     * reaction types.
     */
    private final LinkedHashMap<String, List<ChatUser>> mapReactions;
    private final String providerNo;

    public ReactionPagerAdapter(FragmentManager fm, String providerNo, LinkedHashMap<String, List<ChatUser>> mapReactions) {
        // Behavior 1: only the current fragment is resumed
        super(fm, 1);
        this.providerNo = providerNo;
        this.mapReactions = mapReactions;
    }

    @Override
    public int getCount() {
        if (this.mapReactions == null) {
            return 0;
        } else {

            // With one reaction type there is no separate "all" page, and page 0 shows that single
            // type's users through the merge branch.
            if (this.mapReactions.size() == 1) {
                return 1;
            }
            return this.mapReactions.size() + 1;

        }
    }

    @Override
    public Fragment getItem(int position) {
        // A new list is built for each page, so the fragment never receives the map's own lists,
        // although the ChatUser objects are shared.
        List<ChatUser> items = new ArrayList<>();
        if (position == 0) {
            // add all
            ArrayList<List<ChatUser>> temp = new ArrayList<>(mapReactions.values());
            for (List<ChatUser> reactions : temp) {
                items.addAll(reactions);
            }
        } else {
            // Page 2 reads the second entry of the map, in insertion order.
            items.addAll(
                    new ArrayList<>(mapReactions.values()).get(position - 1));
        }

        return MSTReactionPageFragment.newInstance(providerNo, items);
    }
}
