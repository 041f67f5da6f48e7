/*
 * Declares the calls for browsing and handling files and mail attachments. They cover folder
 * trees, file lists, fetching and converting files, copy, move and delete, uploads, link lookups,
 * and viewing or downloading attachments, including entries inside zip attachments. Each method
 * takes one request object and returns one response object. Every method declares the same eight
 * checked exceptions: account, communication, server, request, resource, SSL connection,
 * validation and session. Callers must handle all of them.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.mail.AttachFileData;
import jp.selrerex.common.data.mail.AttachmentRequest;
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MailAttachRequest;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.mail.ZipMailFile;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

public interface FileManager
{
	/**
	 * Action constant declared on the interface, so implementations and callers share one value.
	 */
	public static final String ACTION_FILE = "FileManager.do";

	/**
	 * Takes the base FolderSearchRequest, so by Java typing a FileListRequest or FolderTreeRequest
	 * object is also accepted here.
	 */
	public MenuTree getMenuTree(FolderSearchRequest req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	/**
	 * The page returned is driven by the folder ID, keyword, sort type, page number and
	 * include-folder flag in FileListRequest.
	 */
	public FileListPage getFileList(FileListRequest req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	/**
	 * getFile and convertFile take request types with the same three fields (provider number, file
	 * ID, page) and both return FileResponse. The two request classes are unrelated, so each
	 * method needs its own type.
	 */
	public FileResponse getFile(GetFileRequest req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	public FileResponse convertFile(ConvertFileRequest req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	/**
	 * The operation string in FileOperationRequest chooses the action; FileOperationResponse has
	 * fields for a count and a list of the file IDs that failed.
	 */
	public FileOperationResponse fileOperation(FileOperationRequest req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	public FileUploadResponse fileUpload(FileUploadRequest req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	/**
	 * MailAttachmentUploadRequest is a FileUploadRequest, so fileUpload also accepts it at compile
	 * time; both methods return FileUploadResponse.
	 */
	public FileUploadResponse mailAttachmentUpload(MailAttachmentUploadRequest req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	/**
	 * FolderTreeRequest adds a folder ID and a folder count to the base FolderSearchRequest
	 * fields.
	 */
	public MenuTree getFolderTree(FolderTreeRequest req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	public FileLinkActionResponse getFileLinkAction(FileLinkActionRequest req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	public AttachFileData viewAttach(MailAttachRequest req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	/**
	 * The only method in this interface that also declares NetworkException, so callers need one
	 * more catch here than for the other methods.
	 */
	public ZipMailFile getZipAttachList(AttachmentRequest req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException, NetworkException;

	public DownloadResponse downloadAttach(AttachmentRequest req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	public MailPage getZipAttach(ZipAttachRequest req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	public DownloadResponse downloadZipAttach(ZipAttachRequest reql) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

}
