/*
 * Serves the POP back end by passing mail operations to a MailServiceImpl built per call from the
 * injected parser, the requester and the "Pop.do" action name. Folder listing is refused with a
 * ConfigException rethrown through sneakyThrow. Moving mail, read receipts and read/unread marking
 * return null without contacting any helper, so callers must handle null. Cancellation goes to the
 * requester when it supports it, and no helper outlives its call, so the parser and requester
 * reached through the MailServiceFacade parent are the only shared state.
 */
package jp.selrerex.common.data.mail;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ConfigException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

import org.xmlpull.v1.XmlPullParser;

/**
 * POP
 */
public class PopMailService extends MailServiceFacade implements Cancelable, PopActions {

    /**
     * Create a new instance of PopMailService
     */
    @Inject
    public PopMailService(XmlPullParser parser, HttpRequester access) {
        // The "Pop.do" name matches ACTION_FILE in PopActions, but this call and every helper call
        // below spell the literal out, so renaming the action means changing each of them.
        super(parser, access, "Pop.do");
    }

    /**
     * Cancel
     */
    @Override
    public void cancel() {
        // Only a requester that also implements Cancelable is told to cancel; with any other
        // requester this does nothing.
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }

    /**
     * Empty trash
     */
    @Override
    public MailOperationResult clearTrash(MailProviderRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // A fresh MailServiceImpl handles the call, and its result or any of the eight declared
        // exceptions reaches the caller unchanged.
        return new MailServiceImpl(mParser, mAccess, "Pop.do").clearTrash(request);
    }

    /**
     * Download converted file
     */
    @Override
    public ConvertAttachResult convAttach(AttachmentRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        return new MailServiceImpl(mParser, mAccess, "Pop.do").convAttach(request);
    }

    /**
     * Delete mail
     */
    @Override
    public MailListResult deleteMail(MailRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        return new MailServiceImpl(mParser, mAccess, "Pop.do").deleteMail(request);
    }

    /**
     * Download attached file
     */
    @Override
    public MailPage getAttach(AttachmentRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        return new MailServiceImpl(mParser, mAccess, "Pop.do").getAttach(request);
    }

    /**
     * Get attached file list
     */
    @Override
    public MailPage getAttachList(MailListRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // The attachment list uses the same MailListRequest type as getMail and answers with a
        // MailPage.
        return new MailServiceImpl(mParser, mAccess, "Pop.do").getAttachList(request);
    }

    /**
     * Get mail body
     */
    @Override
    public MailPage getMail(MailListRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        return new MailServiceImpl(mParser, mAccess, "Pop.do").getMail(request);
    }

    /**
     * Refresh mail list
     */
    @Override
    public MailListResult getMails (MessageActionItem item)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // The MessageActionItem is passed to the helper untouched, and the refreshed list comes
        // back as its MailListResult.
        return new MailServiceImpl(mParser, mAccess, "Pop.do").getMails(item);
    }

    /**
     * Get mail folder list (unsupported)
     */
    @Override
    public MenuTree getMenuTree(FolderSearchRequest request) {
        // The ConfigException is thrown and caught at once only so that sneakyThrow can rethrow
        // it; the caller receives that ConfigException itself, even though this signature declares
        // no checked exceptions.
        try {
            throw new ConfigException("Pop:getMenuTree unsupport");
        } catch (Throwable thrown) {
            // Writing throw here lets the method compile without a return value; sneakyThrow never
            // returns normally, so the RuntimeException in its signature is never actually
            // produced.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Get mail list
     */
    @Override
    public MailListResult getRecvMail(MailRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        return new MailServiceImpl(mParser, mAccess, "Pop.do").getRecvMail(request);
    }

    /**
     * Move mail between mail folders
     */
    @Override
    public MoveMailResult moveMail(MoveMailRequest moveMailRequest) {
        // Gives back null at once without contacting the server, so callers must check for null
        // rather than expect a MoveMailResult.
        return null;
    }

    /**
     * Search mail
     */
    @Override
    public MailListResult searchMail(MailRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        return new MailServiceImpl(mParser, mAccess, "Pop.do").searchMail(request);
    }

    /**
     * Send read receipt
     */
    @Override
    public ApiResponse sendReadReceipt(MailRequest request) {
        // Returns null with no server call; any code calling this on a POP account has to allow
        // for a null ApiResponse.
        return null; // Unsupported
    }

    /**
     * Set read/unread mail
     */
    @Override
    public MailListResult setReadUnreadMail(MailRequest request) {
        // Returns null with no server call; a caller that reads the result as a mail list must
        // first check for null.
        return null; // Unsupported
    }

    /**
     * Display attached file
     */
    @Override
    public AttachFileData viewAttach(MailAttachRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        return new MailServiceImpl(mParser, mAccess, "Pop.do").viewAttach(request);
    }

    /**
     * Rethrow a throwable without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and a cast to a type variable is
        // erased at runtime, so nothing is checked and any Throwable, checked or not, leaves here
        // as itself.
        throw (T) thrown;
    }

}
