/*
 * Turns a parsed capture scheme URI into capture settings, builds the camera intent, and holds a
 * picture handed back to it until it is read or released. The private constructor reads and checks
 * the parameters through SchemeUri's typed getters, so parse is the only way to get an instance
 * and a bad URI fails there with a ResourceException. Callers set the output location with
 * setResultUri before createIntent, give the picture to setResizingBitmap, read it back with
 * getResizingBitmap or getResizingBitmapBase64, and call close to drop the stored data.
 */
package jp.selrerex.android.ui.view.browser.custom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.ui.exception.ResourceException;
import jp.selrerex.android.ui.exception.UiException;
import jp.selrerex.android.ui.util.BitmapCache;
import jp.selrerex.android.ui.util.PerfTimer;

public class Capture extends ActivityAction implements Closeable, Serializable {

	private static final long serialVersionUID = 5285368782797761526L;

	/**
	 * Scheme that parse requires; any other scheme is rejected before the constructor runs.
	 */
	public static final String Scheme = "capture";

	private static final String MIME_TYPE_JPEG = "image/jpeg";
	private static final String MIME_TYPE_PNG = "image/png";

	private static final String TargetPicture = "picture";

	private static final String Format = "format";
	private static final String FormatJpeg = "jpg";
	private static final String FormatPng = "png";

	private static final String Resize = "resize";
	private static final String MaxSize = "max-size";
	private static final String MaxWidth = "max-width";
	private static final String MaxHeight = "max-height";
	private static final String Quality = "quality";
	private static final String Charset = "charset";

	private static final String SendUrl = "send-url";
	private static final String ContentsParam = "contents-param";

	private static final String Method = "method";
	private static final String MethodHttp = "post";

	private static final String Cookies = "cookies";

	private static final String SucessfulResponse = "sucessful-response";

	private static final String OptionParam = "option-param";
	private static final String RequestFormat = "request-format";

	private static final String RequstFormatMultPart = "multi-part";
	private static final String RequstFormatXML = "xml";
	private static final String RequstFormatJSON = "json";

	private String resultUri = null;

	public enum Target2 {Picture, Video, Audio};
	public enum RequestFormatType {MultiPart, XML, JSON};

	/**
	 * Maps the URI target to a kind of capture; only "picture" is registered, so any other target
	 * fails in the constructor.
	 */
	private static final Map<String, Target2> TargetMap = new HashMap<String, Target2>();
	static {
		TargetMap.put(TargetPicture, Target2.Picture);
	}
	/**
	 * Keys of the format parameter; a missing or other value maps to null and is reported by the
	 * constructor as an unknown format.
	 */
	private static final Map<String, CompressFormat> PictureFormatMap = new HashMap<String, CompressFormat>();
	static {
		PictureFormatMap.put(FormatJpeg, CompressFormat.JPEG);
		PictureFormatMap.put(FormatPng, CompressFormat.PNG);
	}
	/**
	 * Only "multi-part" and an absent request-format (the null key) resolve, both to MultiPart;
	 * any other value, "xml" and "json" included, yields null.
	 */
	private static final Map<String, RequestFormatType> RequestFormatMap = new HashMap<String, RequestFormatType>();
	static {
		RequestFormatMap.put(RequstFormatMultPart, RequestFormatType.MultiPart);
		RequestFormatMap.put(null, RequestFormatType.MultiPart);
	}

	/**
	 * Checks the scheme before anything else, e.g. "capture:picture?..." goes on to the
	 * constructor while "http:..." throws.
	 */
	public static Capture parse(SchemeUri uri) throws ResourceException {
		if (!Scheme.equals(uri.getScheme())) {
			throw new ResourceException("uri is not equals scheme.");
		}
		return new Capture(uri);
	}

	private final Target2 target;
	private final CompressFormat compressFormat;
	private final boolean resize;
	private final int maxSize;
	private final int maxWidth;
	private final int maxHeight;
	private final int quality;
	private final String sendUrl;
	private final String contentsParam;
	private final String cookies;
	private final String method;
	private final String charset;
	private final int sucessfulResponse;
	private final Map<String, String> optionParam;
	private final RequestFormatType requestFormat;


