/*
 * Converts dimension resources to whole pixels and lays a scheme grid out as pixel offsets. The
 * one-argument constructor loads cell and wall sizes into static fields, so all instances share
 * whatever the latest construction read. The scheme constructor walks columns and rows once,
 * records each one's starting offset and sums them into the total scheme size; getCellX and
 * getCellY read those offsets, so they need that constructor.
 */
package ru.syrolia.schemes.ui;

import android.content.Context;

import java.util.HashSet;

import ru.syrolia.R;
import ru.syrolia.schemes.Scheme;
import ru.syrolia.schemes.cells.BaseCell;
import ru.syrolia.schemes.cells.WallCell;

public class SchemeDimensions {

	private static int CELL_WIDTH;
	private static int CELL_HEIGTH;
	private static int CELL_VERTICAL_WALL_WIDTH;
	private static int CELL_VERTICAL_WALL_HEIGHT;
	private static int CELL_HORISONTAL_WALL_WIDTH;
	private static int CELL_HORISONTAL_WALL_HEIGHT;

	private Context context;
	private int schemeWidth;
	private int schemeHeight;
	private int[] xCoords;
	private int[] yCoords;
	private int SCHEME_BORDER;

	public SchemeDimensions(Context context) {
		this.context = context;

		CELL_WIDTH = getDimenInPx(context, R.dimen.scheme_seat_cell_width);
		CELL_HEIGTH = getDimenInPx(context, R.dimen.scheme_seat_cell_height);
		CELL_VERTICAL_WALL_WIDTH = getDimenInPx(context, R.dimen.scheme_seat_cell_wall_width);
		CELL_VERTICAL_WALL_HEIGHT = getDimenInPx(context, R.dimen.scheme_seat_cell_wall_height);
		// Horizontal walls get zero size, so a row holding one adds no height and a horizontal
		// wall cell measures 0 by 0.
		CELL_HORISONTAL_WALL_WIDTH = 0;
		CELL_HORISONTAL_WALL_HEIGHT = 0;
		SCHEME_BORDER = getDimenInPx(context, R.dimen.scheme_border_width);
	}

	public int getBorder() {
		return getDimenInPx(context, R.dimen.scheme_border_width);
	}

	/**
	 * Sizes scale by the cell's span: a seat of height 2 is 2 × CELL_HEIGTH, while a wall cell
	 * marked neither way measures 0.
	 */
	public int getCellHeigth(BaseCell cell) {
		if (cell instanceof WallCell) {
			WallCell wallCell = (WallCell) cell;
			if (wallCell.horisontal) {
				return CELL_HORISONTAL_WALL_HEIGHT * cell.height;
			} else if (wallCell.vertical) {
				return CELL_VERTICAL_WALL_HEIGHT * cell.height;
			} else {
				return 0;
			}
		} else {
			return CELL_HEIGTH * cell.height;
		}
	}

	public int getCellWidth(BaseCell cell) {
		if (cell instanceof WallCell) {
			WallCell wallCell = (WallCell) cell;
			if (wallCell.horisontal) {
				return CELL_HORISONTAL_WALL_WIDTH * cell.width;
			} else if (wallCell.vertical) {
				return CELL_VERTICAL_WALL_WIDTH * cell.width;
			} else {
				return 0;
			}
		} else {
			return CELL_WIDTH * cell.width;
		}
	}

	public int getCellX(BaseCell cell) {
		// xCoords is indexed by column, so cell.x must lie in 0..colsCount-1; the margin then
		// shifts every cell off the scheme edge.
		return xCoords[cell.x] + getMargin();
	}

	public int getCellY(BaseCell cell) {
		return yCoords[cell.y] + getMargin();
	}

	public int getCornerRadius() {
		return getDimenInPx(context, R.dimen.scheme_corner_radius);
	}

	public int getDimenInPx(Context context, int id) {
		// Rounds up, so a 10.2 px resource becomes 11 and no size is cut below its resource value.
		return (int) Math.ceil(context.getResources().getDimension(id));
	}

	public int getMargin() {
		return getDimenInPx(context, R.dimen.scheme_margin);
	}

	/**
	 * Внешний (между местом и границей секции) отступ места
	 */
	public int getSeatCellMargin() {
		return getDimenInPx(context, R.dimen.scheme_seat_cell_margin);
	}

	/**
	 * Высота плашки указывающей уровень/прямое/обратное место.
	 */
	public int getSeatLevelPlaceholderHeight() {
		return getDimenInPx(context, R.dimen.scheme_seat_level_placeholder_height);
	}

	public int getTextSize() {
		return getDimenInPx(context, R.dimen.scheme_seat_cell_text_size);
	}

	public SchemeDimensions(Context context, Scheme scheme) {
		this(context);
		HashSet<Integer> verticalWalls = new HashSet<Integer>();
		HashSet<Integer> horisontalWalls = new HashSet<Integer>();

		// Only each wall's column or row index is kept, and the set drops duplicates, so many wall
		// cells in one column count once.
		for (BaseCell cell : scheme.cells) {
			if (cell instanceof WallCell) {
				WallCell wallCell = (WallCell) cell;
				if (wallCell.vertical) {
					verticalWalls.add(wallCell.x);
				}

				if (wallCell.horisontal) {
					horisontalWalls.add(wallCell.y);
				}
			}
		}

		int yCs = 0;
		int xCs = SCHEME_BORDER;
		xCoords = new int[scheme.colsCount];
		yCoords = new int[scheme.rowsCount];

		// Example: three columns with a vertical wall in column 1, border B, cell width W and wall
		// width V give offsets B, B+W, B+W+V and an end of B+2W+V.
		for (int i = 0; i < scheme.colsCount; i++) {
			xCoords[i] = xCs;

			if (verticalWalls.contains(i)) {
				xCs += CELL_VERTICAL_WALL_WIDTH;
			} else {
				xCs += CELL_WIDTH;
			}
		}

		yCs += SCHEME_BORDER;
		for (int i = 0; i < scheme.rowsCount; i++) {
			yCoords[i] = yCs;

			if (horisontalWalls.contains(i)) {
				yCs += CELL_HORISONTAL_WALL_HEIGHT;
			} else {
				yCs += CELL_HEIGTH;
			}
		}

		// The far border and a margin on both sides complete the size, so the example width
		// becomes 2B+2W+V plus twice the margin.
		xCs += SCHEME_BORDER;
		schemeWidth = xCs + 2 * getMargin();

		yCs += SCHEME_BORDER;
		schemeHeight = yCs + 2 * getMargin();
	}

	public int getSchemeHeight() {
		return schemeHeight;
	}

	public int getSchemeWidth() {
		return schemeWidth;
	}
}
