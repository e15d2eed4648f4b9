/*
 * Hosts the ticket view fragment for a single railway order in a plain container layout. open()
 * passes the order and an archive flag as extras, and onCreate reads them back and gives them to
 * the fragment.
 */
package ru.syrolia.railways.tickets;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import dravolix.activity.BaseActivity;

import ru.syrolia.R;
import ru.syrolia.tickets.api.list.RailwayOrder;

public class RailwayTicketViewActivity extends BaseActivity {

    public static void open(Fragment fromFragment, RailwayOrder order, boolean forArchive) {
        Intent intent = new Intent(fromFragment.getContext(), RailwayTicketViewActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("forArchive", forArchive);
        fromFragment.startActivity(intent);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(R.layout.template_fragment_white, savedInstanceState);
        getInjector().inject(this);
        // Creates the fragment only on first launch, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            RailwayOrder order = (RailwayOrder) getIntent().getExtras().getSerializable("order");
            // getBoolean returns false if the flag is absent.
            boolean fromArchive = getIntent().getExtras().getBoolean("forArchive");
            setFragment(R.id.container, RailwayTicketViewFragment.newInstace(order, fromArchive));
        }
    }

}
