package jp.selrerex.common.data.filemanager;

/**
 * A file or folder of a file-manager link in a text: the file item with the link's type ("file"/"folder") and
 * service provider.
 */
public class LinkItem extends FileItem
{
	private static final long	serialVersionUID	= 1L;
	private String	linkType;
	private int	providerNo;

	public String getLinkType()
	{
		return linkType;
	}

	public int getProviderNo()
	{
		return providerNo;
	}

	public void setLinkType(String linkType)
	{
		this.linkType = linkType;
	}

	public void setProviderNo(int providerNo)
	{
		this.providerNo = providerNo;
	}

	public void setStatus(AttachStatus status)
	{
		setAttachStatus(status);
	}
}
