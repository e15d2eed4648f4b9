/*
 * Feeds an instruction's image URLs to a ViewPager, one InstructionImageFragment per URL. The page
 * count is the list size, and each page is built on demand from its index.
 */
package ru.syrolia.instructions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import ru.syrolia.instructions.api.Instruction;

public class InstructionImagesAdapter extends FragmentStatePagerAdapter {
    private final Instruction instruction;

    public InstructionImagesAdapter(FragmentManager fm, Instruction instruction) {
        super(fm);
        this.instruction = instruction;
    }

    @Override
    public int getCount() {
        // An empty images list gives a pager with no pages.
        return instruction.images.size();
    }

    @Override
    public Fragment getItem(int position) {
        return InstructionImageFragment.newInstance(instruction.images.get(position));
    }
}
