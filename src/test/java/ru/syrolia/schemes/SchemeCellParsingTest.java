/*
 * Parses a whole seat scheme from JSON with Gson, with SchemeRepository.CellDeserializer
 * registered for BaseCell so each entry in cells becomes the class its type field picks. The
 * single test feeds one cell of each kind and checks the fields each class reads and how the seat
 * level is mapped. It also covers a string type and a cell with no type at all.
 */
package ru.syrolia.schemes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import ru.syrolia.schemes.cells.BaseCell;
import ru.syrolia.schemes.cells.SeatCell;
import ru.syrolia.schemes.cells.TableCell;
import ru.syrolia.schemes.cells.TextCell;
import ru.syrolia.schemes.cells.UndefinedCell;
import ru.syrolia.schemes.cells.WallCell;

/** The parsing SchemeRepository applies to assets/schemes/&lt;id&gt;.json (the assets are not in the tree yet). */
public class SchemeCellParsingTest {

    /**
     * The adapter is registered on BaseCell, the element type of Scheme.cells, so it is the one
     * that decides the class of every cell.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(BaseCell.class, new SchemeRepository.CellDeserializer())
            .create();

    @Test
    public void eachCellBecomesTheClassItsTypeNamesAndUnknownTypesKeepTheirRawValue() {
        Scheme scheme = gson.fromJson("{\"colsCount\":4,\"rowsCount\":2,\"cells\":["
                + "{\"type\":1,\"number\":37,\"coupe\":10,\"level\":2,\"isLateral\":true,\"x\":3,\"y\":1},"
                + "{\"type\":6,\"direction\":2},"
                + "{\"type\":7,\"vertical\":true},"
                + "{\"type\":8,\"text\":\"WC\",\"width\":2},"
                + "{\"type\":10,\"x\":2},"
                + "{\"type\":\"stairs\",\"x\":1},"
                + "{\"x\":0}]}", Scheme.class);

        assertEquals(7, scheme.cells.length);
        SeatCell seat = (SeatCell) scheme.cells[0];
        assertEquals(37, seat.number);
        assertEquals(10, seat.coupe);
        // Level 2 in the JSON is read as SeatCell.SEAT_LEVEL_UP.
        assertEquals(SeatCell.SEAT_LEVEL_UP, seat.level);
        assertTrue(seat.isLateral);
        assertEquals(3, seat.x);
        // height is 1 even though the JSON sets no height field for this cell.
        assertEquals(1, seat.height);
        assertEquals(TableCell.DIRECTION_UP, ((TableCell) scheme.cells[1]).direction);
        assertTrue(((WallCell) scheme.cells[2]).vertical);
        assertEquals("WC", ((TextCell) scheme.cells[3]).text);
        assertEquals(2, scheme.cells[3].width);
        // Type 10 has no subclass of its own: the cell stays exactly a BaseCell with type
        // TYPE_BUFFET, which assertSame on the class checks.
        assertSame(BaseCell.class, scheme.cells[4].getClass());
        assertEquals(BaseCell.TYPE_BUFFET, scheme.cells[4].type);

        // A string type that names no known cell is kept as text in rawType, while shared fields
        // such as x are still filled.
        UndefinedCell unknown = (UndefinedCell) scheme.cells[5];
        assertEquals(BaseCell.TYPE_UNDEFINED, unknown.type);
        assertEquals("stairs", unknown.rawType);
        assertEquals(1, unknown.x);
        // A cell with no type at all also becomes an UndefinedCell, with rawType null.
        assertNull(((UndefinedCell) scheme.cells[6]).rawType);
    }
}
