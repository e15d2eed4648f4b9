/*
 * Sends railway purchase funnel events to Firebase Analytics, covering search and its errors, trip
 * views, opening a trip from a train list, the buy click, passenger entry, order preview and
 * payment. Each public method builds a Bundle through one of three params helpers, may add
 * event-specific keys, and logs under a fixed event name. All of this runs inside a catch of
 * Throwable that records the failure to Crashlytics, so missing data such as a null station never
 * reaches the caller. Trip dates follow the preferred time type read from PreferencesManager at
 * each call.
 */
package ru.syrolia.railways.order;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.time.LocalDate;

import ru.syrolia.PreferencesManager;
import ru.syrolia.order.OrderAnalitycService;
import ru.syrolia.railways.api.Railway;
import ru.syrolia.railways.api.buy.RailwayOrderPreviewResponse;
import ru.syrolia.railways.search.RailwaySearchForm;
import ru.syrolia.railways.search.RenderUtils;
import ru.syrolia.timetable.api.trains.Train;

public class RailwayAnalitycService implements OrderAnalitycService<RailwayOrderData, RailwayOrderPreviewResponse> {
	private final FirebaseAnalytics analytics;
	private static final String PARAM_NUMBER = "number";
	/**
	 * Read on every trip or train event to choose between local and Moscow departure times.
	 */
	private final PreferencesManager preferencesManager;

	public RailwayAnalitycService(Context context, PreferencesManager preferencesManager) {
		analytics = FirebaseAnalytics.getInstance(context);
		this.preferencesManager = preferencesManager;
	}

	/**
	 * Search bundle: the start date is always set from the given date, so a null date throws and
	 * the caller's catch reports it. Origin and destination names are added only when the form has
	 * those stations.
	 */
	private Bundle params(RailwaySearchForm params, LocalDate searchDate) {
		Bundle params1 = new Bundle();
		params1.putString(FirebaseAnalytics.Param.START_DATE, searchDate.toString());
		if (params.fromStation != null) {
			params1.putString(FirebaseAnalytics.Param.ORIGIN, params.fromStation.name);
		}

		if (params.toStation != null) {
			params1.putString(FirebaseAnalytics.Param.DESTINATION, params.toStation.name);
		}
		return params1;
	}

	/**
	 * Train bundle: the start date is toString of whatever getPreffered returns for the preferred
	 * type, with no toLocalDate step as in the Railway variant. Both stations must be non-null.
	 */
	private Bundle params(Train train) {
		Bundle params1 = new Bundle();
		params1.putString(FirebaseAnalytics.Param.START_DATE, train.departureTime.getPreffered(preferencesManager.getTimeType()).toString());
		params1.putString(FirebaseAnalytics.Param.ORIGIN, train.stationFrom.name);
		params1.putString(FirebaseAnalytics.Param.DESTINATION, train.stationTo.name);
		params1.putString(PARAM_NUMBER, train.number);
		return params1;
	}

	/**
	 * Trip bundle: takes the departure in the preferred time type and keeps only its date. For
	 * example, a trip leaving at 00:30 local time, which is 23:30 the previous day in Moscow, is
	 * logged with different dates depending on the setting.
	 */
	private Bundle params(Railway railway) {
		LocalDate searchDate = RenderUtils.getPrefferedTime(railway.departureTime, preferencesManager.getTimeType()).toLocalDate();
		Bundle params1 = new Bundle();
		params1.putString(FirebaseAnalytics.Param.START_DATE, searchDate.toString());
		params1.putString(FirebaseAnalytics.Param.ORIGIN, railway.from.name);
		params1.putString(FirebaseAnalytics.Param.DESTINATION, railway.to.name);
		params1.putString(PARAM_NUMBER, railway.number);
		return params1;
	}

	public void railwayBuyClick(Railway railway, boolean twoWay) {
		try{
			Bundle params1 = params(railway);
			// two_way is the only extra key, set from whether a return trip was chosen.
			params1.putBoolean("two_way", twoWay);
			analytics.logEvent("railway_buy_click", params1);
		} catch (Throwable e){
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	public void railwaySearch(RailwaySearchForm params, LocalDate searchDate) {
		try{
			Bundle data = params(params, searchDate);
			analytics.logEvent("railway_search", data);
		} catch (Throwable e){
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	public void railwaySearchError(RailwaySearchForm params, LocalDate searchDate, Throwable throwable) {
		try{
			Bundle data = params(params, searchDate);
			// getMessage may return null; putString accepts null, so the error key is still sent,
			// just without text.
			data.putString("error", throwable.getMessage());
			analytics.logEvent("railway_search_error", data);
		} catch (Throwable e){
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	public void railwayView(Railway railway) {
		try{
			Bundle params1 = params(railway);
			analytics.logEvent("railway_view", params1);
		} catch (Throwable e){
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}
	public void trainListRailwayClick(Train train){
		try{
			Bundle params1 = params(train);
			analytics.logEvent("railway_open_from_trains", params1);
		} catch (Throwable e){
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	@Override
	public void inputPassangers(RailwayOrderData params) {
		try{
			Bundle params1 = params(params.railway);
			analytics.logEvent("railway_passangers_inputed", params1);
		} catch (Throwable e){
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	@Override
	public void successfulPayment(RailwayOrderPreviewResponse preview) {
		try{
			Bundle params1 = params(preview.railway);
			analytics.logEvent("railway_succesful_payment", params1);
		} catch (Throwable e){
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	@Override
	public void viewOrderPreview(RailwayOrderPreviewResponse preview) {
		try{
			Bundle params1 = params(preview.railway);
			analytics.logEvent("railway_order_prview", params1);
		} catch (Throwable e){
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}
}
