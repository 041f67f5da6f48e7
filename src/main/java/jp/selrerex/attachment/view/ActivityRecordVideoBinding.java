/*
 * Gives typed access to the views of the activity_record_video layout, so callers don't have to
 * look each one up by id. inflate builds the view tree from that layout, adds it to a parent if
 * asked, and hands the root to bind. bind finds each required child by id in a fixed order and
 * throws on the first one that is absent, so a binding only exists when every field is filled. The
 * root must be a RelativeLayout, because bind casts it with no check.
 */
package jp.selrerex.attachment.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.selrerex.attachment.ui.AppResources;
import jp.selrerex.businesschat.views.RobotoThinTextViewForBusinessChat;

public final class ActivityRecordVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionBarLayout;

  @NonNull
  public final ImageButton goBack;

  @NonNull
  public final ImageView ivPlayPause;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutDefaultColorBackground;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RobotoThinTextViewForBusinessChat screenTitle;

  @NonNull
  public final ImageButton sendVideo;

  @NonNull
  public final ImageButton shareVideo;

  @NonNull
  public final RelativeLayout soundControler;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final RelativeLayout wrraper;

  private ActivityRecordVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBarLayout, @NonNull ImageButton goBack,
      @NonNull ImageView ivPlayPause, @NonNull RelativeLayout layoutDefaultColorBackground,
      @NonNull ProgressBar progressBar,
      @NonNull RobotoThinTextViewForBusinessChat screenTitle, @NonNull ImageButton sendVideo,
      @NonNull ImageButton shareVideo, @NonNull RelativeLayout soundControler,
      @NonNull VideoView videoView, @NonNull RelativeLayout wrraper) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.goBack = goBack;
    this.ivPlayPause = ivPlayPause;
    this.layoutDefaultColorBackground = layoutDefaultColorBackground;
    this.progressBar = progressBar;
    this.screenTitle = screenTitle;
    this.sendVideo = sendVideo;
    this.shareVideo = shareVideo;
    this.soundControler = soundControler;
    this.videoView = videoView;
    this.wrraper = wrraper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the layout_*
    // attributes on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams; attaching is kept
    // separate so that bind always receives the layout's own root. If attachToParent is true,
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(AppResources.Layout2.activity_record_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup assigns id before calling findViewById, so when any check breaks out of this
    // block, id still holds the id that failed and the code after the block can report it.
    missingId: {
      id = AppResources.Id.actionBarLayout;
      RelativeLayout actionBarLayout = rootView.findViewById(id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = AppResources.Id.goBack;
      ImageButton goBack = rootView.findViewById(id);
      if (goBack == null) {
        break missingId;
      }

      id = AppResources.Id.ivPlayPause;
      ImageView ivPlayPause = rootView.findViewById(id);
      if (ivPlayPause == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so there is no null check; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout layoutDefaultColorBackground = (RelativeLayout) rootView;

      id = AppResources.Id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = AppResources.Id.screenTitle;
      RobotoThinTextViewForBusinessChat screenTitle = rootView.findViewById(id);
      if (screenTitle == null) {
        break missingId;
      }

      id = AppResources.Id.sendVideo;
      ImageButton sendVideo = rootView.findViewById(id);
      if (sendVideo == null) {
        break missingId;
      }

      id = AppResources.Id.shareVideo;
      ImageButton shareVideo = rootView.findViewById(id);
      if (shareVideo == null) {
        break missingId;
      }

      id = AppResources.Id.soundControler;
      RelativeLayout soundControler = rootView.findViewById(id);
      if (soundControler == null) {
        break missingId;
      }

      id = AppResources.Id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = AppResources.Id.wrraper;
      RelativeLayout wrraper = rootView.findViewById(id);
      if (wrraper == null) {
        break missingId;
      }

      // The block is left early only on a failed lookup; reaching this return means all ten
      // lookups found their view.
      return new ActivityRecordVideoBinding((RelativeLayout) rootView, actionBarLayout, goBack,
          ivPlayPause, layoutDefaultColorBackground, progressBar, screenTitle, sendVideo,
          shareVideo, soundControler, videoView, wrraper);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view in the layout rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so a layout that no longer matches this class fails
    // as soon as it is bound and not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
