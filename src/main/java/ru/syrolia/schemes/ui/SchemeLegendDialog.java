/*
 * Shows a help dialog listing each kind of scheme cell beside its description. createCells builds
 * sample views with the same view classes the scheme uses, every seat numbered 21 and varied by
 * one property, and pairs each view with a model cell and a string. show then puts each view into
 * an inflated row, sized from its model cell, and adds the rows to a table in the dialog.
 */
package ru.syrolia.schemes.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import ru.syrolia.R;
import ru.syrolia.models.Car;
import ru.syrolia.schemes.PriceColorResolver;
import ru.syrolia.schemes.cells.BaseCell;
import ru.syrolia.schemes.cells.SeatCell;

public class SchemeLegendDialog {

	/**
	 * Pairs a sample view with the model cell that sizes it in show and the text shown beside it.
	 */
	public static class CellInfo {

		View view;
		BaseCell cell;
		String title;

		public CellInfo(View view, BaseCell cell, String title) {
			this.view = view;
			this.cell = cell;
			this.title = title;
		}
	}

	private static List<CellInfo> createCellInfos(Context context) {

		List<CellInfo> cells = new ArrayList<CellInfo>();
		SchemeDimensions dims = new SchemeDimensions(context);
		createCells(context, cells, dims);
		return cells;
	}

	@SuppressLint("SetTextI18n")
	private static void createCells(Context context, List<CellInfo> cells, SchemeDimensions dims) {
		// One resolver, built with null, is shared by all the sample seat views for their price
		// colours.
		PriceColorResolver resolver = new PriceColorResolver(null);

		// The busy sample is a plain TextView with only a coloured number and no background; its
		// size still comes from a seat cell.
		TextView redCell = new TextView(context);
		redCell.setText("21");
		redCell.setTextColor(context.getResources().getColor(R.color.scheme_seat_busy, context.getTheme()));
		redCell.setGravity(Gravity.CENTER);
		cells.add(new CellInfo(redCell, createSeatCell(), context.getString(R.string.scheme_type_place_busy)));

		SeatCell disabledCell = createSeatCell();
		SeatCellView disabledCellView = new SeatCellView(context, disabledCell, dims, resolver, createSeatDitails());
		// DISABLED removes the background, leaving only the number.
		disabledCellView.setState(SeatCellView.State.DISABLED, null);
		cells.add(new CellInfo(disabledCellView, disabledCell, context.getString(R.string.scheme_type_free_but_not_situable)));

		SeatCell selectedCell = createSeatCell();
		SeatCellView selectedCellView = new SeatCellView(context, selectedCell, dims, resolver, createSeatDitails());
		selectedCellView.setState(SeatCellView.State.SELECTED, null);
		cells.add(new CellInfo(selectedCellView, selectedCell, context.getString(R.string.scheme_type_selected_place)));

		SeatCell cell = createSeatCell();
		SeatCellView cellView = new SeatCellView(context, cell, dims, resolver, createSeatDitails());
		cells.add(new CellInfo(cellView, cell, context.getString(R.string.scheme_type_free_place)));

		SeatCell upSeatCell = createSeatCell();
		// Level 2 widens the top inset of the seat's fill, so a strip of the price-coloured level
		// layer shows above it.
		upSeatCell.level = 2;
		SeatCellView upSeatCellView = new SeatCellView(context, upSeatCell, dims, resolver, createSeatDitails());
		cells.add(new CellInfo(upSeatCellView, upSeatCell, context.getString(R.string.scheme_type_up_place)));

		SeatCell downSeatCell = createSeatCell();
		// Level 1 does the same at the bottom edge.
		downSeatCell.level = 1;
		SeatCellView downSeatCellView = new SeatCellView(context, downSeatCell, dims, resolver, createSeatDitails());
		cells.add(new CellInfo(downSeatCellView, downSeatCell, context.getString(R.string.scheme_type_down_place)));

		SeatCell downDirCell = createSeatCell();
		// Direction 1 widens the left inset and direction 2 the right one, in the same way.
		downDirCell.direction = 1;
		SeatCellView downDirCellView = new SeatCellView(context, downDirCell, dims, resolver, createSeatDitails());
		cells.add(new CellInfo(downDirCellView, downDirCell, context.getString(R.string.scheme_type_to_dir)));

		SeatCell forwardDirCell = createSeatCell();
		forwardDirCell.direction = 2;
		SeatCellView forwardDirCellView = new SeatCellView(context, forwardDirCell, dims, resolver, createSeatDitails());
		cells.add(new CellInfo(forwardDirCellView, forwardDirCell, context.getString(R.string.scheme_type_forward_dir)));

		SeatCell womanCell = createSeatCell();
		// Each seat gets its own detail, so setting gender here changes only this sample; gender 2
		// and 3 pick the woman and man fill colours.
		Car.SeatDetail womanDetail = createSeatDitails();
		womanDetail.gender = 2;
		SeatCellView womanCellView = new SeatCellView(context, womanCell, dims, resolver, womanDetail);
		cells.add(new CellInfo(womanCellView, womanCell, context.getString(R.string.scheme_type_woman)));

		SeatCell manCell = createSeatCell();
		Car.SeatDetail manDetail = createSeatDitails();
		manDetail.gender = 3;
		SeatCellView manCellView = new SeatCellView(context, manCell, dims, resolver, manDetail);
		cells.add(new CellInfo(manCellView, manCell, context.getString(R.string.scheme_type_man)));

		// Image samples are bare cells with only a type, which picks the icon in ImageCellView.
		BaseCell wcCell = createImageCell(2);
		cells.add(new CellInfo(new ImageCellView(context, wcCell, true), wcCell, context.getString(R.string.scheme_type_wc)));

		BaseCell wardrobeCell = createImageCell(9);
		cells.add(new CellInfo(new ImageCellView(context, wardrobeCell, true), wardrobeCell, context.getString(R.string.scheme_type_wardrobe)));

		BaseCell buffetCell = createImageCell(10);
		cells.add(new CellInfo(new ImageCellView(context, buffetCell, true), buffetCell, context.getString(R.string.scheme_type_buffet)));

		BaseCell negotiationCell = createImageCell(11);
		cells.add(new CellInfo(new ImageCellView(context, negotiationCell, true), negotiationCell, context.getString(R.string.scheme_type_negotiation)));
	}

