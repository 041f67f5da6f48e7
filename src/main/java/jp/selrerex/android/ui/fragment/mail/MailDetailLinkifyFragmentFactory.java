/*
 * Binds the mail-detail pager base class to MailDetailLinkifyFragmentUX by passing that class and
 * the FragmentManager to the superclass constructor.
 */
package jp.selrerex.android.ui.fragment.mail;

import androidx.fragment.app.FragmentManager;

import jp.selrerex.android.ui.fragment.MailDetailFragmentPager;

public class MailDetailLinkifyFragmentFactory extends MailDetailFragmentPager<MailDetailLinkifyFragmentUX> {

	public MailDetailLinkifyFragmentFactory(FragmentManager fm) {
		super(fm, MailDetailLinkifyFragmentUX.class);
	}
}
