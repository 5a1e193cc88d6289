package com.teldanix.server.ui.activity.work;

import static org.junit.Assert.assertEquals;
import static com.teldanix.server.ServerTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.teldanix.server.R;
import com.teldanix.server.ServerTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.StandInBackend;

/** J19 the patient book, grouped as the backend groups it, opens a patient's chat; J20 the patient search. */
@RunWith(RobolectricTestRunner.class)
public class PatientBookTest {

    private StandInBackend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = ServerTestSupport.signIn("100001");
        app = RuntimeEnvironment.getApplication();
    }

    /** The tv_name texts of the rows the list shows, in order. */
    private static List<String> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_name);
            names.add(name.getText().toString());
        }
        return names;
    }

    private static View row(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.tv_name)).getText().toString())) return child;
        }
        throw new AssertionError("no row " + name + " in " + rows(rv));
    }

    @Test
    public void theBookListsTheGroupsAndATapOpensThePatientsChat() throws Exception {
        PatientBookActivity book = Robolectric.buildActivity(PatientBookActivity.class).setup().get();
        RecyclerView rv = ((HealthRecyclerView) book.findViewById(R.id.rv_patient)).getRecyclerView();
        await(() -> rv.getAdapter() != null && rows(rv).size() == 2);
        assertEquals(List.of("高血压随访(2)", "未分组(1)"), rows(rv));

        row(rv, "高血压随访(2)").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("高血压随访(2)", "张三", "李四", "未分组(1)"), rows(rv));
        assertEquals("60岁  高血压 二级 " + com.jk.libbase.utils.DateUtil.getAgeFromBirthTime(1420070400000L) + "年",
                ((TextView) row(rv, "张三").findViewById(R.id.tv_desc)).getText().toString());

        row(rv, "张三").findViewById(R.id.cl_content).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.netease.nim.uikit.business.session.activity.MedicalTeamMessageActivity",
                chat.getComponent().getClassName());
        assertEquals("t-5001", chat.getStringExtra("account"));
    }

    @Test
    public void theSearchFindsAPatientByNameOrShowsTheEmptyState() throws Exception {
        PatientBookActivity book = Robolectric.buildActivity(PatientBookActivity.class).setup().get();
        book.findViewById(R.id.tv_search).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(1, intent.getBundleExtra("type").getInt("type"));
        SearchPersonActivity search = Robolectric.buildActivity(SearchPersonActivity.class, intent).setup().get();
        RecyclerView rv = ((HealthRecyclerView) search.findViewById(R.id.rv_patient)).getRecyclerView();
        EditText field = search.findViewById(R.id.et_search);

        field.setText("李");
        await(() -> rv.getAdapter() != null && rows(rv).equals(List.of("李四")));

        field.setText("赵");
        await(() -> search.findViewById(R.id.tv_alert_empty) != null
                && ((View) search.findViewById(R.id.tv_alert_empty)).isShown());
        assertEquals(List.of(), rows(rv));
    }

}
