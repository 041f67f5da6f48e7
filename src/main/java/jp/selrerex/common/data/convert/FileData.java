/*
 * Response that carries raw file bytes; the array is null until setFileData runs and is stored and
 * returned by reference, not copied.
 */
package jp.selrerex.common.data.convert;

public class FileData extends BaseFileData
{

    private static final long serialVersionUID = -2647852971560042727L;
    
    private byte[] mFileData = null;
    
    public FileData()
    {
        
    }
    
    public byte[] getFileData()
    {
        return mFileData;
    }
    
    public void setFileData(byte[] data)
    {
        mFileData = data;
    }

}
