/*
 * Keeps three address lists, one per RecipientType, filled and emptied one string at a time.
 * addToList and removeMailFromList route an address to the list for its type and ignore empty
 * strings; duplicates are allowed within and across lists. filterAddressFromContact removes, in
 * place, every entry of a caller's list that already appears in any of the three. The getters
 * return the live lists, so changes made through them show in the counts.
 */
package jp.selrerex.android.renew.mail.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.common.util.StringUtil;

public class RecipientList {
    private ArrayList<String> mBccList;
    private ArrayList<String> mCcList;
    private ArrayList<String> mToList;

    public RecipientList() {
        mToList = new ArrayList<>();
        mCcList = new ArrayList<>();
        mBccList = new ArrayList<>();
    }

    public void addToList(String mBccAddress, RecipientType recipientType) {
        if (StringUtil.isEmpty(mBccAddress))
            return;
        ArrayList<String> sendTypeList;
        // A null type throws NullPointerException at the switch; the default branch matches no
        // current constant.
        switch (recipientType) {
            default:
                return;
            case BCC:
                sendTypeList = mBccList;
                break;
            case CC:
                sendTypeList = mCcList;
                break;
            case TO:
                sendTypeList = mToList;
                break;
        }
        sendTypeList.add(mBccAddress);
    }

    public void filterAddressFromContact(List<String> contactList) {
        Iterator mailItr = contactList.iterator();
        do {
            if (!mailItr.hasNext())
                break;
            String mail = (String) mailItr.next();
            // Matching uses String.equals, so addresses differing only in case count as different.
            if (mToList.contains(mail) || mCcList.contains(mail) || mBccList.contains(mail))
                mailItr.remove();
        } while (true);
    }

    public ArrayList<String> getBccList() {
        return mBccList;
    }

    public ArrayList<String> getCcList() {
        return mCcList;
    }

    public ArrayList<String> getToList() {
        return mToList;
    }

    public int getTotalAddressCount() {
        return mToList.size() + mCcList.size() + mBccList.size();
    }

    public boolean isEmptyData() {
        return mToList.isEmpty() && mCcList.isEmpty() && mBccList.isEmpty();
    }

    public void removeMailFromList(String address, RecipientType recipientType) {
        if (StringUtil.isEmpty(address))
            return;
        ArrayList<String> sendTypeList;
        switch (recipientType) {
            default:
                return;
            case BCC:
                sendTypeList = mBccList;
                break;
            case CC:
                sendTypeList = mCcList;
                break;
            case TO:
                sendTypeList = mToList;
                break;
        }
        // Removes only the first equal occurrence; an absent address leaves the list unchanged.
        sendTypeList.remove(address);
    }

    public enum RecipientType {
        TO,
        CC,
        BCC
    }
}
