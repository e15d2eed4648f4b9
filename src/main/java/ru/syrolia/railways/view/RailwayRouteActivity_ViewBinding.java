/*
 * Binds RailwayRouteActivity's recycler view and load layout with ButterKnife. The constructor
 * finds each view by id under a root view and casts it to the field's type. unbind nulls both
 * fields and may be called only once.
 */
package ru.syrolia.railways.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.common.ui.LoadLayout;

public class RailwayRouteActivity_ViewBinding implements Unbinder
{
    private RailwayRouteActivity target;
    
    public RailwayRouteActivity_ViewBinding( RailwayRouteActivity target )
    {
        // Defaults to the window's decor view, so the content layout must be set before binding.
        this( target, target.getWindow().getDecorView() );
    }
    
    public RailwayRouteActivity_ViewBinding( RailwayRouteActivity target, View source )
    {
        this.target = target;
        target.recyclerView =
                Utils.castView( Utils.findRequiredView( source, R.id.recycler_view, "field 'recyclerView'" ),
                R.id.recycler_view, "field 'recyclerView'", RecyclerView.class );
        target.loadLayout =
                Utils.castView( Utils.findRequiredView( source, R.id.load_layout, "field 'loadLayout'" ), R.id.load_layout,
                "field 'loadLayout'", LoadLayout.class );
    }
    
    @Override
    public void unbind()
    {
        RailwayRouteActivity target = this.target;
        // target is nulled on the first unbind, so repeating the call throws instead of silently
        // succeeding.
        if ( target == null )
            throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;
        
        // After this the activity's view fields are null, so activity code running after unbind
        // must not touch them.
        target.recyclerView = null;
        target.loadLayout = null;
    }
}
