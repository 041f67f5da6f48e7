/*
 * Converts typed text with mentions into the HTML bodies used for messages. In those bodies,
 * mentions become <at> tags, text is HTML-escaped and newlines become </br>. It also rewrites <at>
 * and code-snippet <attachment> tags in received bodies, comma-joins values and maps a role to a
 * localized label.
 */
package jp.selrerex.msteam.presentation.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.selrerex.msteam.repository.MSTAttachmentRes;
import jp.selrerex.msteam.repository.MSTAttachmentResContent;
import jp.selrerex.msteam.repository.MSTMessageDetail;
import jp.selrerex.msteam.repository.Mention;
import jp.selrerex.msteam.repository.MentionInfo;
import jp.selrerex.resources.teams.AppResources;

public class MessageFormatter {

  public static MSTMessageDetail convertStringMessage(String message, List<Mention> mentionArr, String importance, String instruction) {
    MSTMessageDetail body = new MSTMessageDetail();
    body.setImportance(importance);
    body.setSubject(instruction);
    if (mentionArr == null || mentionArr.size() == 0) {
      String content = TextUtils.htmlEncode(message).replaceAll("\n", "</br>");
      body.setMessSend(content);
      body.setMessShow(content);
      return body;
    }
    // The sort reorders the caller's list in place so the tag numbers follow the mentions' order
    // in the text.
    Collections.sort(mentionArr, new Comparator<Mention>() {
      @Override
      public int compare(Mention mention1, Mention mention2) {
        return mention1.getStart() - mention2.getStart();
      }
    });
    StringBuilder messBuilderSend = new StringBuilder();
    StringBuilder messBuilderShow = new StringBuilder();

    String displayName = "";
    String types = "";
    String ids = "";
    for (int i = 0; i < mentionArr.size(); i++) {
      // A mention at position 0 has no text before it, so only its tag is written.
      if (mentionArr.get(i).getStart() == 0) {
        String at = TextUtils.htmlEncode(message.substring(mentionArr.get(i).getStart(), mentionArr.get(i).getEnd()));
        messBuilderSend.append("<at id=\"" + i + "\">" + at + "</at>");
        messBuilderShow.append("<at id=\"" + mentionArr.get(i).getId() + "-user" + "\">" + at + "</at>");
        ids = createString(ids, String.valueOf(mentionArr.get(i).getId()));
        types = createString(types, mentionArr.get(i).getType());
        displayName = createString(displayName, mentionArr.get(i).getValue());
      } else {
        // The text before the mention runs from the end of the previous mention, or from 0 for the
        // first one.
        String before = TextUtils.htmlEncode(message.substring(i == 0 ? 0 : mentionArr.get(i - 1).getEnd(), mentionArr.get(i).getStart()));
        messBuilderSend.append(before);
        messBuilderShow.append(before);
        String at = TextUtils.htmlEncode(message.substring(mentionArr.get(i).getStart(), mentionArr.get(i).getEnd()));
        messBuilderSend.append("<at id=\"" + i + "\">" + at + "</at>");
        messBuilderShow.append("<at id=\"" + mentionArr.get(i).getId() + "-user" + "\">" + at + "</at>");
        ids = createString(ids, String.valueOf(mentionArr.get(i).getId()));
        types = createString(types, mentionArr.get(i).getType());
        displayName = createString(displayName, mentionArr.get(i).getValue());
      }
      // The tail after the last mention is added once, at the end of the loop.
      if (i == mentionArr.size() - 1) {
        String after = TextUtils.htmlEncode(message.substring(mentionArr.get(i).getEnd()));
        messBuilderSend.append(after);
        messBuilderShow.append(after);
      }
    }
    String mess = messBuilderSend.toString().replaceAll("\n", "</br>");
    String messShow = messBuilderShow.toString().replaceAll("\n", "</br>");
    body.setMessSend(mess);
    body.setMessShow(messShow);
    body.setDisplayName(displayName);
    body.setTypes(types);
    body.setIds(ids);
    return body;
  }

  /**
   * Rewrites the numbered ids of the send form, so <at id="0" becomes <at id="<mentionId>-<type in
   * lower case>" by list position. The closing quote in the pattern keeps id 1 from also matching
   * id 10.
   */
  public static String convertTagAt(String messBody, List<MentionInfo> mentionArr) {
    if (mentionArr != null && mentionArr.size() != 0) {
      for (int index = 0; index < mentionArr.size(); index++) {
        MentionInfo mentionInfor = mentionArr.get(index);
        messBody = messBody.replaceAll("<at id=\"" + index + "\"", "<at id=\"" + mentionInfor.getMentionId() + '-' + (mentionInfor.getMentionType() != null ? mentionInfor.getMentionType().toLowerCase() : "") + "\"");
      }
    }
    return messBody;
  }

  public static String convertTagAttachmentSnippetCode(String messBody, List<MSTAttachmentRes> attachments, Context contextApp) {
    if (attachments == null) {
      return messBody;
    }
    for (int index = 0; index < attachments.size(); index++) {
      MSTAttachmentRes attachment = attachments.get(index);
      MSTAttachmentResContent content = attachment.getContent();
      if (attachment.getType().equals("application/vnd.microsoft.card.codesnippet") && content != null) {
        String labelCodeSnippet = "";
        String labelLineCodeSnippet = "";
        if (contextApp != null) {
          labelCodeSnippet = contextApp.getString(AppResources.StringRes.code_snippet);
          labelLineCodeSnippet = contextApp.getString(AppResources.StringRes.lines);
        }
        // Only the opening tag whose id matches is rewritten. It gains the snippet class, the
        // label, a </br>, then the language and line count. Labels stay empty when no Context is
        // given.
        messBody = messBody.replaceAll("<attachment id=\"" + content.getId() + "\">", "<attachment class=\"snippet\" id=\"" + content.getId() + "\">" + labelCodeSnippet + "</br>" + content.getLanguage() + ", " + content.getLines() + " " + labelLineCodeSnippet);
      }
    }
    return messBody;
  }

  /**
   * Joins with a comma: "" and "a" give "a", and "a" and "b" give "a,b". mess must be non-null.
   */
  public static String createString(String mess, String value) {
    if (mess.length() != 0) {
      mess = mess + "," + value;
    } else {
      mess = value;
    }
    return mess;
  }

  /**
   * Role matching ignores case, and any other role, a null Context or an empty role gives "".
   */
  public static String getRoleDisplay(Context context, String role) {
    if (context == null || TextUtils.isEmpty(role)) {
      return "";
    } else {
      int resId;
      if (role.equalsIgnoreCase("guest")) {
        resId = AppResources.StringRes.role_guest;
      } else if (role.equalsIgnoreCase("owner")) {
        resId = AppResources.StringRes.role_owner;
      } else {
        return "";
      }
      return context.getString(resId);
    }
  }
}
