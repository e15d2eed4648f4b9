/*
 * Contract for objects that write their state into an Android Bundle and read it back from one.
 */
package ru.syrolia.di;

import android.os.Bundle;

public interface SaveInstanceStateInterface {
  void restoreFromInstanceState(Bundle bundle);

  void saveToInstanceState(Bundle bundle);
}