	private Capture(SchemeUri uri) throws ResourceException {
		final long execute = PerfTimer.start();
		try {
			// The target is looked up first; with an unknown target no other parameter is read.
			this.target = TargetMap.get(uri.getTarget());
			if (target == null) {
				String message = String.format("Unknown target %s.", uri);
				PerfTimer.warm(message);
				throw new ResourceException(message);
			}
			// Missing values get defaults: no method gives "post", no charset gives "utf8", and a
			// missing or non-numeric sucessful-response, read as -1, gives 200.
			String method = uri.getStringParamValue(Method);
			String charset = uri.getStringParamValue(Charset);
			RequestFormatType re = RequestFormatMap.get(uri.getStringParamValue(RequestFormat));
			int sucessfulResponse = uri.getNumericParamValue(SucessfulResponse);
			this.method = method != null ? method : MethodHttp;
			this.charset = charset != null ? charset : "utf8";
			this.requestFormat = re;
			this.sucessfulResponse = sucessfulResponse != -1 ? sucessfulResponse : 200;
			this.optionParam = null;
			this.sendUrl = uri.getStringParamValue(SendUrl);
			this.contentsParam = uri.getStringParamValue(ContentsParam);
			this.cookies = uri.getStringParamValue(Cookies);

	        // send-url and contents-param are required; a missing one adds a message to es, which
	        // is thrown together with the picture checks below.
	        Map<String, String> checkParams = new HashMap<String, String>();
	        checkParams.put(SendUrl, sendUrl);
	        checkParams.put(ContentsParam, contentsParam);

	        StringBuilder es = new StringBuilder();
	        for(String key : checkParams.keySet()) {
	        	if (checkParams.get(key) == null) {
	        		es.append(String.format("%s parameter is specified\u00A5n", key));
	        	}
	        }
	        
			switch (target) {
				case Picture:
					// picture parameter
					this.compressFormat = PictureFormatMap.get(uri.getStringParamValue(Format));
					// Quality falls back to 80 when absent or not a number, e.g. quality=abc reads
					// as -1 and becomes 80.
					int quality = uri.getNumericParamValue(Quality);
					this.quality = quality != -1 ? quality : 80;
					// Only the exact value "true" enables resizing; without it all three limits
					// stay -1.
					this.resize = uri.getBooleanParamValue(Resize);
					this.maxSize = resize ? uri.getNumericParamValue(MaxSize) : -1;
					this.maxWidth = resize ? uri.getNumericParamValue(MaxWidth) : -1;
					this.maxHeight = resize ? uri.getNumericParamValue(MaxHeight) : -1;
					
					if (this.compressFormat == null) {
						es.append(String.format("Unknown format. %s\u00A5n", uri.getStringParamValue(Format)));
					}
					// Resizing needs at least one of max-width or max-height; max-size alone is
					// not enough.
					if (this.resize && this.maxWidth == -1 && this.maxHeight == -1) {
				        es.append(String.format("Specifies the '%s' or '%s' when resize flag is enabled.\u00A5n", MaxWidth, MaxHeight));
				    }
					
					// All collected problems go out as one ResourceException, so the caller sees
					// every missing or bad parameter at once.
					if (es.length() > 0) {
						throw new ResourceException(es.toString());
					}

					PerfTimer.debug(this.toString());
					break;

				// Reached for any target not handled above.
				default:
					String message = String.format("Unknown target %s.", uri);
					PerfTimer.warm(message);
					throw new ResourceException(message);
			}
		}
		finally {
			PerfTimer.end(execute);
		}
	}

