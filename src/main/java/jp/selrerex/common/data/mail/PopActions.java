/*
 * Extends MailService with the POP action file name as a constant.
 */
package jp.selrerex.common.data.mail;

/**
 * POP
 */
public interface PopActions extends MailService {

    static final String ACTION_FILE = "Pop.do";

}
