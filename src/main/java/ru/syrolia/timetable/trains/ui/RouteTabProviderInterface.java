/*
 * Interface for tab providers that also report which tab holds the route.
 */
package ru.syrolia.timetable.trains.ui;

import ru.syrolia.common.fragmentadapter.TabsProviderInterface;

public interface RouteTabProviderInterface extends TabsProviderInterface {
    
    int getRouteTabIndex();
    
}
