package ru.syrolia.common.search;

import ru.syrolia.timetable.search.SearchCategory;

public class AnotherServiceAskRequest {

	/**
	 * Категория, по которой получаем ответ
	 */
	public SearchCategory category;

	/**
	 * OPINION_YES (1) or OPINION_NO (0) from the dialog.
	 */
	public int answer;
}
