/*
 * Lets a screen expose its configured tab adapter to other code.
 */
package ru.syrolia.common.fragmentadapter;

public interface TabsProviderInterface {
    FragmentAdapterBuilder.Adapter getTabAdapter();
}
