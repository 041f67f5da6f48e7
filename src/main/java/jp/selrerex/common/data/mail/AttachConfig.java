/*
 * ApiResponse holding attachment settings: flags that allow or forbid conversion, editing, direct
 * attachment and zip expansion, count and size limits, and lists of convert methods, edit targets
 * and PDF rendering architectures. Every field has a default that holds until its setter runs. The
 * two isSupported methods check membership in the archive string sets and return false instead of
 * throwing when a set is null.
 */
package jp.selrerex.common.data.mail;

import android.util.Log;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.PdfRenderingArchitecture;
import jp.selrerex.common.data.fileedit.EditTarget;

public class AttachConfig extends ApiResponse implements Serializable
{
    /**
     * Defaults are restrictive: conversion and editing are prohibited, direct attach and zip
     * expansion are off, and only attachConvert starts true.
     */
    private boolean prohibitFileConvert = true;
    private boolean prohibitFileEdit = true;
    private boolean attachConvert = true;
    private boolean attachDirect = false;
    private boolean attachZipExpand = false;

    /**
     * Default limits until set: 10 for both list maxima and 2048000 for the zip size cap.
     */
    private int attachListMax = 10;
    private int attachZipListMax = 10;
    private int attachZipSizeMax = 2048000;

    /**
     * These lists stay null until their setters run, so their getters can return null.
     */
    private List<ConvertMethodInfo> availableFileConvertMethods = null;
    private List<EditTarget> availableFileEditMethods = null;
    private List<PdfRenderingArchitecture> pdfRenderingServiceAppliSupportedArchitectures = null;
    
    /**
     * Null until set; while null, isSupportedFileExtension and isSupportedArchiveMimeType report
     * false.
     */
    private Set<String> supportedArchiveExtensions = null;
    private Set<String> supportedArchiveMimeTypes = null;

    private static final long serialVersionUID = 1L;
    private static final String TAG = "attachConfig";

    public AttachConfig() 
    {
    }
    
    public int getAttachListMax()
    {
        return attachListMax;
    }
    
    public int getAttachZipListMax()
    {
        return attachZipListMax;
    }
    
    public int getAttachZipSizeMax()
    {
        return attachZipSizeMax;
    }
    
    public List<ConvertMethodInfo> getAvailableFileConvertMethods() 
    { 
        return availableFileConvertMethods; 
    }
    
    public List<EditTarget> getAvailableFileEditMethods()
    {
        return availableFileEditMethods;
    }
    
    public List<PdfRenderingArchitecture> getPDFRenderingServiceAppliSupportedArchitectures() 
    { 
        return pdfRenderingServiceAppliSupportedArchitectures; 
    }
    
    public Set<String> getSupportedArchiveExtensions()
    {
        return supportedArchiveExtensions;
    }
    
    public Set<String> getSupportedArchiveMimeTypes()
    {
        return supportedArchiveMimeTypes;
    }
    
    public boolean isAttachConvert()
    {
        return attachConvert;
    }

    public boolean isAttachDirect()
    {
        return attachDirect;
    }

    public boolean isAttachZipExpand()
    {
        return attachZipExpand;
    }
    
    public boolean isProhibitFileConvert()
    {
        return prohibitFileConvert;
    }
    
    public boolean isProhibitFileEdit()
    {
        return prohibitFileEdit;
    }
    
    /**
     * check if the passed mimeType is supported or not.
     * 
     * @param mimeType : mimeType
     * @return : true = support[OK]
     *           false = not support[NG]
     * 
     */
    public boolean isSupportedArchiveMimeType(String mimeType)
    {
        // With a null set, contains throws NullPointerException, which is caught and logged, so rc
        // stays false. Matching follows the set's own contains, so with a HashSet
        // "application/zip" and "Application/Zip" differ.
        boolean rc = false;
        try
        {
        	rc = supportedArchiveMimeTypes.contains(mimeType);
        }
        catch(Exception e)
        {
        	Log.e(TAG, e.getLocalizedMessage());
        }
        return rc;
    }

    /**
     * check if the passed extension is supported or not.
     *  
     * @param extension : extension
     * @return : true : support[OK]
     *           false : not support[NG]
     * 
     */
    public boolean isSupportedFileExtension(String extension)
    {
    	// Looks only in supportedArchiveExtensions, the archive extensions, with the same null
    	// handling as the MIME check: a null set gives false.
    	boolean rc = false;
    	try
        {
    		rc = supportedArchiveExtensions.contains(extension);
        }
        catch(Exception e)
        {
        	Log.e(TAG, e.getLocalizedMessage());
        }
        return rc;
    }
    
    public void setAttachConvert(boolean auto)
    {
        this.attachConvert = auto;
    }

    public void setAttachDirect(boolean direct)
    {
        this.attachDirect = direct;
    }

    public void setAttachListMax(int max)
    {
        this.attachListMax = max;
    }

    public void setAttachZipExpand(boolean expand)
    {
        this.attachZipExpand = expand;
    }

    public void setAttachZipListMax(int max)
    {
        this.attachZipListMax = max;
    }
    
    public void setAttachZipSizeMax(int max)
    {
        this.attachZipSizeMax = max;
    }
    
    public void setAvailableFileConvertMethods(List<ConvertMethodInfo> list) 
    { 
        availableFileConvertMethods = list; 
    }
    
    public void setAvailableFileEditMethods(List<EditTarget> editMethods)
    {
        availableFileEditMethods = editMethods;
    }
    
    public void setPDFRenderingServiceAppliSupportedArchitectures(List<PdfRenderingArchitecture> pdfRenderingServiceAppliSupportedArchitectures) 
    { 
        this.pdfRenderingServiceAppliSupportedArchitectures = pdfRenderingServiceAppliSupportedArchitectures; 
    }
    
    public void setProhibitFileConvert(boolean flag)
    {
        this.prohibitFileConvert = flag;
    }

    public void setProhibitFileEdit(boolean flag)
    {
        this.prohibitFileEdit = flag;
    }
    
    public void setSupportedArchiveExtensions(Set<String> exts)
    {
        this.supportedArchiveExtensions = exts;
    }

    public void setSupportedArchiveMimeTypes(Set<String> mimetypes)
    {
        this.supportedArchiveMimeTypes = mimetypes;
    }
    
}
