/*
 * Builds a per-day index of activities for one month and answers lookups by day. initIndex clears
 * the map, clamps each activity's date span to the month, and adds the activity to the list of
 * every day that span covers. getAppointmentList and hasAppointment then read that map. Keys are
 * Calendar objects, so a lookup matches only a Calendar that equals a stored key under
 * Calendar.equals.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.form.ActivityInfo2;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;

/** 指定された月の予定概略一覧*/
public class AppointmentIndex implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * 日ごとの概略情報。
     * mapのkeyは日、valueはその日の概略情報
     */
    private HashMap<Calendar, List<ActivityInfo2>> mMonthIndex = new HashMap<Calendar,List<ActivityInfo2>>(31);

    /**
     * アポイントメント情報の取得。
     * @param pDay 取得目標日
     * @return アポイントメント情報またはnull
     */
    public List<ActivityInfo2> getAppointmentList(Calendar pDay){
        // Returns null both for a null day and for a day with no entry.
        if (mMonthIndex != null && pDay != null) return mMonthIndex.get(pDay);
        return null;
    }

    /**
     * 予定が存在するかどうか
     * @param pDay 対象日
     * @return 存在するならtrue
     */
    public boolean hasAppointment(Calendar pDay){
        List<ActivityInfo2> mList = getAppointmentList(pDay);
        // False for a day with no entry or with an empty list.
        return mList != null && mList.size() != 0;
    }

    /**
     * 初期化する。この処理でmapを登録する。
     * @param pTarget 対象月
     * @param pIndexList この月の概略概要
     */
    public void initIndex(Calendar pTarget, List<ActivityInfo2> pIndexList){
        mMonthIndex.clear();
        // A null or empty list leaves the map empty, which is treated as a finished index.
        if (pIndexList ==null || pIndexList.size() ==0) return;//作成されたものとみなす

        // The window runs from pTarget to one month later minus a day; for example, pTarget on 1
        // April gives an end of 30 April.
        Calendar mSearchStart = (Calendar) pTarget.clone();
        Calendar mSearchEnd = (Calendar) pTarget.clone();
        mSearchEnd.add(Calendar.MONTH, 1);
        mSearchEnd.add(Calendar.DAY_OF_MONTH, -1);


        for (ActivityInfo2 mInfo : pIndexList){
            Calendar mInfoStart = CalendarDateUtils.getBalseDate(mInfo.getStartDate());
            Calendar mInfoEnd = CalendarDateUtils.getBalseDate(mInfo.getEndDate());

            // Clamps the span to the month, so an activity from 28 March to 3 April indexed for
            // April lands on 1 to 3 April only.
            if (mInfoStart.before(mSearchStart)) mInfoStart = (Calendar) mSearchStart.clone();
            if (mInfoEnd.after(mSearchEnd)) mInfoEnd = (Calendar) mSearchEnd.clone();

            // The end day is inclusive; an activity lying wholly outside the month leaves start
            // after end, so the loop never runs.
            while(!mInfoStart.after(mInfoEnd)){
                // mapにこの日があるか
                List<ActivityInfo2> mList = mMonthIndex.get(mInfoStart);
                if (mList == null){
                    // The key is cloned because mInfoStart is advanced below; storing it directly
                    // would shift the key inside the map.
                    Calendar mKey = (Calendar) mInfoStart.clone();
                    mList = new ArrayList<ActivityInfo2>();
                    mList.add(mInfo);
                    mMonthIndex.put(mKey, mList);
                } else {
                    //あるなら要素を足す
                    mList.add(mInfo);
                }

                //翌日へ進める
                mInfoStart.add(Calendar.DAY_OF_MONTH,  1);
            }

        }
    }
}
