/*
 * Pairs a CPU architecture with the download URL of the PDF rendering service app for it, as
 * listed in AttachConfig. Both values start null and change only through setters.
 */
package jp.selrerex.common.data.convert;

import jp.selrerex.common.data.CpuArch;

public class PdfRenderingArchitecture 
{
    private CpuArch mArchitecture = null;
    private String mPDFRenderingServiceAppliDownloadUrl = null; 
    
    public CpuArch getArchitecture()
    {
        return mArchitecture;
    }
    
    public String getPDFRenderingServiceAppliDownloadUrl()
    {
        return mPDFRenderingServiceAppliDownloadUrl;
    }
    
    public void setArchitecture(CpuArch arch) {
        mArchitecture = arch;
    }

    public void setPDFRenderingServiceAppliDownloadUrl(String url) {
    	mPDFRenderingServiceAppliDownloadUrl = url;
    }
}
