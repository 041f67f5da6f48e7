/*
 * Header cell for the group week view, with a weekday label and a day number. Every constructor
 * inflates the layout into the cell and binds it, so text and dayNumber are ready once
 * construction ends. setDayType stores the type in the inherited dayType field and lets the base
 * class restyle the background from it. setTextColor gives both labels the same colour.
 */
package jp.selrerex.android.renew.presentation.widget.calendargroupweek.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.cell.BaseCellView;

public class LabelGroupWeekCellView extends BaseCellView
{

    @BindView( R.id.text )
    TextView text;
    @BindView( R.id.day_number )
    TextView dayNumber;


    public LabelGroupWeekCellView( Context context ) {
        super( context );
        init();
    }

    public LabelGroupWeekCellView( Context context , AttributeSet attrs ) {
        super( context , attrs );
        init();
    }

    public LabelGroupWeekCellView( Context context , AttributeSet attrs , int defStyleAttr ) {
        super( context , attrs , defStyleAttr );
        init();
    }

    private void init() {

        initView();
    }

    private void initView() {
        inflate( getContext() , R.layout.label_group_week_cell_view , this );

        ButterKnife.bind( this );
    }

    /**
     * Returns only the weekday label, not the day number.
     */
    public String getText() {
        return text.getText().toString();
    }

    public void setDayType( int type ) {
        dayType = type;
        setTextBackgroundByDayType();
    }

    public void setText( String week_day , String day_number ) {
        text.setText( week_day );
        dayNumber.setText( day_number );

    }

    public void setTextColor( int color ) {
        text.setTextColor( color );
        dayNumber.setTextColor( color );
    }


}
