/*
 * Backs mail composing with deferred Observables that build attachment info from a content URI,
 * offer JPEG recompression choices, load address and contact menus, and send or forward mail. Work
 * runs at subscription on whatever scheduler the caller chooses, and exceptions thrown inside
 * call() reach the subscriber as errors. Server calls go through the controller captured when the
 * repository is created. A supplier that returns null ends in an error from defer rather than an
 * empty stream.
 */
package jp.selrerex.android.renew.mail.data.remote;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jp.selrerex.android.data.ServiceLocator;
import jp.selrerex.android.data.file.FileUtils;
import jp.selrerex.android.data.file.UriFileHelper;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.util.MailConstants;
import jp.selrerex.android.resource.AppResources;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.mail.AttachFileInfo;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.NewMailAction;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.OutgoingMail;
import jp.selrerex.common.data.service.ServiceItem;

public class MailComposeRepository implements jp.selrerex.android.renew.mail.repository.MailSendRepository {

    /**
     * Taken from the application core singleton at construction, so that core must be set up
     * before this repository is created. getContactList checks it for null, but the other network
     * methods use it directly.
     */
    private ServiceLocator controller = SelrerexRenewApplicationCore.getInstance().getDataAccessController();


    @Override
    public Observable<List<AttachFileInfo>> compressFile(final Context context, final AttachFileInfo item) {
        return Observable.defer(new Callable<ObservableSource<? extends List<AttachFileInfo>>>() {
            @Override
            public ObservableSource<? extends List<AttachFileInfo>> call() {
                List<AttachFileInfo> attachFileInfos = new ArrayList<>();
                attachFileInfos.add(item);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // The image is decoded once and reused for every quality level below.
                Bitmap bitmapData = UriFileHelper.getBitmapData(context, item.getUri());

                //Check error
                if (bitmapData == null) {
                    return null;
                } else {
                    // Lower-casing lets "JPG" or "JPEG" match the check below. A null file type
                    // throws here, and the subscriber receives that as an error.
                    String extension = item.getFileType().toLowerCase();

                    //Entry describing the original size
                    AttachFileInfo orgFileInfor = new AttachFileInfo();
                    StringBuilder orgSize = new StringBuilder();
                    orgSize.append(jp.selrerex.android.renew.core.base.util.AppResources.getString(AppResources.StringRes.MailEdit_CompressOrg))
                            .append(" ").append(FileUtils.humanReadableByteCount(item.getSize())).append("B");
                    orgFileInfor.setFilename(orgSize.toString());
                    // This entry gets only a label and the original size, with no URI or send
                    // data.
                    orgFileInfor.setSize(item.getSize());
                    attachFileInfos.add(orgFileInfor);

                    if ("jpg".equals(extension) || "jpeg".equals(extension)) {
                        // The first rate is labelled small and every later one middle. With two
                        // rates the list is item, original, small, middle before the swap.
                        for (int i = 0; i < MailConstants.RATE.length; i++) {
                            int rate = MailConstants.RATE[i];
                            AttachFileInfo fileInfor = new AttachFileInfo();
                            // Reset drops the previous rate's bytes, so each entry holds only its
                            // own compressed image, and the label reports that byte count.
                            outputStream.reset();
                            bitmapData.compress(Bitmap.CompressFormat.JPEG, rate, outputStream);
                            fileInfor.setSendData(outputStream.toByteArray());
                            StringBuilder sizeCompress = new StringBuilder();

                            sizeCompress.append(jp.selrerex.android.renew.core.base.util.AppResources.getString((i == 0) ? AppResources.StringRes
                                    .MailEdit_CompressSmall : AppResources.StringRes.MailEdit_CompressMiddle))
                                    .append(" ").append(FileUtils.humanReadableByteCount(fileInfor.getSendData().length))
                                    .append("B");

                            fileInfor.setFilename(sizeCompress.toString());
                            attachFileInfos.add(fileInfor);
                        }
                    }

                    // Swaps the last two entries, which always exist because the item and
                    // original-size entries are added first. A PNG gives item, original and ends
                    // as original, item. A JPEG with two rates gives item, original, small, middle
                    // and ends as item, original, middle, small.
                    Collections.swap(attachFileInfos, attachFileInfos.size() - 1, attachFileInfos.size() - 2);
                }

                // Frees the bitmap's pixels once every compressed copy has been taken, so
                // bitmapData must not be used after this point.
                bitmapData.recycle();
                try {
                    outputStream.close();
                } catch (IOException e) {
                    return null;
                }

                return Observable
                        .just(attachFileInfos);
            }
        });
    }

