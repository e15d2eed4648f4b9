/*
 * Checks that the instruction slideshow, opened from the main screen with the code "elreg", loads
 * a three-page instruction and shows its arrow buttons only where a step is possible. MainActivity
 * only queues the Intent, so the test builds InstructionActivity from that Intent. It then polls
 * the page label, clicks next twice with a settle after each click, and reads the label and button
 * visibility on the last page.
 */
package ru.syrolia.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.main.JobTestSupport.waitUntil;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.instructions.InstructionActivity;

@RunWith(RobolectricTestRunner.class)
public class InstructionJobTest {

    @BeforeClass
    public static void standIns() {
        // Runs once for the class, before any test opens the instruction.
        StandIns.start();
    }

    @Test
    public void instructionSlideshowLoadsItsPagesAndStepsThroughThem() {
        // The order preview opens it from its screen with the instruction's code.
        MainActivity main = JobTestSupport.startMain();
        InstructionActivity.open(main, "elreg");
        // Robolectric records a started activity instead of launching it, so the test takes the
        // Intent and builds the activity itself.
        Intent intent = shadowOf(main).getNextStartedActivity();
        InstructionActivity activity = Robolectric.buildActivity(InstructionActivity.class, intent).setup().get();
        TextView label = activity.findViewById(R.id.page_label);
        // The label is formatted from pager_count with (current, total). The test polls until it
        // reads 1 of 3 because the pages can arrive after setup returns.
        waitUntil("the instruction", () -> activity.getString(R.string.pager_count, 1, 3).contentEquals(label.getText()));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.prev_button).getVisibility());

        activity.findViewById(R.id.next_button).performClick();
        // Gives the page change a second of looper time before the next click.
        JobTestSupport.settle();
        activity.findViewById(R.id.next_button).performClick();
        JobTestSupport.settle();
        // Two clicks from page 1 reach page 3 of 3, so next hides and previous shows again.
        assertEquals(activity.getString(R.string.pager_count, 3, 3), label.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.next_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prev_button).getVisibility());
    }
}
