/*
 * Shows persons in a RecyclerView, one row each, with name, document type label, a round letter
 * avatar, a tariff badge and a schoolkid hint. onCreateViewHolder inflates a row and Holder binds
 * its views; onBindViewHolder fills them from the person at that position. A click on a row passes
 * that person to the listener set through setOnClickListener, if there is one. setPersons only
 * swaps the list reference, and redrawing is left to the caller.
 */
package ru.syrolia.order.persons.list.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.syrolia.R;
import ru.syrolia.common.function.Consumer;
import ru.syrolia.persons.models.Person;
import ru.syrolia.persons.ui.ParamsResolver;
import ru.syrolia.ui.textdrawable.ColorGenerator;
import ru.syrolia.ui.textdrawable.TextDrawable;

public class PersonsAdapter extends RecyclerView.Adapter<PersonsAdapter.Holder> {

    /**
     * Avatar colors are taken from this generator, keyed by the person's names.
     */
    private final ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    private List<Person> persons;
    /**
     * When false, the schoolkid hint stays hidden and the tariff badge is told that schoolboys are
     * not allowed.
     */
    private final boolean isAllowedSchoolboy;

    public PersonsAdapter(List<Person> persons, boolean isAllowedSchoolboy) {
        this.persons = persons;
        this.isAllowedSchoolboy = isAllowedSchoolboy;
    }

    private Consumer<Person> onClickListener;

    /**
     * Clicks that come before setOnClickListener is called do nothing.
     */
    private void onPersonClick(Person p, View v) {
        if (onClickListener != null) {
            onClickListener.accept(p);
        }
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Person p = persons.get(position);

        holder.fio.setText(p.getFullName());
        // ALL_DOCUMENTS maps the docType code to the text that is shown.
        holder.docType.setText(ParamsResolver.ALL_DOCUMENTS.get(p.docType));

        // The color key is firstName followed by lastName, so a person keeps the same avatar color
        // each time the row is bound. The avatar letter is the first character of firstName, which
        // must be non-empty or substring throws.
        int color = colorGenerator.getColor(p.firstName + p.lastName);
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(p.firstName.substring(0, 1), color);
        holder.avatar.setImageDrawable(drawable);

        holder.tariff.showTariffForPerson(p, isAllowedSchoolboy);
        // Visibility is set both ways because a recycled holder keeps its previous state; the hint
        // shows only for a schoolkid when schoolboys are allowed.
        holder.isSchoolkidHint.setVisibility(p.isSchoolkid && isAllowedSchoolboy ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind, so a recycled row reports the person it shows
        // now.
        holder.itemView.setOnClickListener(v -> onPersonClick(p, v));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.select_person_activity_item, parent, false);

        return new Holder(v);

    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        public TextView fio;
        @BindView(R.id.docType)
        public TextView docType;
        @BindView(R.id.tariff)
        public TariffBageView tariff;
        @BindView(R.id.avatar)
        public ImageView avatar;
        @BindView(R.id.isSchoolkidHint)
        public View isSchoolkidHint;

        public Holder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields through PersonsAdapter$Holder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the list the adapter reads from, not a copy.
     */
    public List<Person> persons() {
        return persons;
    }

    public void setOnClickListener(Consumer<Person> onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setPersons(List<Person> persons) {
        this.persons = persons;
    }
}
