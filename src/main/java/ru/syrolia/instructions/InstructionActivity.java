/*
 * Shows an instruction as a series of images the user can swipe through. On create it hides the
 * content and requests the instruction for the code in the launching Intent. On success it swaps
 * the loading view for a ViewPager with one page per image; on failure it shows a toast and
 * closes. Page changes from swipes or from the prev and next buttons reach updatePage, which keeps
 * the buttons and the page label in step with the current position.
 */
package ru.syrolia.instructions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import dravolix.activity.BaseActivity;
import dravolix.anotations.InstanceState;

import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.instructions.api.Instruction;

public class InstructionActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String EXTRA_INSTRUCTION_CODE = "code";

    /**
     * Set only by onInstructionLoaded. onNextClick and updatePage read its images, so they depend
     * on a successful load first.
     */
    @InstanceState
    public Instruction instruction;

    @BindView(R.id.load_layout)
    protected View loadLayout;
    @BindView(R.id.content_container)
    protected View contentContainer;
    @BindView(R.id.prev_button)
    protected View prevButton;
    @BindView(R.id.pager)
    protected ViewPager pager;
    @BindView(R.id.next_button)
    protected View nextButton;
    @BindView(R.id.page_label)
    protected TextView pageLabel;

    @Inject
    protected ApiInterface api;

    public static void open(Context context, String code) {
        Intent intent = new Intent(context, InstructionActivity.class);
        intent.putExtra(EXTRA_INSTRUCTION_CODE, code);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(R.layout.instruction_activity, savedInstanceState);
        getInjector().inject(this);

        // The content stays hidden until the instruction arrives, so only the load layout shows
        // meanwhile.
        contentContainer.setVisibility(View.GONE);

        // The code extra selects the instruction to request. The subscription is kept in
        // disposables.
        Disposable load = loader(api.instruction(requireExtras().getString(EXTRA_INSTRUCTION_CODE)))
                .subscribe(this::onInstructionLoaded, this::onLoadError);

        disposables.add(load);
    }

    private void onInstructionLoaded(Instruction instruction) {
        this.instruction = instruction;
        loadLayout.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);

        InstructionImagesAdapter adapter = new InstructionImagesAdapter(getSupportFragmentManager(), instruction);
        pager.setAdapter(adapter);
        // The first page is set up by hand below, because ViewPager does not report the initial
        // item through onPageSelected.
        pager.addOnPageChangeListener(this);

        updatePage(0);
    }

    private void onLoadError(Throwable e) {
        toast(e);
        finish();
    }

    @OnClick(R.id.close_button)
    public void onCloseButtonClick() {
        finish();
    }

    @OnClick(R.id.prev_button)
    public void onPrevClick() {
        // This stops at index 0. Animated scrolling triggers onPageSelected, which updates the
        // buttons and the label.
        if (pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1, true);
        }
    }

    @OnClick(R.id.next_button)
    public void onNextClick() {
        // The last index is size - 1. For example, with 3 images, next clicks stop at index 2.
        if (pager.getCurrentItem() < instruction.images.size() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updatePage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Worked example: with 4 images at position 2, both buttons are visible and the label string
     * gets 3 and 4. With a single image, position 0 is also size - 1, so both buttons are hidden.
     */
    private void updatePage(int position) {
        int size = instruction.images.size();
        // INVISIBLE, not GONE, keeps each button's space in the layout, so the label does not move
        // when a button disappears.
        prevButton.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        nextButton.setVisibility(position == size - 1 ? View.INVISIBLE : View.VISIBLE);
        pageLabel.setText(getString(R.string.pager_count, position + 1, size));
    }
}
