/*
 * Data for one instruction: its code and the list of image URLs, one per page. Being Serializable
 * lets it go into a Bundle.
 */
package ru.syrolia.instructions.api;

import java.io.Serializable;
import java.util.List;

public class Instruction implements Serializable {
    public String code;
    public List<String> images;
}
