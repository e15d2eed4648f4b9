/*
 * Pairs a train with a compact copy of its search; newInstance sets dir to 1 and needs queryForm's
 * stations set, as getShort reads their codes.
 */
package ru.syrolia.models.forms;

import java.io.Serializable;

import ru.syrolia.timetable.api.trains.Train;

public class SearchRoteForm implements Serializable
{
	public Integer dir;
	public SearchTrainForm.Short request;
	public Train train;

	public static SearchRoteForm newInstance(Train train, SearchTrainForm queryForm)
	{
		SearchRoteForm form = new SearchRoteForm();
		form.dir = 1;
		form.request = queryForm.getShort();
		form.train = train;

		return form;
	}

}
