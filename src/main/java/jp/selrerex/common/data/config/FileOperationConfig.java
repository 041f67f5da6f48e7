/*
 * Reads file operation permissions and upload limits from a fileOperationControl XML element into
 * a read-only value. Each attribute goes through StringUtil.toInt. When the element is missing or
 * has another name, every field stays 0, which equals FILE_OPERATION_DISABLE for the flags and
 * zero for both limits.
 */
package jp.selrerex.common.data.config;

import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.util.StringUtil;

/**
 * The flags are meant to be compared against FILE_OPERATION_ENABLE and FILE_OPERATION_DISABLE. All
 * fields are final and are set once by parse through the private constructor.
 */
public class FileOperationConfig {
    /** コピーの有無*/
    private final int copiable;
    /** 移動の有無*/
    private final int movable;
    /**  削除の有無*/
    private final int deletable;
    /**  アップロード可の有無*/
    private final int uploadable;
    /**  カメラから有無*/
    private final int camera;
    /**  一度にアップロードできるファイル数*/
    private final int maxCount;
    /**  アップロードの最大ファイルサイズ*/
    private final int maxSize;

	/** 有効します。*/
    public static final int FILE_OPERATION_ENABLE = 1;
	/** 無効します。*/
	public static final int FILE_OPERATION_DISABLE = 0;

    /**
     * @param copiable
     * @param movable
     * @param deletable
     * @param uploadable
     * @param camera
     * @param maxCount
     * @param maxSize
     */
    private FileOperationConfig(int copiable, int movable, int deletable, int uploadable,
    		int camera, int maxCount, int maxSize) {
		this.copiable = copiable;
		this.movable = movable;
		this.deletable = deletable;
		this.uploadable = uploadable;
		this.camera = camera;
		this.maxCount = maxCount;
		this.maxSize = maxSize;
	}

	/**
	 * FileOperationConfigを作成する。
	 * @param element
	 * @return
	 */
	public static FileOperationConfig parse(XmlElement element) {
		int copiable = 0;
		int movable = 0;
		int deletable = 0;
		int uploadable = 0;
		int camera = 0;
		int maxSize = 0;
		int maxCount = 0;

		// The name check ignores case. FILE_OPERATION_CONTROL is declared at the end of the class,
		// which Java allows for static constants used in methods.
		if (element != null && !FILE_OPERATION_CONTROL.equalsIgnoreCase(element.getName())) {
			element = null;
		}

		if (element != null) {
			copiable = StringUtil.toInt(element.getAttribute("copy"), 0);
			movable = StringUtil.toInt(element.getAttribute("move"), 0);
			deletable = StringUtil.toInt(element.getAttribute("delete"), 0);
			uploadable = StringUtil.toInt(element.getAttribute("uploda"), 0);
			// The upload value just read is passed as the default for the camera flag, so where
			// toInt falls back, camera follows upload instead of 0.
			camera = StringUtil.toInt(element.getAttribute("uploadFromCamera"),uploadable);
			maxSize = StringUtil.toInt(element.getAttribute("uploadMaxSize"), 0);
			maxCount = StringUtil.toInt(element.getAttribute("uploadMaxCount"), 0);
		}

		// maxCount is passed before maxSize here, matching the constructor's parameter order
		// rather than the order of the local variables.
		return new FileOperationConfig(copiable, movable, deletable,
				uploadable, camera, maxCount, maxSize);
	}

	/**
	 * コピーの有無を取得する。
	 * @return
	 */
	public int getCopiable() {
		return copiable;
	}

	/**
	 * 移動の有無を取得する。
	 * @return
	 */
	public int getMovable() {
		return movable;
	}

	/**
	 * 削除の有無を取得する。
	 * @return
	 */
	public int getDeletable() {
		return deletable;
	}

	/**
	 * アップロードの有無を取得する。
	 * @return
	 */
	public int getUploadable() {
		return uploadable;
	}

	/**
	 * カメラの有無を取得する。
	 * @return
	 */
	public int getCameraEnable() {
		return camera;
	}

	/**
	 * アップロード可能な最大ファイル数を取得する。
	 * @return
	 */
	public int getMaxCount() {
		return maxCount;
	}

	/**
	 * アップロード可能な最大ファイルサイズを取得する。
	 * @return
	 */
	public int getMaxSize() {
		return maxSize;
	}

	public static final String FILE_OPERATION_CONTROL = "fileOperationControl";
}
