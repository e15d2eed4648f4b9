/*
 * Serializable source of three int values named baby, child and motherAndBaby.
 */
package ru.syrolia.models.responces;

import java.io.Serializable;

public interface AgeStrategyInterface extends Serializable {
    int baby();

    int child();

    int motherAndBaby();
}
