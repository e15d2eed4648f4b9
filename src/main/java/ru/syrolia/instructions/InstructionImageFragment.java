/*
 * Displays one instruction image. newInstance stores the image URL in the fragment arguments, and
 * onCreateView inflates the layout and has Picasso load that URL into its ImageView. Because the
 * URL lives in the arguments and not in a field, a fragment recreated by the system still knows
 * which image to show.
 */
package ru.syrolia.instructions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import dravolix.fragment.BaseFragment;

import ru.syrolia.R;

public class InstructionImageFragment extends BaseFragment {
    private static final String ARG_URL = "url";

    public static InstructionImageFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        InstructionImageFragment fragment = new InstructionImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(R.layout.instruction_activity_image_fragment, inflater);

        // requireArguments throws if the fragment was created without newInstance and has no
        // arguments.
        String url = requireArguments().getString(ARG_URL);
        ImageView image = view.findViewById(R.id.image);

        // With a null callback, load success or failure is not reported back to this fragment.
        Picasso.get().load(url).into(image, null);

        return view;
    }
}
