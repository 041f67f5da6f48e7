/*
 * Renders note records as list rows. Each row shows the creator, creation time, updater, update
 * time, subject and note text. When the record names a file, the row also shows an attachment line
 * with an icon picked from the file extension. A row inflates once and caches its child views in
 * an AnnotationViewHolder stored as the view's tag, so getView only pushes the record's values
 * through that holder. setAnnotationList swaps the records and redraws, and a null list yields no
 * rows.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.ImageResourceUtil;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.form.EntityRecord;
import jp.selrerex.common.util.StringUtil;

public class AnnotationAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * May be null. getCount then reports zero, so getView is not asked for any row.
	 */
	private List<EntityRecord> mList;
    private TextScaler.FontSize 	mScale;
    private SelrerexApplication 	mApplication;

    public AnnotationAdapter(Context context, List<EntityRecord> list, TextScaler.FontSize scale, SelrerexApplication application) {
    	mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = list;
    	mScale = scale;
    	mApplication = application;
    }

    public int getCount() {
    	return mList == null ? 0 : mList.size();
    }

    public Object getItem(int position) {
    	return mList == null ? null : mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View row, ViewGroup parent) {
        ViewGroup inflated;
        EntityRecord rec = mList.get(position);
        AnnotationViewHolder holder;

        if (row == null) {
        	inflated = (ViewGroup)mInflater.inflate(AppResources.layout.annotation_view, parent, false);
        	
        	holder = new AnnotationViewHolder(inflated);
        	inflated.setTag(holder);
        } else {
        	inflated = (ViewGroup)row;
        	// Relies on recycled rows having been inflated by this adapter, whose tag is always
        	// the holder set above.
        	holder = (AnnotationViewHolder)inflated.getTag();
        }
        holder.updateAnnotationView(rec, mApplication);
    	TextScaler.setScalableViewSize(inflated, mScale);
    	
        // Backgrounds alternate by position: 0 gets crmlist_even, 1 gets crmlist_odd, 2 gets
        // crmlist_even again.
        inflated.setBackgroundResource((position)%2 == 0 ? AppResources.drawable.crmlist_even : AppResources.drawable.crmlist_odd);
    	
        return inflated;
    }
    
    public void setAnnotationList(List<EntityRecord> annotationList) {
    	mList = annotationList;
    	notifyDataSetChanged();
    }
    
    
    /**
     * Caches the nine child views of one row so that findViewById runs only when the row is
     * inflated.
     */
    class AnnotationViewHolder {
    	private TextView mCreatedBy;
    	private TextView mCreatedOn;
    	private TextView mUpdatedBy;
    	private TextView mUpdatedOn;
    	private ViewGroup mAttachmentContainer;	
    	private ImageView mExtImage;
    	private TextView mFilename;
    	private TextView mSubject;
    	private TextView mNoteText;
    	
    	AnnotationViewHolder(ViewGroup inflated) {
    		mCreatedBy = (TextView)inflated.findViewById(AppResources.id.AnnotationView_CreatedBy);
    		mCreatedOn = (TextView)inflated.findViewById(AppResources.id.AnnotationView_CreateTime);
    		mUpdatedBy = (TextView)inflated.findViewById(AppResources.id.AnnotationView_UpdatedBy);
    		mUpdatedOn = (TextView)inflated.findViewById(AppResources.id.AnnotationView_UpdateTime);
    		mAttachmentContainer = (ViewGroup)inflated.findViewById(AppResources.id.AnnotationView_Attachment);
    		mExtImage = (ImageView)inflated.findViewById(AppResources.id.AnnotationView_AttachImage);
    		mFilename = (TextView)inflated.findViewById(AppResources.id.AnnotationView_AttachmentName);
    		mSubject = (TextView)inflated.findViewById(AppResources.id.AnnotationView_Subject);
    		mNoteText = (TextView)inflated.findViewById(AppResources.id.AnnotationView_NoteText);
    	}
    	
    	
    	/**
    	 * Turns a missing attribute into an empty string, so the field is cleared rather than left
    	 * showing a value from an earlier record.
    	 */
    	private String ensureString(String in) {
    		return in == null ? "" : in;
    	}
    	
    	/**
    	 * Every field is rewritten on each call, including the attachment container's visibility
    	 * in both branches. This means a reused row never shows values left over from the record
    	 * it displayed before.
    	 */
    	void updateAnnotationView(EntityRecord rec, SelrerexApplication application) {
    		String created = rec.getAttrValue("createdby");
    		String createdOn = rec.getAttrValue("createdon");
    		String modifiedBy = rec.getAttrValue("modifiedby");
    		String modifiedOn = rec.getAttrValue("modifiedon");
    		String subject = rec.getAttrValue("subject");
    		String notetext = rec.getAttrValue("notetext");
    		String filename = rec.getAttrValue("filename");
    		
    		mCreatedBy.setText(ensureString(created));
    		mCreatedOn.setText(ensureString(createdOn));
    		mUpdatedBy.setText(ensureString(modifiedBy));
    		mUpdatedOn.setText(ensureString(modifiedOn));
    		mSubject.setText(ensureString(subject));
			mNoteText.setText(ensureString(notetext));
    		// An empty or missing filename hides the whole attachment area, including its icon and
    		// name.
    		if(StringUtil.isEmpty(filename)) {
    			mAttachmentContainer.setVisibility(View.GONE);
    		} else {
    			mAttachmentContainer.setVisibility(View.VISIBLE);
    			mFilename.setText(ensureString(filename));
    			// The icon is chosen from the filename's extension, and the application object is
    			// passed on for that lookup.
    			int imageId = ImageResourceUtil.getImageResourceIdFromFileExtension(filename, application);
    			mExtImage.setImageResource(imageId);
    		}
    	}
    }
}
