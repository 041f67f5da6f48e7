/*
 * Supplies one PdfViewerPageView per page to an adapter-driven widget and caches each page's size
 * once it has been fetched. getView reuses a recycled view or builds one sized to the parent. A
 * page whose size is cached is drawn at once. Otherwise the view is blanked and a background task
 * asks the rendering service client for the size, stores it, and draws the page only if the view
 * still shows that page.
 */
package jp.co.allatro.android.pdfviewer;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceClient;

public class PageAdapter extends BaseAdapter {

    private final Context mContext;

    private final PDFRenderingServiceClient mServiceClient;

    private final int mPageCount;

    /**
     * Page sizes keyed by page index, written on the UI thread in onPostExecute. A missing entry
     * means the size has not arrived yet, or the service returned null, in which case it is asked
     * for again on the next getView.
     */
    private final SparseArray<PageSize> mPageSizes;

    public PageAdapter(final Context context,
            final PDFRenderingServiceClient serviceClient,
            final int pageCount) {

        mContext = context;
        mServiceClient = serviceClient;
        mPageCount = pageCount;
        mPageSizes = new SparseArray<PageSize>();
    }

    @Override
    public int getCount() {
        return mPageCount;
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final PdfViewerPageView pageView;
        if (convertView == null) {
            // The parent's current width and height become the view's main size, which fixes the
            // scale of every page later drawn in this view.
            pageView = new PdfViewerPageView(mContext, mServiceClient,
                    new PageSize(parent.getWidth(), parent.getHeight()));
        }
        else {
            pageView = (PdfViewerPageView) convertView;
        }

        final PageSize pageSize = mPageSizes.get(position);
        if (pageSize != null) {
            pageView.drawFullImage(position, pageSize);
        }

        else {
            // Blanking resets a recycled view and records the new page number, which the callback
            // below compares against.
            pageView.drawBlankImage(position);

            new AsyncTask<Void, Void, PageSize>() {
                @Override
                protected PageSize doInBackground(final Void... params) {
                    return mServiceClient.getPageSize(position);
                }

                @Override
                protected void onPostExecute(final PageSize result) {
                    super.onPostExecute(result);
                    if (result != null) {
                        mPageSizes.put(position, result);
                        // The view may have been recycled for another page while the size was
                        // fetched. Drawing only on a match keeps a stale page off screen, while
                        // the size is cached either way.
                        if (pageView.getPage() == position) {
                            pageView.drawFullImage(position, result);
                        }
                    }
                }
            }.execute();
        }

        return pageView;
    }

}
