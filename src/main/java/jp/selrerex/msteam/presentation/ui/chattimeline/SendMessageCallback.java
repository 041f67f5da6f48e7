/*
 * Carries the arguments of one message send until a TagPreservingFormatTask reports its result. It
 * is built with the fragment, the message type, two ids, seven text values and the thread, and
 * keeps them in final fields. On success it passes all of them, plus the result list, to the
 * fragment's handleSendMessage in the same order. onSuccess is the only method defined here.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import java.util.List;

import jp.selrerex.businesschat.format.TagPreservingFormatTask;
import jp.selrerex.msteam.repository.MSTThreadMessage;

public final class SendMessageCallback implements TagPreservingFormatTask.Callback {

    /**
     * Holds a strong reference to the fragment for as long as the format task keeps this callback.
     */
    public final MSTChatTimeLineFragment fragment;
    public final int type;
    public final String teamId;
    public final String roomId;
    public final String text1;
    public final String text2;
    public final String text3;
    public final String text4;
    public final String text5;
    public final String text6;
    public final String text7;
    public final MSTThreadMessage thread;

    public SendMessageCallback(MSTChatTimeLineFragment fragment, int type, String teamId, String roomId, String text1, String text2, String text3, String text4, String text5, String text6, String text7, MSTThreadMessage thread) {
        this.fragment = fragment;
        this.type = type;
        this.teamId = teamId;
        this.roomId = roomId;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.thread = thread;
    }

    @Override
    public final void onSuccess(List list) {
        fragment.handleSendMessage(
                type,
                teamId,
                roomId,
                text1,
                text2,
                text3,
                text4,
                text5,
                text6,
                text7,
                thread,
                list
        );
    }
}
