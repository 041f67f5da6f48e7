/*
 * Supplies mail detail fragments to a ViewPager, one per MailItem, keyed by the item's message id.
 * Before each fragment is built, prepareFragmentsArgs copies into its arguments the shared search
 * condition and HTML-interface flag, the message id and a per-instance id. The two setters
 * therefore reach only fragments prepared after they are called. findFragmentByPosition lets
 * callers reach a page's fragment even when none is active yet.
 */
package jp.selrerex.android.ui.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.concurrent.atomic.AtomicInteger;

import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.ui.view.container.FragmentListPager;
import jp.selrerex.android.ui.view.mail.MailSearchState;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.util.callback.Converter;

public class MailDetailFragmentPager<FRAGMENT extends MailDetailFragment> extends FragmentListPager<MailItem, FRAGMENT> {

    private static final String TAG = "MailDetailFragmentPager";

    /**
     * Maps an item to its message id as the pager key; a null item yields a null key.
     */
    private  static final Converter<MailItem, String> keyConverter = new Converter<MailItem, String>(){
        @Override
        public String apply(MailItem mailItem) {
            return mailItem == null ? null : mailItem.getMessageId();
        }
    };

    private final AtomicInteger counter = new AtomicInteger(0);
    private final MailSearchState commonParams = new MailSearchState();


    public MailDetailFragmentPager(FragmentManager fragmentManager, Class<FRAGMENT> fragmentClass) {
        super(fragmentManager, false, fragmentClass, keyConverter);
    }

    /**
     * 指定位置のFragmentを取得する。Fragmentがnullで位置が範囲内の場合は新しく生成して返す。
     *
     * @param pos 位置
     * @return Fragmentのインスタンス（nullとなる場合があります）
     */
    public Fragment findFragmentByPosition(ViewPager container, int pos){

        Fragment fragment = getActiveFragmentByPagerPosition(pos);
        // A position in [0, getCount()) with no active fragment gets a new instance made here by
        // reflection, without going through prepareFragmentsArgs. If instantiation throws, the
        // stack trace is printed and null is returned, as it is for positions out of range.
        if(fragment == null && (pos >= 0 && pos < getCount())){
            // 生成されていない場合はここで生成する
            try {
                fragment = getFragmentClass().newInstance();
                Log.e(TAG, "instantiate fake fragments. pos="+pos);
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        else if(fragment == null){
            Log.w(TAG,"required position is out of range. pos="+pos);
        }
        return fragment;
    }

    @Override
    protected void prepareFragmentsArgs(Bundle args, MailItem item) {

        args.putSerializable("SearchCondition", commonParams.getSearchCondition());
        args.putBoolean("HtmlMailInterface", commonParams.isHtmlMailInterface());
        args.putString("messageId", keyConverter.apply(item));

        //インスタンスごとに異なるidを割り当て、範囲を超えた場合はログを出す
        final int id = 0x00170000 + counter.addAndGet(1) * 0x00010000;
        if(counter.get() > 0x0000ffff){
            Log.e(TAG, "fragmentId overflow");
        }
        args.putInt("fragmentId", id);
    }

    public void setIsHtmlMailInterface(boolean htmlMailInterfaceType) {
        commonParams.setHtmlMailInterface(htmlMailInterfaceType);
    }

    public void setSearchCondition(SearchCondition searchCondition) {
        commonParams.setSearchCondition(searchCondition);
    }
}
