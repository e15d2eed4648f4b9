/*
 * Pairs a car with the positions of the service icons it should show. The positions are computed
 * once, at construction, from a static type-to-index table filled in the static block, and the
 * binder queries them by container child index.
 */
package ru.syrolia.timetable.cars.ui.list;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ru.syrolia.models.Car;

public class CarItemWrapper {
    private final Car car;
    private final boolean hasServices;
    /**
     * Shared by all instances and only written during class initialisation; indexes 0 to 7 must
     * match the child order of the service icon container.
     */
    private static final Map<Car.ServiceType, Integer> serviceIndexesMap = new HashMap<>();
    private final Set<Integer> serviceIndexes = new HashSet<>();

    public CarItemWrapper(Car car) {
        this.car = car;
        // True even when no service has a mapped type; the section then shows with every icon
        // hidden.
        hasServices = car.services != null && !car.services.isEmpty();
        if (hasServices) {
            for (Car.Service s : car.services) {
                if (s.type != null) {
                    // A type missing from the table makes get return null, which goes into the set
                    // and never matches an index.
                    serviceIndexes.add(serviceIndexesMap.get(s.type));
                }
            }
        }
    }

    public boolean hasServiceByIndex(int index) {
        return serviceIndexes.contains(index);
    }

    public Car car() {
        return car;
    }

    public boolean hasServices() {
        return hasServices;
    }

    static {
        serviceIndexesMap.put(Car.ServiceType.BIO_WC, 0);
        serviceIndexesMap.put(Car.ServiceType.AIR_CONDITIONING, 1);
        serviceIndexesMap.put(Car.ServiceType.PETS, 2);
        serviceIndexesMap.put(Car.ServiceType.ACCESSIBLE, 3);
        serviceIndexesMap.put(Car.ServiceType.FORK, 4);
        serviceIndexesMap.put(Car.ServiceType.LUGGAGE, 5);
        serviceIndexesMap.put(Car.ServiceType.FOOD, 6);
        serviceIndexesMap.put(Car.ServiceType.WIFI, 7);
    }
}
