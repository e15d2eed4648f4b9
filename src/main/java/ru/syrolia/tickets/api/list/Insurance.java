/*
 * Insurance entry with a blank id, a name, and cost and compensation amounts.
 */
package ru.syrolia.tickets.api.list;

import java.io.Serializable;

public class Insurance implements Serializable{
    public int blankId;
    public float cost;
    public String name;
    public float compensation;
}
