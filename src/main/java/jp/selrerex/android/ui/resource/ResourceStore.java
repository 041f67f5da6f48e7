/*
 * Keeps icon images as files named "<authKey>_<iconId>.png" in the folder from
 * ResourceFiles.getResourceRootFolder. It can write an image, read it back as a Bitmap or as PNG
 * bytes, list the stored ids, and delete one. Writes and reads both add the auth-key prefix, and
 * the listing strips the prefix and extension back off.
 */
package jp.selrerex.android.ui.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

public class ResourceStore {
	private Context context;
	/**
	 * 認証キー
	 */
	private String authKey;
	
	/**
	 * リソースとして登録するとき、そのiconIdの頭に authKey + "_"を付けます。
	 * 
	 * 取得時はiconIdのみで取得を試みます。<br>
	 * 一覧取得時はauthKeyと拡張子を取り除きiconIdのリストを返します。<br>
	 * 
	 * @param authKey
	 */
	public ResourceStore(Context context, String authKey) {
		this.context = context;
		this.authKey = authKey;
	}
	
	private static String EXETENSION = "png";
	
	
	private String getFileName(String iconId) {
		// Example: authKey "k1" and iconId "abc" give "k1_abc.png".
		return authKey + "_" + iconId + "." + EXETENSION;
	}
	
	private File getResourceDir() {
		return ResourceFiles.getResourceRootFolder(context);
	}
	
    public void deleteResource(String iconId) {
    	// Any failure is printed and swallowed, so the caller gets no signal either way.
    	try {
    		File file = getResourceFileUri(getFileName(iconId));
    		ResourceFiles.delete(file);
    		Log.v("", file.getAbsolutePath() + " was  deleted.");
		} catch (Throwable e) {
			e.printStackTrace();
		}
    }
    
    /**
     * リソースをBitmapに変換して返します。
     * 
     * @param iconId
     * @return リソースをBitmapに変換。ファイルが存在しない場合は null を返す
     */
    public Bitmap getBitmap(String iconId) {
    	// A null id returns null without touching the disk.
    	if(iconId==null) return null;
    	
    	File file = getResourceFileUri(getFileName(iconId));
    	if(file.exists()){
    		return BitmapFactory.decodeFile(file.getAbsolutePath());
    	}else{
    		return null;
    	}
    }
    
    /**
     * リソースをbyte[]に変換して返します。
     * 
     * @param iconId
     * @return リソースをbyte[]に変換。ファイルが存在しない場合は null を返す
     */
	public byte[] getResource(String iconId) {
		Bitmap bmp = getBitmap(iconId);
		if(bmp!=null){
			ByteArrayOutputStream os2 = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 0 is ignored; the bytes are a re-encoding
			// of the decoded bitmap, not the file's own bytes.
			bmp.compress(Bitmap.CompressFormat.PNG, 0, os2);
			byte[] buffer2 = os2.toByteArray();
			return buffer2;
		}
		return null;
	}
	
	/**
	 * Creates the folder (one level, via mkdir) if it is missing, and returns a File, not a Uri.
	 */
	private File getResourceFileUri(String fileName){
		File external = getResourceDir();
        if (!external.exists()) {
            external.mkdir();
        }
        
		File tempimage = new File(external,fileName);
		Log.v("", "getUploadTempFileUri:"+ tempimage.getAbsolutePath());
		
		return tempimage;
	}
	
	
    public List<String> getResourceList() {
    	File ext = getResourceDir();
    	
    	List<String> result = new Vector<String>();
    	if(ext.exists()){
    		File[] files = ext.listFiles();
    		if (files != null) {

    			for (int i=0 ;i < files.length; i++)
    			{
    				if(files[i].isFile()){
    					// replace removes every occurrence, not just the prefix and suffix: with
    					// authKey "k1", "k1_abc.png" lists as "abc", while "k2_abc.png" lists as
    					// "k2_abc".
    					result.add(files[i].getName().replace(authKey + "_", "").replace("." + EXETENSION, ""));
    				}
    			}
    		}
    	}
		return result;
	}
    
    /**
     * iconIdにコンテンツをセットします。
     * 
     * @param iconId
     * @param content
     */
	public void setResource(String iconId, byte[] content) {
		File saveDir = getResourceDir();
		
		if (!saveDir.exists()) {
			saveDir.mkdir();
		}
		
		String fileName = saveDir.getAbsolutePath() + "/" + getFileName(iconId);
		try{
			// If writing fails, the file is removed through deleteResource so no partial image
			// stays behind.
			FileOutputStream fos=new FileOutputStream(fileName);
			fos.write(content, 0, content.length);
			fos.close();
		}catch(IOException e){
			e.printStackTrace();
			deleteResource(iconId);
		}
	}
}
