/*
 * Declares the calls this service offers, each taking one request object and returning one result
 * object. The search-style calls take a SearchRequest and return a SearchResult. The two record
 * writes take an UpdateEntityRequest whose XML body is set beforehand, and they return
 * WorkspaceInfo. getWorkspace takes a WorkspaceRequest. Every method declares the same set of
 * checked exceptions, covering account, communication, server, request, resource, SSL, validation
 * and session failures, so each caller must handle or rethrow all of them.
 */
package jp.selrerex.common.data.form;

import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.NetworkTimeoutException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;

public interface CrmService  {

	/**
	 * Shared by every implementation, since a field in an interface is implicitly public, static
	 * and final.
	 */
	public static final String ACTION_FILE = "Crm.do";


	/**
	 * Takes an EditableEntityRef, not the UpdateEntityRequest used by the two update calls.
	 */
	WorkspaceInfo createEmail( EditableEntityRef request )
	throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	/**
	 * findEntityObjects, getAnnotationList, getAssocEntityObjects and getEntityObjects all take a
	 * SearchRequest, so one request shape, built with its chained setters, serves all four.
	 */
	SearchResult findEntityObjects( SearchRequest request )
	throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	SearchResult getAnnotationList( SearchRequest request )
	throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	SearchResult getAssocEntityObjects( SearchRequest request )
	throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	/**
	 * Both detail calls take the same EntityObjectRef and return WorkspaceInfo.
	 */
	WorkspaceInfo getEntityObjectDetailForm( EntityObjectRef request )
	throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	WorkspaceInfo getEntityObjectDetailView( EntityObjectRef request )
	throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	SearchResult getEntityObjects( SearchRequest request )
	throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	GridData getGridXml( LookupInfo request )
	throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	UrlData getMapList( EntityRef request )
	throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	/**
	 * Unlike the other calls, this one also declares NetworkTimeoutException, so its callers need
	 * a handler for that case too.
	 */
	AppointmentList getScheduledObjectList( DateRangeRef request )
	throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, NetworkTimeoutException, SessionException;

	/**
	 * The only call keyed by a KeyedEntity; it returns an AreaList.
	 */
	AreaList getSitemap( KeyedEntity key )
	throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	/**
	 * Both template calls take a TemplateObjectRef. This one returns a SearchResult and
	 * getTemplateValue returns a PresentationInfo.
	 */
	SearchResult getTemplateList( TemplateObjectRef request )
	throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	PresentationInfo getTemplateValue( TemplateObjectRef request )
	throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	Workspace getWorkspace( WorkspaceRequest request )
	throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	/**
	 * Shares its request type with updateEntityObject, so the same UpdateEntityRequest, with its
	 * XML already set, can go to either call.
	 */
	WorkspaceInfo updateAndSendEmail( UpdateEntityRequest request )
	throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	/**
	 * Takes an AnnotationQuery but returns the same SearchResult type as getAnnotationList.
	 */
	SearchResult updateAnnotation( AnnotationQuery request )
	throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	WorkspaceInfo updateEntityObject( UpdateEntityRequest request )
	throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;
}
