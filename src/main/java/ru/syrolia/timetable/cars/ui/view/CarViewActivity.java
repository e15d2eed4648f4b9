/*
 * Shows one train car: open packs the car, train, search request, route policy, document types and
 * contacts flag into an Intent under keys that match the names of the @Extra fields. onCreate
 * injects dependencies, sets the toolbar title and, on first creation only, logs a view and hosts
 * CarViewFragment. When places and params are chosen through the listener callback, the activity
 * wraps them with its extras into a one-bundle TrainOrderData and opens the order screen.
 */
package ru.syrolia.timetable.cars.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import javax.inject.Inject;

import dravolix.activity.BaseActivity;
import dravolix.anotations.Extra;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.models.Car;
import ru.syrolia.models.forms.SearchTrainForm;
import ru.syrolia.order.api.payment.preview.TrainOrderParams;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.preview.TrainOrderData;
import ru.syrolia.order.ui.TrainOrderActivity;
import ru.syrolia.services.TrainAnalitycsService;
import ru.syrolia.timetable.api.cars.RoutePolicy;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.trains.ui.TrainRenderUtils;

public class CarViewActivity extends BaseActivity implements OnPlacesAndParamsSelectedListener {

	@Inject
	PreferencesManager preferences;
	@Inject
	TrainAnalitycsService analitycs;
	@Extra
	public Car car;
	@Extra
	public Train train;
	@Extra
	public SearchTrainForm.Short request;
	@Extra
	public RoutePolicy routePolicy;
	@Extra
	public boolean needContacts;
	@Extra
	public ArrayList<Integer> docTypes;

	public static void open(Context context, Car car, Train train, SearchTrainForm.Short request, RoutePolicy routePolicy, ArrayList<Integer> docTypes, boolean needContacts) {
		Intent intent = new Intent(context, CarViewActivity.class);
		intent.putExtra("car", car);
		intent.putExtra("train", train);
		intent.putExtra("request", request);
		intent.putExtra("routePolicy", routePolicy);
		intent.putExtra("needContacts", needContacts);
		intent.putExtra("docTypes", docTypes);
		context.startActivity(intent);
	}

	@SuppressLint("MissingSuperCall")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Calls BaseActivity's overload that takes the layout id instead of the plain
		// super.onCreate, which is why the MissingSuperCall lint check is suppressed.
		super.onCreate(R.layout.car_view_activity, savedInstanceState);
		// Injection must run before the next line, because setCarTitle reads the injected
		// preferences field.
		getInjector().inject(this);

		TrainRenderUtils.setCarTitle(preferences, train, car, getToolbar());

		// On recreation the fragment manager restores the existing fragment, so this guard avoids
		// adding a second copy and logging the car view twice.
		if (savedInstanceState == null) {
			analitycs.viewCar(train);
			setFragment(R.id.content, CarViewFragment.newInstance(car, train, routePolicy, needContacts, getString(R.string.buy), null));
		}
	}

	@Override
	public void onPlacesAndParamsSelectedListener(final TrainOrderParams params, PersonCount count) {
		final TrainOrderData orderRequest = new TrainOrderData();
		orderRequest.needContacts = needContacts;
		orderRequest.personCount = count;
		TrainOrderData.OrderBundle orderBundle = new TrainOrderData.OrderBundle();
		orderBundle.train = train;
		orderBundle.car = car;
		orderBundle.params = params;
		orderBundle.routePolicy = routePolicy;
		orderBundle.docTypes = docTypes;
		// The order always carries exactly one bundle, describing this train and car.
		orderRequest.bundles = new ArrayList<>();
		orderRequest.bundles.add(orderBundle);
		TrainOrderActivity.open(this, orderRequest);
	}
}
