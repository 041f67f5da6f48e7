/*
 * Carries the parameters of an annotation (memo) request: object id, annotation id, paging count
 * and page, a total-count flag, and an XML body. The nested builder turns subject, note text and
 * parent object into that XML. The query constructor calls the builder at once, so a query cannot
 * be built from a builder whose subject or object id is empty. The string keys name the request
 * parameters for these values.
 */
package jp.selrerex.common.data.form;

import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.data.xml.XmlEscaper;

/**
 * アノテーション(メモ)取得用クエリ
 */
public class AnnotationQuery extends ProviderRequest {

	public static final String OBJECT_ID_KEY = "objectid";
	public static final String ANNOTATION_ID_KEY = "annotationid";
	public static final String UPDATE_XML_KEY = "paramxml";
	public static final String COUNT_KEY = "count";
	public static final String PAGE_KEY = "page";	
	public static final String CHECK_TOTAL_COUNT_KEY = "checktotalcount";

	private int mCount;
	private int mPage;
	private boolean mCheckTotalCount;
	
	private String mObjectId;
	private String mAnnotationId;
	private String mParamXml;

	/**
	 * Building the XML here means any IllegalArgumentException from the builder surfaces from this
	 * constructor, and a null builder fails with NullPointerException.
	 */
	public AnnotationQuery(String name, int code, String objectId,
			String annotationId, AnnotationBuilder paramBuilder, int count,
			int page, boolean checkTotalCount) {
		super(name, code);
		mAnnotationId = annotationId;
		mObjectId = objectId;
		mCount = count;
		mPage = page;
		mCheckTotalCount = checkTotalCount;
		mParamXml = paramBuilder.getUpdateXml();
	}

	public String getAnnotaionId() {
		return mAnnotationId;
	}
	public int getCount() {
		return mCount;
	}
	public String getObjectId() {
		return mObjectId;
	}
	public int getPage() {
		return mPage;
	}
	public String getParamXml() {
		return mParamXml;
	}
	public boolean isCheckTotalCount() {
		return mCheckTotalCount;
	}

	/**
	 * アノテーション(メモ)登録/更新用のクエリパラメータを生成する
	 */
	public static class AnnotationBuilder {
		/**
		 * Wraps the property elements in a DE element whose entity attribute getUpdateXml fills
		 * with "annotation"; the header declares Shift_JIS.
		 */
		private final static String updateXmlFormat = "<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>\n<DE entity=\"%s\">%s</DE>";

		private final static String propValFormat = "<Prop type=\"%s\" Name=\"%s\"><Val>%s</Val></Prop>";
		private final static String lookupValFormat = "<Prop type=\"%s\" Name=\"%s\"><Val type=\"%s\">%s</Val></Prop>";

		private final static String ANNOTATION_ID_PROP_TYPE = "KeyProperty";
		private final static String ANNOTATION_ID_PROP_NAME = "annotationid";
		private final static String SUBJECT_PROP_TYPE = "StringProperty";

		private final static String SUBJECT_PROP_NAME = "subject";
		private final static String NOTETEXT_PROP_TYPE = "StringProperty";
		private final static String NOTETEXT_PROP_NAME = "notetext";
		private final static String OBJECT_ID_PROP_TYPE = "LookupProperty";
		private final static String OBJECT_ID_PROP_NAME = "objectid";
		private final static String OBJECT_TYPE_PROP_TYPE = "EntityNameReferenceProperty";
		private final static String OBJECT_TYPE_PROP_NAME = "objecttypecode";

		private String mParentEntityId;
		private String mObjectId;
		private String mAnnotationId;
		private String mSubject;
		private String mNotetext;

		public AnnotationBuilder(String parentEntityId, String objectId,
				String annotationId, String subject, String noteText) {
			mParentEntityId = parentEntityId;
			mObjectId = objectId;
			mAnnotationId = annotationId;
			mSubject = subject;
			mNotetext = noteText;
		}

		/**
		 * Emits properties in a fixed order: annotation id, subject, note text, object id lookup,
		 * object type code. The annotation id is optional and is written only when non-empty.
		 * Subject and object id are required and are checked with StringUtil.isEmpty; their
		 * failures throw before any string is returned.
		 */
		String getUpdateProps() {
			StringBuilder builder = new StringBuilder();

			if (!StringUtil.isEmpty(mAnnotationId)) {
				builder.append(String.format(propValFormat,
						ANNOTATION_ID_PROP_TYPE, ANNOTATION_ID_PROP_NAME,
						XmlEscaper.escape(mAnnotationId)));
			}
			if (StringUtil.isEmpty(mSubject)) {
				throw new IllegalArgumentException("not specified subject");
			}
			// A null note text becomes an empty Val element rather than an error, so the notetext
			// property is always present.
			builder
					.append(String.format(propValFormat, SUBJECT_PROP_TYPE,
							SUBJECT_PROP_NAME, XmlEscaper.escape(mSubject)))
					.append(String.format(propValFormat, NOTETEXT_PROP_TYPE,
							NOTETEXT_PROP_NAME,
							mNotetext != null ? XmlEscaper.escape(mNotetext)
									: ""));
			if (StringUtil.isEmpty(mObjectId)) {
				throw new IllegalArgumentException(
						"not specified objectId in annotaion");
			}
			// The parent entity id serves twice: as the type attribute of the object id lookup Val
			// and as the escaped value of the objecttypecode property.
			return builder
					.append(String.format(lookupValFormat, OBJECT_ID_PROP_TYPE,
							OBJECT_ID_PROP_NAME, mParentEntityId,
							XmlEscaper.escape(mObjectId)))
					.append(String.format(propValFormat,
							OBJECT_TYPE_PROP_TYPE, OBJECT_TYPE_PROP_NAME,
							XmlEscaper.escape(mParentEntityId))).toString();
		}

		public String getUpdateXml() {
			return String.format(updateXmlFormat,
					"annotation", getUpdateProps());
		}
	}
}
