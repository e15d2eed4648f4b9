/*
 * Serializable label, type and count of seats. Car keeps a list of these.
 */
package ru.syrolia.models;

import java.io.Serializable;

public class SeatsCount implements Serializable { 
    public String label;
    public Integer type;
    public Integer count;
}
