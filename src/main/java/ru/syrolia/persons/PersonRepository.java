/*
 * Keeps an in-memory list of persons for the logged-in account and pushes it to screens through a
 * replay subject that holds only the latest list. obervable() or reload() creates the subject and
 * starts a server load. handlePersonsLoaded replaces the list and clears the error, while
 * handleLoadError stores the error so the next obervable() call retries. create, delete and update
 * change or republish the local list at once, then call the server and return a cached result so a
 * caller's subscription does not send a second request.
 */
package ru.syrolia.persons;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;

import ru.syrolia.R;
import ru.syrolia.account.AccountService;
import ru.syrolia.account.LoginStateListener;
import ru.syrolia.api.ApiAsyncTransformer;
import ru.syrolia.api.ApiError;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.persons.models.Person;
import ru.syrolia.persons.ui.UpdatePersonContactsDialog;

public class PersonRepository implements LoginStateListener {

    private final Context context;
    private final ApiInterface api;

    /**
     * Null until the first obervable() or reload(). Size 1 means a late subscriber gets only the
     * latest list. It is replaced after an error because an RxJava subject that has received
     * onError cannot emit again.
     */
    private Subject<List<Person>> personsSubject;
    /**
     * Local copy used by create, delete, updateContacts and findById. Each successful load
     * replaces the whole list, and logout resets it.
     */
    private List<Person> persons = new ArrayList<>();
    /**
     * Set by a failed load and cleared by reload() or a successful load. A non-null value makes
     * obervable() start a fresh load.
     */
    private ApiError error;

    public PersonRepository(Context context, ApiInterface api, AccountService accountService) {
        this.context = context;
        this.api = api;
        // Registers this repository so that onLogin and onLogout run on account changes.
        accountService.addLoginStateListener(this, true);
    }

    private void fireChangePersons() {
        // With no subject there is no subscriber yet, so the change lives only in the list.
        if (personsSubject != null) {
            personsSubject.onNext(persons);
        }
    }

    private static void copyId(Person person, Person created) throws Exception {
        person.id = created.id;
    }

    public Completable create(final Person person) {
        // The person is shown before the server answers. Its id stays null until the response is
        // copied in, so delete and update treat it as unsaved and findById does not find it until
        // then.
        persons.add(person);
        fireChangePersons();
        Single<Person> observable = api.createPerson(person).compose(ApiAsyncTransformer.single());
        // cache() lets the internal subscription below and the caller's subscription share one
        // request. The internal one writes the server's id into the very object held in the list.
        Single<Person> cached = observable.cache();
        cached.subscribe(created -> copyId(person, created), PersonRepository::handleCreateError);
        return cached.toCompletable();
    }

    private static void handleCreateError(Throwable throwable) throws Exception {

    }

    public Completable delete(final Person person) {
        // List.remove uses Person.equals, which compares field values but not id, so the first
        // entry with equal fields is removed.
        persons.remove(person);
        fireChangePersons();
        Integer id = person.id;
        // A person whose id was never copied back by create needs no server call.
        if (id == null) {
            return Completable.complete();
        }
        Completable observable = api.deletePerson(id).compose(ApiAsyncTransformer.completable());
        Completable cached = observable.cache();
        cached.subscribe(PersonRepository::handleDeleteDone, PersonRepository::handleDeleteError);
        return cached;
    }

    private static void handleDeleteDone() throws Exception {

    }

    private static void handleDeleteError(Throwable throwable) throws Exception {

    }

    public Single<Person> findById(int personId) {
        // Searches only the local list and fetches nothing, so before a load finishes or after
        // logout the lookup fails.
        for (Person person : persons) {
            if (person.id != null && person.id.equals(personId)) {
                return Single.just(person);
            }
        }
        return Single.error(new ApiError(context.getString(R.string.passanger_not_found)));
    }


    /**
     * synchronized guards the check-then-create of the subject. A subject ended by a failed load
     * is replaced, so new subscribers get a retry instead of the stored error.
     */
    public synchronized Observable<List<Person>> obervable() {
        if (error != null || personsSubject == null) {
            personsSubject = ReplaySubject.createWithSize(1);
            loadFromServer();
        }
        return personsSubject;
    }

    public Observable<List<Person>> reload() {
        error = null;
        // Earlier subscribers stay on the old subject and receive nothing published after this
        // point.
        personsSubject = ReplaySubject.createWithSize(1);
        loadFromServer();
        return personsSubject;
    }

    private void loadFromServer() {
        if (personsSubject == null) {
            personsSubject = ReplaySubject.createWithSize(1);
        }
        api.persons().compose(ApiAsyncTransformer.single()).subscribe(this::handlePersonsLoaded, this::handleLoadError);
    }

    private void handlePersonsLoaded(List<Person> persons) throws Exception {
        // Emits before storing, so a findById call made inside onNext still searches the previous
        // list.
        personsSubject.onNext(persons);
        this.persons = persons;
        error = null;
    }

    private void handleLoadError(Throwable throwable) throws Exception {
        // Failures other than ApiError are wrapped so that error always holds an ApiError, while
        // subscribers receive the original throwable.
        error = throwable instanceof ApiError ? (ApiError) throwable : new ApiError(throwable);
        personsSubject.onError(throwable);
    }

    public void updateContacts(final Integer clientId, final UpdatePersonContactsDialog.Contacts contacts) {
        // The caller gets no result. Matching local entries are edited at once, and nothing is
        // published to subscribers.
        Completable observable = api.updatePersonContacts(clientId, contacts).compose(ApiAsyncTransformer.completable());
        observable.subscribe(PersonRepository::handleUpdateContactsDone, PersonRepository::handleUpdateContactsError);
        if (persons != null) {
            for (Person person : persons) {
                // Calling equals on clientId means a person with a null id never matches. clientId
                // itself must not be null.
                if (clientId.equals(person.id)) {
                    person.phone = contacts.phone;
                    person.email = contacts.email;
                }
            }
        }
    }

    private static void handleUpdateContactsDone() throws Exception {

    }

    private static void handleUpdateContactsError(Throwable throwable) throws Exception {

    }

    public Completable update(final Person person) {
        // Republishes the current list without replacing any entry, so subscribers see edits only
        // if the passed object is the one held in the list.
        fireChangePersons();
        Integer id = person.id;
        if (id == null) {
            return Completable.complete();
        }
        Completable observable = api.updatePerson(id, person).compose(ApiAsyncTransformer.completable());
        Completable cached = observable.cache();
        cached.subscribe(PersonRepository::handleUpdateDone, PersonRepository::handleUpdateError);
        return cached;
    }

    private static void handleUpdateDone() throws Exception {

    }

    private static void handleUpdateError(Throwable throwable) throws Exception {

    }

    /**
     * A new subject, as in reload(): the old one would replay the list emptied at logout to screens
     * opened while the new account's list loads.
     */
    @Override
    public void onLogin() {
        reload();
    }

    /**
     * Subscribers get an empty list.
     */
    @Override
    public void onLogout() {
        // A new list rather than clear(), so a list already handed to subscribers is not emptied
        // under them.
        persons = new ArrayList<>();
        fireChangePersons();
    }

}
