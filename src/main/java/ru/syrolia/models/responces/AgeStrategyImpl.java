/*
 * Immutable holder of three ints set once by the constructor, in the order child, baby,
 * motherAndBaby, and returned unchanged by the matching getters.
 */
package ru.syrolia.models.responces;

public class AgeStrategyImpl implements AgeStrategyInterface {
    private final int child;
    private final int baby;

    private final int motherAndBaby;

    public AgeStrategyImpl(int child, int baby, int motherAndBaby) {
        this.child = child;
        this.baby = baby;
        this.motherAndBaby = motherAndBaby;
    }

    @Override
    public int baby() {
        return baby;
    }

    @Override
    public int child() {
        return child;
    }

    @Override
    public int motherAndBaby() {
        return motherAndBaby;
    }
}
