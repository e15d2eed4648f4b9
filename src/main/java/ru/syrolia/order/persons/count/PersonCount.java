/*
 * Mutable holder of full, children and baby counts; constructors set omitted counts to zero, and
 * the no-argument one starts with one full.
 */
package ru.syrolia.order.persons.count;

public class PersonCount implements PersonCountInterface {
    public int full;
    public int children;
    public int baby;

    public PersonCount() {
        this.full = 1;
        this.children = 0;
        this.baby = 0;
    }

    public PersonCount(int full) {
        this.full = full;
        this.children = 0;
        this.baby = 0;
    }

    public PersonCount(int full, int children) {
        this.full = full;
        this.children = children;
        this.baby = 0;
    }

    public PersonCount(int full, int children, int baby) {
        this.full = full;
        this.children = children;
        this.baby = baby;
    }

    @Override
    public int full() {
        return full;
    }

    @Override
    public int children() {
        return children;
    }

    @Override
    public int baby() {
        return baby;
    }

    /**
     * Counts everyone, e.g. 2 full, 1 children, 1 baby gives 4.
     */
    @Override
    public int personsCount() {
        return full + children + baby;
    }

    /**
     * Leaves babies out, so the same 2, 1, 1 gives 3 places.
     */
    @Override
    public int placesCount() {
        return full + children;
    }
}