	private static BaseCell createImageCell(int type) {
		BaseCell cell = new BaseCell();
		cell.type = type;

		return cell;
	}

	private static SeatCell createSeatCell() {
		SeatCell cell = new SeatCell();
		cell.number = 21;
		return cell;
	}

	private static Car.SeatDetail createSeatDitails() {
		Car.SeatDetail detail = new Car.SeatDetail();
		detail.number = 21;
		// Gender 1 falls through to the common gender colour in SeatCellView.
		detail.gender = 1;
		return detail;
	}

	public static void show(Context context) {
		View dialogContent = View.inflate(context, R.layout.dialog_bages_info, null);
		TableLayout table = dialogContent.findViewById(R.id.table);

		List<CellInfo> cells = createCellInfos(context);
		// A second SchemeDimensions only rereads the same resources; it has no grid, so only the
		// size getters are used.
		SchemeDimensions dims = new SchemeDimensions(context);

		for (CellInfo cell : cells) {
			View row = View.inflate(context, R.layout.dialog_scheme_legend_row, null);
			TextView title = row.findViewById(R.id.seat_cell_description);
			ViewGroup container = row.findViewById(R.id.seat_cell_container);
			title.setText(cell.title);
			// Width and height come from the model cell's span times the static cell sizes.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dims.getCellWidth(cell.cell), dims.getCellHeigth(cell.cell));
			params.gravity = Gravity.CENTER_VERTICAL;
			container.addView(cell.view, params);
			table.addView(row);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.scheme_help);
		builder.setView(dialogContent);
		// A close button with no listener just dismisses the dialog.
		builder.setNegativeButton(R.string.close, null);
		builder.show();
	}
}
