/*
 * Declares the chat-message operations a data source must supply: loading, sending, updating and
 * cancelling, each result delivered as an RxJava Observable. Arguments are passed through
 * untouched, so the format of every id and string is set by the implementation.
 */
package jp.selrerex.msteam.remote;

import io.reactivex.Observable;

import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.SendMessageResponse;

public interface MSTChatRepository {

    /**
     * Takes teamId before channelId, with the page number last. The numbering base of page is left
     * to the implementation.
     */
    Observable<MSTChat> getGeneralLastMessages(String teamId,
                                      String channelId,
                                      int page);

    /**
     * Fetches one message, identified by team, channel and message id, as an MSTChat.
     */
    Observable<MSTChat> getMessageDetail(String teamId, String channelId, String message_id);

    /**
     * Takes seventeen parameters, and channelId comes before teamId here, the reverse of
     * getGeneralLastMessages. Swapping the two still compiles because both are Strings, so keep
     * the order straight at call sites. The call carries both a ChatMessage object and separate
     * body, subject, title and file fields.
     */
    Observable<SendMessageResponse> sendMessage (String channelId,
                                          String teamId,
                                          int mode,
                                          String avatar,
                                          String type,
                                          String body,
                                          String subject,
                                          String sender,
                                          String token,
                                          ChatMessage message,
                                          String filename,
                                          String file_type,
                                          String timezone,
                                          String format,
                                          String title,
                                          String mentionUserId,
                                          String mentionUserName

    );

    /**
     * Takes the message id first, then channelId before teamId, with an int type last.
     */
    Observable<MSTChat> getUpdateMessage (String message_id,
                                       String channelId,
                                       String teamId,
                                       String subject,
                                       String message,
                                       String title,
                                       int type);

    /**
     * Has the same parameters as getUpdateMessage plus an edited flag placed just before type, so
     * positional callers migrating from the older method must insert it there.
     */
    Observable<MSTChat> getUpdateMessageV2 (String message_id,
                                         String channelId,
                                         String teamId,
                                         String subject,
                                         String message,
                                         String title,
                                         boolean edited,
                                         int type);

    /**
     * Returns nothing and takes no arguments, so which pending requests it stops is decided by the
     * implementation.
     */
    void cancel();

    /**
     * Unlike the other fetches, this one takes a token and no team or channel ids. Its int
     * argument is named i.
     */
    Observable<MSTChat> getThreadMessage(String message_id, String token, int i);
}
