/*
 * Function that picks its behaviour by classId and uses the captured object as the second operand:
 * ids 0 to 2 render an ErrorItem to text with a captured Context, 3 passes a Context and a Sorter
 * to BaseSorterManager, and any other id passes an OrderViewFragmentListeners and a
 * ChangeStatusResponse.Item to that class.
 */
package dravolix.validation;

import android.content.Context;

import java.util.function.Function;

import ru.syrolia.tickets.api.ChangeStatusResponse;
import ru.syrolia.tickets.ui.view.OrderViewFragmentListeners;
import ru.syrolia.timetable.common.sort.BaseSorterManager;
import ru.syrolia.timetable.common.sort.Sorter;

public final /* synthetic */ class ErrorsBundle$$ExternalSyntheticLambda0 implements Function {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object captured;

    public /* synthetic */ ErrorsBundle$$ExternalSyntheticLambda0(Object obj, int classId) {
        this.classId = classId;
        this.captured = obj;
    }


    @Override
    public final Object apply(Object obj) {
        // The captured object and the input must have the types the chosen case casts to, or apply
        // throws ClassCastException.
        switch (this.classId) {
            case 0:
                return ((ErrorsBundle.ErrorItem) obj).get((Context) this.captured);
            case 1:
                return ((ErrorsBundle.ErrorItem) obj).get((Context) this.captured);
            case 2:
                return ((ErrorsBundle.ErrorItem) obj).get((Context) this.captured);
            case 3:
                return BaseSorterManager.$r8$lambda$P6q_0giARgoVsOq8vDs7stBXgs0((Context) this.captured, (Sorter) obj);
            default:
                return OrderViewFragmentListeners.$r8$lambda$X4bjiitYvjGWWcJI36GwIbvZZ6Y((OrderViewFragmentListeners) this.captured, (ChangeStatusResponse.Item) obj);
        }
    }
}
