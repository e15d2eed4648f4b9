/*
 * Checks how CompositRoutePolicy merges the route policies of an order's legs into one policy with
 * child and baby ages and allowed document types. It also checks how CompositOrderParams merges
 * the legs' gender choices into one value. Legs are built with only a policy and an optional
 * document list. Genders are built with only the gender field set.
 */
package ru.syrolia.order.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import ru.syrolia.order.api.payment.preview.TrainOrderParams;
import ru.syrolia.timetable.api.cars.RoutePolicy;

public class CompositRoutePolicyTest {

    /**
     * Passing no document types leaves docTypes null, so that leg does not narrow the documents.
     */
    private static TrainOrderData.OrderBundle leg(RoutePolicy policy, Integer... docTypes) {
        TrainOrderData.OrderBundle bundle = new TrainOrderData.OrderBundle();
        bundle.routePolicy = policy;
        bundle.docTypes = docTypes.length == 0 ? null : new ArrayList<>(Arrays.asList(docTypes));
        return bundle;
    }

    private static CompositRoutePolicy merge(TrainOrderData.OrderBundle... legs) {
        TrainOrderData data = new TrainOrderData();
        data.bundles = Arrays.asList(legs);
        return new CompositRoutePolicy(data);
    }

    private static CompositOrderParams genders(Integer... genders) {
        List<TrainOrderParams> params = new ArrayList<>();
        for (Integer gender : genders) {
            TrainOrderParams leg = new TrainOrderParams();
            leg.gender = gender;
            params.add(leg);
        }
        return new CompositOrderParams(new HashSet<>(params));
    }

    @Test
    public void legsMergeToTheStrictestPolicyTheHighestAgesAndTheCommonDocuments() {
        // INTERNATIONAL outranks FINLAND and INTERNAL, the ages become 17 for children and 6 for
        // babies, and only documents 3 and 4 remain.
        CompositRoutePolicy merged = merge(leg(RoutePolicy.INTERNAL), leg(RoutePolicy.FINLAND), leg(RoutePolicy.INTERNATIONAL));
        assertTrue(merged.is(RoutePolicy.INTERNATIONAL));
        assertEquals(17, merged.ages().child());
        assertEquals(6, merged.ages().baby());
        assertEquals(new HashSet<>(Arrays.asList(3, 4)), merged.documents());

        // Without an international leg, FINLAND outranks INTERNAL.
        assertTrue(merge(leg(RoutePolicy.INTERNAL), leg(RoutePolicy.FINLAND)).is(RoutePolicy.FINLAND));
        // A RAILWAY leg is reported as INTERNAL, but its own child age of 7 is kept instead of the
        // internal 10 shown below.
        assertTrue(merge(leg(RoutePolicy.RAILWAY)).is(RoutePolicy.INTERNAL));
        assertEquals(7, merge(leg(RoutePolicy.RAILWAY)).ages().child());
    }

    @Test
    public void legDocumentTypesNarrowThePolicyDocumentsAndNoLegsMeanInternal() {
        // The leg's list of 3 and 9 is narrowed by the policy documents: 9 drops out and only 3
        // remains.
        assertEquals(Collections.singleton(3),
                merge(leg(RoutePolicy.INTERNAL, 3, 9), leg(RoutePolicy.INTERNATIONAL)).documents());
        // Without a narrowing list, INTERNATIONAL with INTERNAL keeps 3, 4 and 5, unlike the 3 and
        // 4 above where FINLAND also takes part.
        assertEquals(new HashSet<>(Arrays.asList(3, 4, 5)),
                merge(leg(RoutePolicy.INTERNATIONAL), leg(RoutePolicy.INTERNAL)).documents());

        // An order with no legs falls back to INTERNAL with its documents and a child age of 10.
        CompositRoutePolicy none = merge();
        assertTrue(none.is(RoutePolicy.INTERNAL));
        assertEquals(RoutePolicy.INTERNAL.documents(), none.documents());
        assertEquals(10, none.ages().child());
    }

    @Test
    public void legGendersMergeToTheOneGivenAndOppositeGendersCancel() {
        // Equal genders stay as they are, 1 and 2 cancel to 0, and 0 yields to the other value.
        // With no legs the result is 0.
        assertEquals(2, genders(2, 2).gender());
        assertEquals(0, genders(1, 2).gender());
        assertEquals(2, genders(0, 2).gender());
        assertEquals(1, genders(1, 0).gender());
        assertEquals(0, genders().gender());
    }
}
