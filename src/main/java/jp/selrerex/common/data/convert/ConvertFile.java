/*
 * Concrete conversion request that passes every argument unchanged to ConvertRequest2 and adds no
 * fields or behaviour.
 */
package jp.selrerex.common.data.convert;

public class ConvertFile extends ConvertRequest2
{
    public ConvertFile(String url, ConvertMethod convertMethod, int providerNo, String folderId, String messageId, int fileNo, int convertQuality)
    {
        super(url, convertMethod, providerNo, folderId, messageId, fileNo, convertQuality);
    }
}
