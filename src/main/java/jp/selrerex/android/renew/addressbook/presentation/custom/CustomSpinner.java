package jp.selrerex.android.renew.addressbook.presentation.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Spinner;

import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;

public class CustomSpinner  extends Spinner {
    private Context context=null;
    AdapterView.OnItemSelectedListener  listener;
    public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context) {
        super(context);
        this.context=context;
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The listener is kept only when isGalaho is true at the time of this call. Super is never
     * called, so Spinner's own selection callback is never registered.
     */
    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        if(AddressBookState.getInstance().isGalaho()){
            this.listener=listener;
        }
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        // After super.setSelection the selected position normally equals position. In Galaho mode
        // a kept listener therefore fires on every such call, including reselection of the current
        // item, with null parent and view.
        if(AddressBookState.getInstance().isGalaho() && listener!=null && position==getSelectedItemPosition()) {
            listener.onItemSelected(null, null, position, 0L);
        }
    }
}
