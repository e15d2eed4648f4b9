/*
 * Builds the help screen from the support.xml asset. Simple XML parses it into one mixed list of
 * header strings, link items and FAQ items in document order, which a ListView shows through the
 * inner Adapter with one row type per kind. Tapping a FAQ row shows or hides its answer, and the
 * fragment's openedFaq list remembers which items are open so recycled rows are rebound correctly.
 * If inflating or parsing fails, the error goes to Crashlytics and a blank TextView is returned
 * instead of the screen.
 */
package ru.syrolia.support.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import dravolix.fragment.BaseFragment;
import dravolix.helpers.CFileHelper;
import dravolix.ui.ViewUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import ru.syrolia.R;
import ru.syrolia.common.UrlActivity;
import ru.syrolia.common.activities.ToolbarFragment;

public class HelpFragment extends BaseFragment implements ToolbarFragment {

    /**
     * Holds the expanded FaqItem objects. FaqItem does not override equals, so matching is by
     * identity. After onCreateView parses the file again, the new objects match no old entry and
     * every FAQ starts collapsed.
     */
    private final List<Object> openedFaq = new ArrayList<>();

    @Root
    public static class SupportData {
        /**
         * The inline union keeps Header, LinkItem and FaqItem elements in one list in file order;
         * Header text becomes a plain String entry.
         */
        @ElementListUnion({
                @ElementList(entry = "Header", type = String.class, inline = true),
                @ElementList(entry = "LinkItem", type = LinkItem.class, inline = true),
                @ElementList(entry = "FaqItem", type = FaqItem.class, inline = true),
        })
        public List<Object> list = new ArrayList<>();

        /**
         * Persister creates instances by reflection through this constructor; other code cannot.
         */
        private SupportData() {
        }
    }

    @Root
    public static class LinkItem {
        @Element
        String label;
        @Element
        String url;

        private LinkItem() {
        }
    }

    @Root
    public static class FaqItem {
        @Element
        public String title;
        @Element
        public String text;

        private FaqItem() {
        }
    }

    private SupportData loadData() throws Exception {
        String text = CFileHelper.readStringFromAssets(requireContext(), "support.xml");

        StringReader reader = new StringReader(text);

        Serializer serializer = new Persister();

        // Passing false turns off strict mode, so elements or attributes not mapped by these
        // classes are ignored instead of failing the parse.
        return serializer.read(SupportData.class, reader, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View contentView = createView(R.layout.support_main_support_fragmnet, inflater);

            ListView lvData = contentView.findViewById(R.id.list);

            SupportData data = loadData();

            Adapter adapter = new Adapter(data);
            lvData.setAdapter(adapter);

            return contentView;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return new TextView(getActivity());
        }
    }

    public class Adapter extends BaseAdapter {

        private final SupportData data;

        public Adapter(SupportData data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.list.size();
        }

        @Override
        public Object getItem(int position) {
            return data.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // This count must match the three types 0, 1 and 2 returned below, so ListView only
            // hands back a recycled view of the same type.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);

            if (item instanceof String) {
                return 0;
            } else if (item instanceof LinkItem) {
                return 1;
            } else if (item instanceof FaqItem) {
                return 2;
            }

            // The parsed list holds only the three known kinds; getView throws for this value.
            return -1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;

            int type = getItemViewType(position);

            // Inflation happens only without a recycled view; because recycling is per type, a
            // reused view already has the right layout.
            if (view == null) {
                if (type == 0) {
                    view = inflate(R.layout.fragmnet_main_support_header_item, null);
                } else if (type == 1) {
                    view = inflate(R.layout.fragmnet_main_support_link_item, null);
                } else if (type == 2) {
                    view = inflate(R.layout.fragmnet_main_support_faq_item, null);
                } else {
                    throw new RuntimeException();
                }
            }

            if (type == 0) {
                ((TextView) view).setText((String) getItem(position));
            } else if (type == 1) {
                TextView text = view.findViewById(R.id.text);
                LinkItem linkItem = (LinkItem) getItem(position);
                text.setText(linkItem.label);
                // The listener is set on every bind, so a recycled row opens its current item's
                // URL, not the previous one.
                view.setOnClickListener(UrlActivity.openClick(R.string.help, linkItem.url));
            } else if (type == 2) {
                final FaqItem item = (FaqItem) getItem(position);

                ViewUtils.setText(view, R.id.title, item.title);

                ViewUtils.setHtmlText(view, R.id.text, item.text);

                // Visibility is reset on every bind, because a recycled row may still show the
                // answer of the item it last displayed.
                if (openedFaq.contains(item)) {
                    ViewUtils.setVisability(view, R.id.text, true);
                } else {
                    ViewUtils.setVisability(view, R.id.text, false);
                }

                // The listener changes the row and openedFaq together, keeping the list the source
                // of truth when the row is later rebound.
                view.setOnClickListener(view1 -> {
                    if (openedFaq.contains(item)) {
                        ViewUtils.setVisability(view1, R.id.text, false);
                        openedFaq.remove(item);
                    } else {
                        ViewUtils.setVisability(view1, R.id.text, true);
                        openedFaq.add(item);
                    }
                });
            } else {
                throw new RuntimeException();
            }

            return view;
        }
    }
}
