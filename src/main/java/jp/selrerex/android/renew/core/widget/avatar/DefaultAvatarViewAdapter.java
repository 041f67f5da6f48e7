/*
 * Fills a group avatar with percent-sized children pinned to the parent's edges, using
 * ConstraintLayout parameters. generateChildView clears the parent, caps the list, asks the
 * overridable onCreateChildView for each view, and places it by its index and the total count.
 */
package jp.selrerex.android.renew.core.widget.avatar;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

/**
 * Lays out up to four avatars: one fills the circle, two split it in halves, three or four in quarters.
 */
public class DefaultAvatarViewAdapter implements AvatarViewAdapter {
    private static final int MAX_CHILDREN = 4;

    @Override
    public void generateChildView(GroupAvatarLayout parent, List<IAvatar> avatars) {
        // Clearing first lets the adapter run again on the same layout when the avatars change.
        parent.removeAllViews();
        // Avatars past the fourth are ignored.
        int count = Math.min(avatars.size(), MAX_CHILDREN);
        for (int i = 0; i < count; i++) {
            View child = onCreateChildView(parent, i, avatars.get(i));
            // A BLANK avatar leaves its slot empty but still counts, so the others keep their
            // positions.
            if (child == null) continue;
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, 0);
            // With three avatars, index 0 takes the full-height left half and 1 and 2 stack on the
            // right. With four, even indexes go left, and 0 and 1 sit on top.
            boolean left = count == 1 || (count == 3 ? i == 0 : i % 2 == 0);
            boolean top = count <= 2 || i < 2;
            lp.matchConstraintPercentWidth = count == 1 ? 1f : 0.5f;
            lp.matchConstraintPercentHeight = count <= 2 || (count == 3 && i == 0) ? 1f : 0.5f;
            lp.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT;
            lp.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT;
            if (left) lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID; else lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            if (top) lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID; else lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            parent.addView(child, lp);
        }
        parent.invalidate();
    }

    /**
     * @return the view of one avatar: a label for TEXT, an image with a label fallback for IMAGE, null for BLANK
     */
    protected View onCreateChildView(GroupAvatarLayout parent, int viewIndex, IAvatar avatar) {
        if (avatar.getContentType() == IAvatar.ContentType.BLANK) {
            return null;
        }
        FallbackLabelImageView view = new FallbackLabelImageView(parent.getContext());
        view.setContent(avatar.getLabelContent());
        view.setLabelBackgroundColor(avatar.getBackgroundColor());
        // TEXT avatars are marked as failed up front, so the label shows instead of an image.
        view.setImageLoadFailed(avatar.getContentType() == IAvatar.ContentType.TEXT);
        return view;
    }
}
