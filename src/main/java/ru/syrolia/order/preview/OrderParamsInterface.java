/*
 * A gender code that is Serializable, so it can be stored in fragment argument Bundles.
 */
package ru.syrolia.order.preview;

import java.io.Serializable;

public interface OrderParamsInterface extends Serializable {
    int gender();
}