    @Override
    public Observable<ApiResponse> forwardMail(final OutgoingMail request) {
        return Observable.defer(new Callable<ObservableSource<? extends ApiResponse>>() {
            @Override
            public ObservableSource<? extends ApiResponse> call() throws
                    AccountException, CommunicationException, ServerException,
                    RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                NewMailAction service = controller.getInstance(NewMailAction.class);
                ApiResponse result = service.forwardMail(request);
                return Observable.just(result);
            }
        });
    }

    @Override
    public Observable<MenuTree> getContactList(final FolderSearchRequest request, final ServiceItem service) {
        return Observable.defer(new Callable<ObservableSource<? extends MenuTree>>() {
            @Override
            public ObservableSource<? extends MenuTree> call() throws
                    AccountException, CommunicationException, ServerException,
                    RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                MenuTree menuTree = null;
                // With no service or no controller, or a URI other than "Exchange.do" or
                // "Notes.do", menuTree stays null and the subscriber gets an error from defer.
                if (service != null && controller != null) {
                    String uri = service.getUri();

                    if ("Exchange.do".equals(uri)) {
                        ExchangeService exchangeService = controller.getInstance(ExchangeService.class);
                        menuTree = exchangeService.getContactMenu(request);
                    } else if ("Notes.do".equals(uri)) {
                        NotesService notesService = controller.getInstance(NotesService.class);
                        menuTree = notesService.getContactMenu(request);
                    }
                }

                return menuTree != null ? Observable
                        .just(menuTree) : null;
            }
        });
    }

    @Override
    public Observable<AttachFileInfo> getFileInfor(final Context context,
                                           final Uri uri, final String extension) {
        return Observable.defer(new Callable<ObservableSource<? extends AttachFileInfo>>() {
            @Override
            public ObservableSource<? extends AttachFileInfo> call() {
                // The size is the number of bytes read, and stays 0 when the stream cannot be
                // opened, is null or cannot be read, so the info is still emitted with the type,
                // URI and name set.
                AttachFileInfo info = new AttachFileInfo();
                info.setFileType(extension);
                info.setUri(uri);
                info.setSize(UriFileHelper.getSize(context, uri));
                info.setFilename(UriFileHelper.getFileName(context, uri));

                return Observable
                        .just(info);
            }
        });
    }

    @Override
    public Observable<MenuTree> getMenuTreeForAddress(final String sessionId, final int provideNumber) {
        return Observable.defer(new Callable<ObservableSource<? extends MenuTree>>() {
            @Override
            public ObservableSource<? extends MenuTree> call() throws
                    AccountException, CommunicationException, ServerException,
                    RequestException, ResourceException, SslConnectionException, ValidationException,
                    SessionException {
                AddressService service = controller.getInstance(AddressService.class);
                FolderSearchRequest folderSearchRequest = new FolderSearchRequest(sessionId, provideNumber);
                MenuTree menuTree = service.getMenuTree(folderSearchRequest);

                return Observable.just(menuTree);
            }
        });
    }

    @Override
    public Observable<ApiResponse> sendMail(final OutgoingMail request) {
        return Observable.defer(new Callable<ObservableSource<? extends ApiResponse>>() {
            @Override
            public ObservableSource<? extends ApiResponse> call() throws
                    AccountException, CommunicationException, ServerException,
                    RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                NewMailAction service = controller.getInstance(NewMailAction.class);
                ApiResponse result = service.sendMail(request);
                return Observable.just(result);
            }
        });
    }
}
