/*
 * A list row for one order passenger that switches between an empty placeholder with add/select
 * buttons and a filled card with name, tariff badge, document line and hints. ButterKnife binds
 * the child views and routes the clicks of the row and its buttons to one Listener. The host
 * passes the contacts-notice flags, then the person, since setPerson reads the flag when it
 * decides whether to show the missing-contacts notice.
 */
package ru.syrolia.order.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.syrolia.R;
import ru.syrolia.order.persons.list.ui.TariffBageView;
import ru.syrolia.persons.models.Person;

public class PassangerItemView extends FrameLayout {

    @BindView(R.id.isSchoolkidHint)
    public View isSchoolkidHint;

    /**
     * Each callback receives this view, so one listener can serve many rows and tell them apart.
     */
    public interface Listener {
        void onResetClick(PassangerItemView v);

        void onAddUserClick(PassangerItemView v);

        void onSelectUserClick(PassangerItemView v);

        void onUpdateContactsClick(PassangerItemView v);

        void onItemClick(PassangerItemView v);
    }

    @BindView(R.id.filedPassanger)
    View fillPassangerContainer;

    @BindView(R.id.emptryPassanger)
    View emptyPassangerContainer;

    @BindView(R.id.tariff)
    TariffBageView tariff;

    @BindView(R.id.fio)
    TextView fio;

    @BindView(R.id.docNumber)
    TextView docNumber;

    @BindView(R.id.noContactsNotify)
    View noContactsNotify;

    /**
     * Read only in setPerson, so changing it has no effect until the next setPerson call.
     */
    private boolean notifyNeedContacts;

    private Listener listener;

    public PassangerItemView(Context context) {
        super(context);
    }

    public PassangerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PassangerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @OnClick
    public void onClick() {
        if (listener != null) {
            listener.onItemClick(this);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Bound fields stay null until inflation finishes here, so setPerson and the other view
        // methods rely on the view having been inflated from a layout.
        ButterKnife.bind(this, this);
    }

    /**
     * Only swaps the two containers. The filled texts and hints keep their old values while
     * hidden.
     */
    private void reset() {
        fillPassangerContainer.setVisibility(GONE);
        emptyPassangerContainer.setVisibility(VISIBLE);
    }

    public void hideContactsNotify() {
        noContactsNotify.setVisibility(GONE);
    }

    /**
     * The view goes back to its empty state before the listener hears of the reset.
     */
    @OnClick(R.id.resetButton)
    public void onResetClick() {
        reset();
        if (listener != null) {
            listener.onResetClick(this);
        }
    }

    @OnClick(R.id.addButton)
    public void onAddClick() {
        if (listener != null) {
            listener.onAddUserClick(this);
        }
    }

    @OnClick(R.id.selectButton)
    public void onSelectClick() {
        if (listener != null) {
            listener.onSelectUserClick(this);
        }
    }


    @OnClick(R.id.updateContactsButton)
    public void onUpdateContactsClick() {
        if (listener != null) {
            listener.onUpdateContactsClick(this);
        }
    }

    /**
     * The notice is wanted only when both flags are true.
     */
    public void setNotifyNeedContacts(boolean k1, boolean k2) {
        this.notifyNeedContacts = k1 && k2;
    }

    public void setPerson(Person person, boolean k4) {
        // A null person shows the empty placeholder.
        if (person == null) {
            reset();
            return;
        }

        fillPassangerContainer.setVisibility(VISIBLE);
        emptyPassangerContainer.setVisibility(GONE);

        fio.setText(person.getFullName());


        tariff.showTariffForPerson(person, k4);

        isSchoolkidHint.setVisibility(person.isSchoolkid ? VISIBLE : GONE);

        String docType = person.getDocumentName(getContext());

        // A null document name leaves just the separator, giving something like " № 123".
        if (docType == null) {
            docType = "";
        }
        docType += " \u2116 ";

        String document = docType + person.docNumber;

        docNumber.setText(document);

        // Shown only if contacts notices are enabled and the person has no contacts. Otherwise it
        // is hidden, which also clears a notice left from an earlier person.
        noContactsNotify.setVisibility(this.notifyNeedContacts && person.noContacts() ? VISIBLE : GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
