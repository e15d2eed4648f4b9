/*
 * Binds the place selection screen's views with ButterKnife. The constructor finds the spinner and
 * the buy button under a root view and assigns the spinner to the activity's field. It routes
 * debounced clicks on the button to the activity's onBuyClick. unbind later clears the field and
 * the listener, and it may run only once.
 */
package ru.syrolia.railways.timetable;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class RailwaySelectPlaceActivity_ViewBinding implements Unbinder
{
    private RailwaySelectPlaceActivity target;
    
    private View buyNowView;
    
    public RailwaySelectPlaceActivity_ViewBinding( RailwaySelectPlaceActivity target )
    {
        // The window's decor view is used as the root, so the activity's layout must already be
        // set before this constructor runs or the required lookups below fail.
        this( target, target.getWindow().getDecorView() );
    }
    
    public RailwaySelectPlaceActivity_ViewBinding( final RailwaySelectPlaceActivity target, View source )
    {
        this.target = target;
        target.spinner = Utils.castView( Utils.findRequiredView( source, R.id.place_spinner, "field 'spinner'" ),
            R.id.place_spinner, "field 'spinner'", Spinner.class );
        // The button is kept in a field only so that unbind can detach its click listener.
        buyNowView = Utils.findRequiredView( source, R.id.buy_now, "method 'onBuyClick'" );
        buyNowView.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onBuyClick();
            }
        } );
    }
    
    @Override
    public void unbind()
    {
        RailwaySelectPlaceActivity target = this.target;
        // The first unbind nulls target, so a second call ends here with an exception rather than
        // clearing already-cleared views.
        if ( target == null )
            throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;
        
        target.spinner = null;
        
        buyNowView.setOnClickListener( null );
        buyNowView = null;
    }
}
