/*
 * Combines the route policies of every bundle in an order into one policy. Ages take the highest
 * limit from each policy. Documents take the types allowed by all policies and by each bundle's
 * own list. The kind is the most specific one present. With no bundles it falls back to INTERNAL.
 */
package ru.syrolia.order.preview;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import dravolix.validation.Utils;

import ru.syrolia.models.responces.AgeStrategyImpl;
import ru.syrolia.models.responces.AgeStrategyInterface;
import ru.syrolia.timetable.api.cars.RoutePolicy;
import ru.syrolia.timetable.api.cars.RoutePolicyInterface;

public class CompositRoutePolicy implements RoutePolicyInterface {
    private static final RoutePolicy DEFAULT_ROUTE_POLICY = RoutePolicy.INTERNAL;
    private final AgeStrategyInterface ages;
    private final Set<Integer> documents;
    private final RoutePolicy policy;

    public CompositRoutePolicy(TrainOrderData orderData) {
        // The set drops duplicate policies, so two INTERNAL bundles count once.
        Set<RoutePolicy> policies = orderData.bundles.stream()
                .map(CompositRoutePolicy::bundleRoutePolicy)
                .collect(Collectors.toSet());

        if (policies.isEmpty()) {
            policies = Utils.asSet(new RoutePolicy[]{DEFAULT_ROUTE_POLICY});
        }

        documents = resolveDocTypes(policies, orderData);

        // Each age limit is the maximum across policies; limits of 10 and 12 give 12.
        int child = policies.stream().mapToInt(CompositRoutePolicy::childAge).max().orElse(DEFAULT_ROUTE_POLICY.ages().child());
        int baby = policies.stream().mapToInt(CompositRoutePolicy::babyAge).max().orElse(DEFAULT_ROUTE_POLICY.ages().baby());
        int motherAndBaby = policies.stream().mapToInt(CompositRoutePolicy::motherAndBabyAge).max().orElse(DEFAULT_ROUTE_POLICY.ages().motherAndBaby());
        ages = new AgeStrategyImpl(child, baby, motherAndBaby);

        // Precedence is INTERNATIONAL, then FINLAND, then INTERNAL.
        if (policies.contains(RoutePolicy.INTERNATIONAL)) {
            policy = RoutePolicy.INTERNATIONAL;
        } else if (policies.contains(RoutePolicy.FINLAND)) {
            policy = RoutePolicy.FINLAND;
        } else {
            policy = RoutePolicy.INTERNAL;
        }
    }

    private static RoutePolicy bundleRoutePolicy(TrainOrderData.OrderBundle bundle) {
        return bundle.routePolicy;
    }

    private static int childAge(RoutePolicy routePolicy) {
        return routePolicy.ages().child();
    }
    private static int babyAge(RoutePolicy routePolicy) {
        return routePolicy.ages().baby();
    }
    private static int motherAndBabyAge(RoutePolicy routePolicy) {
        return routePolicy.ages().motherAndBaby();
    }


    /**
     * The result is an intersection. Policies allowing {1,2,3} and {2,3,4} give {2,3}, and a
     * bundle listing [3,5] then narrows it to {3}.
     */
    private Set<Integer> resolveDocTypes(Set<RoutePolicy> policies, TrainOrderData data) {
        Set<Integer> documents = new HashSet<>();

        // Seeds the set from whichever policy iterates first. Set order is unspecified, but the
        // intersection below gives the same result in any order.
        for (RoutePolicy policy : policies) {
            documents.addAll(policy.documents());
            break;
        }

        for (RoutePolicy policy : policies) {
            Set<Integer> policyDocs = policy.documents();
            documents.retainAll(policyDocs);
        }

        for (TrainOrderData.OrderBundle bundle : data.bundles) {
            // Bundles with null or empty docTypes do not narrow the result.
            if (bundle.docTypes != null && !bundle.docTypes.isEmpty()) {
                documents.retainAll(bundle.docTypes);
            }
        }

        return documents;
    }

    @Override
    public AgeStrategyInterface ages() {
        return ages;
    }

    @Override
    public Set<Integer> documents() {
        return documents;
    }

    @Override
    public boolean is(RoutePolicy policy) {
        return this.policy == policy;
    }
}
