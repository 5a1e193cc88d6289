/*
 * Tests HealthBaseAdapter through TextAdapter, a subclass whose rows are bare TextViews. The tests
 * cover adding, removing, inserting and replacing items, the rows added by a header or footer
 * view, how binding shifts past the header, and item clicks. Holders are created and bound by
 * calling the adapter directly with a FrameLayout as parent, without a RecyclerView. The last test
 * builds a BaseExpandableAdapter over two Group items and follows its row count as groups open and
 * close.
 */
package com.jk.libbase.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jk.libbase.ui.adapter.expandablerecycleradapter.adapter.BaseExpandableAdapter;
import com.jk.libbase.ui.adapter.expandablerecycleradapter.model.ExpandableListItem;
import com.jk.libbase.ui.adapter.expandablerecycleradapter.viewholder.AbstractAdapterItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * HealthBaseAdapter's list operations, header and footer rows and row binding, through a
 * one-TextView adapter; and BaseExpandableAdapter opening and closing a group.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthBaseAdapterTest {

    private Context context;
    private FrameLayout parent;
    private TextAdapter adapter;
    /**
     * Counts calls to the data-change listener set in setUp; JUnit makes a new test instance per
     * test, so it starts at zero each time.
     */
    private int changes;

    /**
     * Smallest concrete adapter: each row is a TextView whose text is the bound item, so a test
     * can read back what a holder received.
     */
    static class TextAdapter extends HealthBaseAdapter<String> {
        TextAdapter(Context context, List<String> data) {
            super(context, data);
        }

        @Override
        public HealthBaseVH<String> getVH(ViewGroup parent) {
            // setDataToView copies the holder's data field into its TextView, which lets the
            // binding test check both the field and the shown text.
            return new HealthBaseVH<String>(new TextView(ctx), ctx) {
                @Override
                protected void setDataToView() {
                    ((TextView) itemView).setText(data);
                }
            };
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        parent = new FrameLayout(context);
        // The adapter starts from a null list, and the tests add to it from there, so add must
        // build rows from no prior data.
        adapter = new TextAdapter(context, null);
        adapter.setDataChangeListener(() -> changes++);
    }

    @Test
    public void addRemoveReplaceAndClearChangeTheRows() {
        adapter.add("a");
        adapter.add(Arrays.asList("b", "c", "d"));
        adapter.add(1, Arrays.asList("x"));
        // "a", then b, c, d appended, then x inserted at index 1, gives a, x, b, c, d.
        assertEquals(Arrays.asList("a", "x", "b", "c", "d"), adapter.getDatas());
        adapter.remove("x");
        adapter.remove(0);
        adapter.remove(Arrays.asList("d"));
        // Removing by value drops x, remove(0) drops a, and removing the list [d] drops d, leaving
        // b, c.
        assertEquals(Arrays.asList("b", "c"), adapter.getDatas());
        adapter.insert(0, "z");
        adapter.insert(3, Arrays.asList("y"));
        // insert(0, "z") prepends, and insert(3, [y]) places y after z, b, c.
        assertEquals(Arrays.asList("z", "b", "c", "y"), adapter.getDatas());
        assertEquals(4, adapter.getItemCount());
        // add and remove report to the listener, insert does not
        assertEquals(5, changes);

        List<String> replacement = new ArrayList<>(Arrays.asList("q"));
        adapter.replace(replacement);
        // replace keeps the given list object itself, as assertSame shows, so later changes to
        // replacement appear in the adapter.
        assertSame(replacement, adapter.getDatas());
        adapter.clear();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void headerAndFooterFrameTheItems() {
        View header = new View(context);
        View footer = new View(context);
        adapter.addHeaderView(header);
        adapter.addFooterView(footer);
        adapter.add(Arrays.asList("a", "b"));
        // Two items plus one header row and one footer row give four.
        assertEquals(4, adapter.getItemCount());
        assertEquals(HealthBaseAdapter.HEADER_TYPE, adapter.getItemViewType(0));
        assertEquals(HealthBaseAdapter.NORMAL_TYPE, adapter.getItemViewType(1));
        assertEquals(HealthBaseAdapter.FOOTER_TYPE, adapter.getItemViewType(3));
        // Header and footer holders wrap the very views that were added.
        assertSame(header, adapter.onCreateViewHolder(parent, HealthBaseAdapter.HEADER_TYPE).itemView);
        assertSame(footer, adapter.onCreateViewHolder(parent, HealthBaseAdapter.FOOTER_TYPE).itemView);

        // the header shifts the data: row 2 shows the second item
        HealthBaseVH<String> holder = adapter.onCreateViewHolder(parent, HealthBaseAdapter.NORMAL_TYPE);
        // onBindViewHolder is called directly, so binding is tested apart from any layout pass.
        adapter.onBindViewHolder(holder, 2);
        assertEquals("b", holder.data);
        assertEquals("b", ((TextView) holder.itemView).getText().toString());

        adapter.removeHeaderView();
        adapter.removeFooterView();
        // With both extra views removed, only the two items are counted.
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void footerAloneIsNotShown() {
        adapter.addFooterView(new View(context));
        // A footer is not counted while there are no items, so an empty list shows no rows at all.
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void clickReportsTheBoundItem() {
        adapter.add(Arrays.asList("a", "b"));
        final String[] clicked = new String[1];
        // The listener receives the position, the bound item and the view; joining the first two
        // into one string checks both in a single assert.
        adapter.setItemClickListener((position, data, view) -> clicked[0] = position + data);
        HealthBaseVH<String> holder = adapter.onCreateViewHolder(parent, HealthBaseAdapter.NORMAL_TYPE);
        adapter.onBindViewHolder(holder, 1);
        // performClick returns true only when a click listener is set, so this also proves that
        // binding attached one.
        assertTrue(holder.itemView.performClick());
        assertEquals("1b", clicked[0]);
    }

    /**
     * Minimal group whose children are fixed strings and whose open state is a plain flag that the
     * adapter reads and writes through ExpandableListItem.
     */
    static class Group implements ExpandableListItem {
        final List<String> children;
        boolean expanded;

        Group(String... children) {
            this.children = Arrays.asList(children);
        }

        @Override
        public List<String> getChildItemList() {
            return children;
        }

        @Override
        public boolean isExpanded() {
            return expanded;
        }

        @Override
        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }

    @Test
    public void expandableAdapterOpensAndClosesAGroup() {
        Group first = new Group("a", "b");
        Group second = new Group("c");
        second.expanded = true;
        // getItemView throws because this test only counts rows and compares view types, never
        // creating holders; groups and children are told apart by class.
        BaseExpandableAdapter expandable = new BaseExpandableAdapter(Arrays.asList(first, second)) {
            @Override
            public AbstractAdapterItem getItemView(Object type) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Object getItemViewType(Object t) {
                return t instanceof Group ? "group" : "child";
            }
        };
        // the second group starts open
        assertEquals(3, expandable.getItemCount());
        expandable.expand(0);
        // Opening the first group adds its two children: 3 + 2 = 5 rows, ordered first, a, b,
        // second, c.
        assertEquals(5, expandable.getItemCount());
        assertTrue(first.isExpanded());
        // Row 1 is child a and row 4 is child c, so both report the child type.
        assertEquals(expandable.getItemViewType(1), expandable.getItemViewType(4));
        // Row 3 is the second group; closing it hides c and leaves 4 rows.
        expandable.collapse(3);
        assertEquals(4, expandable.getItemCount());
        expandable.collapse(0);
        assertEquals(2, expandable.getItemCount());
        // With both groups closed only the two group rows remain, and both report the group type.
        assertEquals(expandable.getItemViewType(0), expandable.getItemViewType(1));
    }
}
