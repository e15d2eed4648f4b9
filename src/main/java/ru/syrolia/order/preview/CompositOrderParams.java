/*
 * Merges the gender codes of several train orders into one code for the combined order.
 */
package ru.syrolia.order.preview;

import java.util.Set;
import java.util.stream.Collectors;

import ru.syrolia.order.api.payment.preview.TrainOrderParams;

public class CompositOrderParams implements OrderParamsInterface {
    public int gender = 0;

    public CompositOrderParams(Set<TrainOrderParams> params) {
        // Distinct codes only, so five orders all with gender 2 give {2}.
        Set<Integer> genders = params.stream().mapToInt(p -> p.gender).boxed().collect(Collectors.toSet());

        // One distinct code is kept as is. Both 1 and 2 give 0. A mix with only one of them keeps
        // that one, so {0,2} gives 2. An empty set leaves 0.
        if (genders.size() == 1) {
            for (Integer g : genders) {
                gender = g;
            }
        } else if (genders.contains(2) && genders.contains(1)) {
            gender = 0;
        } else if (genders.contains(2)) {
            gender = 2;
        } else if (genders.contains(1)) {
            gender = 1;
        }
    }


    @Override
    public int gender() {
        return gender;
    }
}