	/**
	 * Builds an image or video capture intent that tells the camera app to write to the URI from
	 * getResultUri, so setResultUri must have been called first; other targets give null.
	 */
	@Override
	public Intent createIntent() {
		final long execute = PerfTimer.start();
		switch (target) {
			case Picture:
				Intent intent = new Intent();
				intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				Uri result = getResultUri();
				intent.putExtra(MediaStore.EXTRA_OUTPUT, result);
				PerfTimer.end(execute);
				return intent;

			case Video:
				Intent intentV = new Intent();
				intentV.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
				Uri resultV = getResultUri();
				intentV.putExtra(MediaStore.EXTRA_OUTPUT, resultV);
				PerfTimer.end(execute);
				return intentV;

			default:
				PerfTimer.end(execute);
				return null;
		}
	}	

	@Override
	public void doActivityResult(int requestCode, int resultCode, Intent data) {}

	/**
	 * Compressed bytes of the last picture given to setResizingBitmap while caching is off;
	 * cleared by close.
	 */
	private byte [] ResizeingContents = null;
	private String resizeBitmapPath;
	/**
	 * When true, pictures go to the shared BitmapCache under resizeBitmapPath instead of being
	 * compressed into ResizeingContents.
	 */
	private boolean enableCaching = false;
	/**
	 * Kept as a string and parsed back into a Uri by getResultUri.
	 */
	public void setResultUri(Uri result) {
		this.resultUri = result.toString();
	}

	public void setResultUri(String result) {
		this.resultUri = result;
	}

	public Uri getResultUri() {
		return Uri.parse(resultUri);
	}

	/**
	 * Without caching the picture is compressed with the configured format and quality and then
	 * recycled, so the caller must not use the Bitmap afterwards; with caching it is kept as is in
	 * BitmapCache under path. Only the picture target is accepted.
	 */
	public void setResizingBitmap(String path, Bitmap resizeing) throws UiException {
		final long execute = PerfTimer.start();
		try {
			if (target == Target2.Picture) {
				
				if (!enableCaching) {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					try {				
						System.gc();					
						resizeing.compress(this.compressFormat, this.quality, stream);
						ResizeingContents = stream.toByteArray();
						resizeing.recycle();
						if (ResizeingContents == null) {
							PerfTimer.debug("resizeing is null !!!");
							throw new UiException("bitmap create");
						}
					} catch (OutOfMemoryError e) {
						PerfTimer.warm(e);
						throw new UiException("OutOfMemoryError");
					} catch (UiException e) {
						PerfTimer.warm(e);
						throw e;
					} finally {
						try {
							stream.close();
						} catch (IOException e) {
							PerfTimer.warm(e);
						}
						System.gc();
					}
				} else {
					this.resizeBitmapPath = path;
					BitmapCache.getInstance().putImage(path, resizeing);
				}
			} else {
				throw new RuntimeException("Targets.Picture Only compatible with setResizingBitmap function");
			}
		}
		finally {
			PerfTimer.end(execute);
		}
	}

	public void setResizeBitmapPath(String path) {
		this.resizeBitmapPath = path;
	}

	/**
	 * Decodes a new Bitmap from the stored bytes on each call, or fetches the cached one by path;
	 * a null result, from nothing stored, close having run, or a failed decode or lookup, throws
	 * UiException.
	 */
	public Bitmap getResizingBitmap() throws UiException {
		final long execute = PerfTimer.start();
		try {
			if (target == Target2.Picture) {
				Bitmap  bitmap;
				if (!enableCaching) {
					if (ResizeingContents == null) {
						throw new UiException("Bitmap disappeared because the resource is insufficient");
					} else {
						bitmap = BitmapFactory.decodeByteArray(ResizeingContents, 0, ResizeingContents.length);
					}
				} else {
					bitmap = BitmapCache.getInstance().getImage(resizeBitmapPath);
				}
				if (bitmap == null) {
					throw new UiException("Bitmap disappeared because the resource is insufficient");
				} else {
					PerfTimer.debug("Height:%d Width:%d", bitmap.getHeight(), bitmap.getWidth());
					return bitmap;					
				}
			} else {
				throw new RuntimeException("Targets.Picture Only compatible with getResizingBitmap function");
			}
		}
		finally {
			PerfTimer.end(execute);
		}
	}

