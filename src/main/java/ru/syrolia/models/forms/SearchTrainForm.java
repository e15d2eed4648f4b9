/*
 * Holds a train search of two stations and a date, and can reduce it to Short, which keeps only
 * the two station codes and the date's string form.
 */
package ru.syrolia.models.forms;

import java.io.Serializable;

import dravolix.CDateValue;

import ru.syrolia.models.Station;

public class SearchTrainForm implements Cloneable, Serializable
{

	public Station fromStation;

	public Station toStation;

	public CDateValue date = new CDateValue();

	/**
	 * Matches on the two stations only, so forms that differ just in date are equal; the other
	 * form's stations must be non-null, since equals is called on them.
	 */
	@Override
	public boolean equals(Object o)
	{
		if(!(o instanceof SearchTrainForm))
			return false;

		SearchTrainForm form = (SearchTrainForm) o;
		return form.fromStation.equals(fromStation) && form.toStation.equals(toStation);
	}

	public static class Short implements Serializable
	{
		public String dateThere;
		public Integer stationFrom;
		public Integer stationTo;
	}

	public Short getShort()
	{
		Short apiShort = new Short();

		apiShort.stationFrom = fromStation.code;
		apiShort.stationTo = toStation.code;
		apiShort.dateThere = date.toString();

		return apiShort;
	}

	/**
	 * A shallow copy: the clone refers to the same Station and CDateValue objects as the original.
	 */
	@Override
	public SearchTrainForm clone()
	{
		SearchTrainForm clone = null;
		try
		{
			clone = (SearchTrainForm) super.clone();
		} catch(CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return clone;
	}
}
