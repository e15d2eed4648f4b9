/*
 * Contract that each form widget implements, so a form can read values, lock input and report
 * errors for each field.
 */
package ru.syrolia.tickets.ui.view.claimrefund.formview;

public interface UiInterface {

    public Object getValue();

    public void block();

    public void unblock();

    public void showError(String error);

    public void resetError();

}