	/**
	 * Re-encodes the stored picture at a fixed quality of 90, not the configured quality, and
	 * returns it as Base64 with the DEFAULT flag, which wraps lines. A UiException from
	 * getResizingBitmap passes through unchanged, while any failure in compressing or encoding
	 * becomes a ResourceException.
	 */
	public String getResizingBitmapBase64() throws ResourceException, UiException {
		final long execute = PerfTimer.start();
		if (target != Target2.Picture) {
			throw new RuntimeException("Targets.Picture Only compatible with getResizingBitmapBase64 function");
		}
		// outStreamへ
		Bitmap bmp = this.getResizingBitmap();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			bmp.compress(compressFormat, 90, output);
			String encodeBase64 = Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);
			return encodeBase64;
		}
		catch (Throwable e) {
			PerfTimer.warm(e);
			throw new ResourceException(e);
		}
		finally {
			try {
				output.close();
			} catch (IOException e) {
				PerfTimer.warm(e);
			}
			PerfTimer.end(execute);
		}
	}

	/**
	 * Drops the stored bytes and removes the cached image under resizeBitmapPath, so a later
	 * getResizingBitmap without caching throws.
	 */
	@Override
	public void close() {
		final long execute = PerfTimer.start();
		try {
			ResizeingContents = null;
			System.gc();
			BitmapCache.getInstance().removeImage(resizeBitmapPath);
		}
		finally {
			PerfTimer.end(execute);
		}
	}


	public Target2 getTarget() {
		return target;
	}


	public CompressFormat getCompressFormat() {
		return compressFormat;
	}


	public boolean isResize() {
		return resize;
	}


	/**
	 * Like the width and height limits, this is -1 when resizing is off or the parameter is absent
	 * or not a number.
	 */
	public int getMaxSize() {
		return maxSize;
	}


	public int getMaxWidth() {
		return maxWidth;
	}


	public int getMaxHeight() {
		return maxHeight;
	}


	public int getQuality() {
		return quality;
	}

	/**
	 * Returns sendUrl, the same value as getSendUrl.
	 */
	public String getPreviewCanvas() {
		return sendUrl;
	}

	/**
	 * Returns contents-param, the same value as getContentsParam.
	 */
	public String getReciveParamName() {
		return contentsParam;
	}


	public String getCharset() {
		return charset;
	}

	public String getSendUrl() {
		return sendUrl;
	}

	public int getSucessfulResponse() {
		return sucessfulResponse;
	}

	public String getCookies() {
		return cookies;
	}

	public String getMethod() {
		return method;
	}

	/**
	 * PNG maps to image/png and every other format to image/jpeg; non-picture targets give null.
	 */
	public String getOutputFileMimeType() {
		switch (target) {
			case Picture:
				switch (compressFormat) {
					case PNG:
						return MIME_TYPE_PNG;
					default:
						return MIME_TYPE_JPEG;
				}
			default:
				return null;
		}
	}

	/**
	 * The constructor sets this to null and never reads option-param, so the result is null.
	 */
	public Map<String, String> getOptionParam() {
		return optionParam;
	}

	public RequestFormatType getRequestFormat() {
		return requestFormat;
	}

	public String getContentsParam() {
		return contentsParam;
	}

	public String getResizeBitmapPath() {
		return resizeBitmapPath;
	}


	/**
	 * Logged at the end of construction; the stored picture bytes are left out.
	 */
	@Override
	public String toString() {
		return "Capture [resultUri=" + resultUri + ", target=" + target
				+ ", compressFormat=" + compressFormat + ", resize=" + resize
				+ ", maxSize=" + maxSize + ", maxWidth=" + maxWidth
				+ ", maxHeight=" + maxHeight + ", sendUrl=" + sendUrl
				+ ", contentsParam=" + contentsParam + ", cookies=" + cookies
				+ ", method=" + method + ", charset=" + charset
				+ ", sucessfulResponse=" + sucessfulResponse + ", optionParam="
				+ optionParam  + ", requestFormat=" + requestFormat
				+ ", resizeBitmapPath=" + resizeBitmapPath + "]";
	}

}
