/*
 * Contract for keeping upload data as files: save one, read one back by path, and delete by a list
 * of paths, by provider, or all.
 */
package jp.selrerex.common.data.file;

import java.util.HashMap;
import java.util.List;

public abstract interface FileStore
{
  public abstract HashMap<String, Boolean> del(List<String> urls);
  
  public abstract void delAll();
  
  public abstract void delFolder(int providerNo);
  
  public abstract byte[] get(String url);
  
  public abstract StoredFile save(UploadRequest file);
}
