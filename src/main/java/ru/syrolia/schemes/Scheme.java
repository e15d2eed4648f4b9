package ru.syrolia.schemes;

import ru.syrolia.schemes.cells.BaseCell;

/**
 * A full car scheme: a grid of colsCount by rowsCount places holding the cells. Each cell comes as
 * the subclass its type names (see SchemeRepository.CellDeserializer).
 */
public class Scheme {
    public int colsCount;
    public int rowsCount;
    public BaseCell[] cells;
}
