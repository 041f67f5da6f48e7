/*
 * Request that updates one object, carrying its object id and an XML body. The body is either
 * given as text or built by setUpdateXml(entity, form), which wraps the form's own update XML in a
 * Shift_JIS declaration and a DE element naming the entity.
 */
package jp.selrerex.common.data.form;

public class UpdateEntityRequest extends ProviderRequest {

	public static final String OBJECT_ID_KEY ="objectid";
	public static final String UPDATE_XML_KEY ="paramxml";

	private String mObjectId;
	private String mUpdateXml;

	public UpdateEntityRequest ( String action, int providerNo, 
			String objectId ) {
		// Delegates with an empty XML body, so getUpdateXml returns "" rather than null until it
		// is set.
		this( action, providerNo, objectId, "" );
	}

	public UpdateEntityRequest( String action, int providerNo, 
			String objectId, String updateXml ) {
		super( action, providerNo );
		mObjectId = objectId;
		mUpdateXml = updateXml;
	}

	public String getObjectId() {
		// A null id comes back as an empty string.
		return mObjectId != null ? mObjectId : "";
	}

	public String getUpdateXml() {
		return mUpdateXml;
	}

	public void setUpdateXml( String updateXml ) {
		mUpdateXml = updateXml;
	}

	public void setUpdateXml( String entity, Form form ) {
		// For entity "account", the result is the XML declaration, a newline, then <DE
		// entity="account">, the form XML and </DE>. The entity text is inserted as it is.
		mUpdateXml = String.format( "<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>\n<DE entity=\"%s\">%s</DE>", entity, form.getUpdateXml() );
	}
}
