/*
 * Resizes the text of tagged TextViews in a view tree, using one of two schemes chosen by the
 * view's tag. Views tagged with the Scalable string get an absolute size from the LargeFont,
 * MediumFont or SmallFont dimension through setScalableViewSize. Views tagged with the
 * ScalableToIncreaseTextViewSize string get a per-size pixel delta added or removed through
 * setTextSizeForTextView and resetTextSizeToTextView. The delta walk tags any untagged TextView
 * itself before adjusting it, while the absolute walk only touches views that are already tagged,
 * for example by addScaleTag. A delta change is relative to the current size, so each increase
 * must be undone by a reset with the same FontSize.
 */
package jp.selrerex.android.ui.util;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.selrerex.android.res.AppResources;

public class TextScaler {
    /**
     * Selects which dimension resource the size helpers read; a null value makes their switch
     * statements throw NullPointerException.
     */
    public enum FontSize {
        SMALL,
        MEDIUM,
        LARGE
    }

    /**
     * Changes the size only of TextViews whose tag equals the ScalableToIncreaseTextViewSize
     * string. If that string resource is missing, nothing changes. The delta is added when increase is
     * true and subtracted when false.
     */
    private static void addTextViewSizeByScale(View view, FontSize fontSize, boolean increase) {
        if (!(view instanceof TextView)) {
            return;
        }
        Resources resources = view.getResources();
        String scalableTag = null;
        if (resources != null) {
            try {
                scalableTag = resources.getString(AppResources.StringRes.ScalableToIncreaseTextViewSize);
            } catch (Resources.NotFoundException e) {
                return;
            }
        }
        // A null Resources leaves scalableTag null, so the view keeps its size; views without a
        // tag or with any other tag also fail this equals check.
        if (scalableTag != null && scalableTag.equals(view.getTag())) {
            TextView textView = (TextView) view;
            // getTextSize and getDimension both return pixels, and COMPLEX_UNIT_PX sets
            // pixels. For example, a 30px view with an 8px delta becomes 38px, and 30px again
            // after subtracting.
            float textSize = textView.getTextSize();
            float textSizePlus = textSizePlus(resources, fontSize);
            if (increase) {
                textSize += textSizePlus;
            } else {
                textSize -= textSizePlus;
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * Maps the size to its dimension resource and returns it in pixels via getDimension; SMALL and
     * any other value share the small delta. The private caller only gets here after reading the
     * tag string, so resources is non-null there.
     */
    public static float textSizePlus(Resources resources, FontSize fontSize) {
        int i;
        switch (fontSize) {
            case LARGE:
                i = AppResources.DimenRes.textViewSizeIncreaseForLarge;
                break;
            case MEDIUM:
                i = AppResources.DimenRes.textViewSizeIncreaseForMedium;
                break;
            case SMALL:
            default:
                i = AppResources.DimenRes.textViewSizeIncreaseForSmall;
                break;
        }
        return resources.getDimension(i);
    }

    /**
     * Sets rather than adds to the text size, so repeated calls with the same FontSize give the
     * same result: MEDIUM always leaves the view at the MediumFont dimension in pixels. A missing
     * Scalable string resource leaves the view alone.
     */
    public static void setViewStyle(View view, FontSize fontSize) {
        if (!(view instanceof TextView)) {
            return;
        }
        Resources resources = view.getResources();
        String scalableTag = null;
        if (resources != null) {
            try {
                scalableTag = resources.getString(AppResources.StringRes.Scalable);
            } catch (Resources.NotFoundException e) {
                return;
            }
        }
        if (scalableTag != null && scalableTag.equals(view.getTag())) {
            float dimension;
            int dimenId;
            switch (fontSize) {
                case LARGE:
                    dimenId = AppResources.DimenRes.LargeFont;
                    break;
                case MEDIUM:
                    dimenId = AppResources.DimenRes.MediumFont;
                    break;
                case SMALL:
                default:
                    dimenId = AppResources.DimenRes.SmallFont;
                    break;
            }
            dimension = resources.getDimension(dimenId);
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
        }
    }

    /**
     * Overwrites any existing tag, including the ScalableToIncreaseTextViewSize tag, so the view
     * leaves the delta scheme and joins the absolute one.
     */
    public static void addScaleTag(View view) {
        if (view != null) {
            view.setTag(view.getResources().getString(AppResources.StringRes.Scalable));
        }
    }

    public static void addScaleTagToIncreaseTextViewSize(View view) {
        // A view that already has any tag, including the Scalable one, is not retagged here, so
        // the delta step right after it skips that view because the tag doesn't match.
        if (view != null && view.getTag() == null) {
            view.setTag(view.getResources().getString(AppResources.StringRes.ScalableToIncreaseTextViewSize));
        }
    }

    /**
     * Walks the whole subtree depth first; a TextView is not a ViewGroup, so each child takes at
     * most one of the two branches. Each call shifts every matching TextView by one delta, so two
     * calls with increase true add the delta twice.
     */
    private static void setTextSizeForTextView(ViewGroup parent, FontSize fontSize, boolean increase) {
        int count = parent.getChildCount();
        int i;
        View childAt;
        for (i = 0; i < count; i++) {
            childAt = parent.getChildAt(i);
            if (childAt instanceof TextView) {
                addScaleTagToIncreaseTextViewSize(childAt);
                addTextViewSizeByScale(childAt, fontSize, increase);
            }
            if (childAt instanceof ViewGroup) {
                setTextSizeForTextView((ViewGroup) childAt, fontSize, increase);
            }
        }
    }

    public static void setTextSizeForTextView(ViewGroup parent, FontSize fontSize) {
        setTextSizeForTextView(parent, fontSize, true);
    }

    public static void resetTextSizeToTextView(ViewGroup parent, FontSize fontSize) {
        setTextSizeForTextView(parent, fontSize, false);
    }

    /**
     * Recurses into ViewGroups and passes every other child to setViewStyle, which ignores
     * non-TextViews; unlike the delta walk it adds no tags.
     */
    public static void setScalableViewSize(ViewGroup parent, FontSize fontSize) {
        int count = parent.getChildCount();
        int i;
        View childAt;
        for (i = 0; i < count; i++) {
            childAt = parent.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                setScalableViewSize((ViewGroup) childAt, fontSize);
            } else {
                setViewStyle(childAt, fontSize);
            }
        }
    }
}
