/*
 * Serializable search result that holds separate outbound and return train lists.
 */
package ru.syrolia.timetable.api.trains;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainSearchResponce implements Serializable {

    public ArrayList<Train> trainsThere;

    public ArrayList<Train> trainsBack;
}
