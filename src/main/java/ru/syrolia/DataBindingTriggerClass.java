/*
 * Holds no members; the annotation silences unused-code warnings.
 */
package ru.syrolia;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {

}
