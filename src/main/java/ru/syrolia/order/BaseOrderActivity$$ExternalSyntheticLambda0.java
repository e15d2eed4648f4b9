/*
 * Runnable that holds a BaseOrderActivity and an integer id, and when run calls goToMainActivity
 * for id 0 and onSuccessfulPayment for any other id.
 */
package ru.syrolia.order;

public final class BaseOrderActivity$$ExternalSyntheticLambda0 implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ BaseOrderActivity f$0;

    public /* synthetic */ BaseOrderActivity$$ExternalSyntheticLambda0(BaseOrderActivity baseOrderActivity, int i) {
        this.$r8$classId = i;
        this.f$0 = baseOrderActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any id other than 0, not just 1, reaches onSuccessfulPayment.
        switch (this.$r8$classId) {
            case 0:
                this.f$0.goToMainActivity();
                return;
            default:
                this.f$0.onSuccessfulPayment();
                return;
        }
    }
}
