package jp.selrerex.android.ui.mail;

import jp.selrerex.android.ui.AttachListActivity;

/**
 * Attachment list of the Ux screens (ActivityDestination.ATTACHLIST_ACTIVITY).
 */
public class AttachListUxActivity extends AttachListActivity {
}
