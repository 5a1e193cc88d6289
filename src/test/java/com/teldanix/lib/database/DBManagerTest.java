/*
 * Exercises DBManager on a database file in the Robolectric application's database directory. Each
 * test starts with setUp, which opens that file at version 1 and creates only the patient table,
 * and ends with closeDB. Patient's visits field is marked @Relate("patientId"), and the tests
 * expect creating, saving, querying and clearing Patient to reach the visit table as well. Reads
 * go through query, through queryFirst with an SqlSelector, and through pageQuery with a where
 * clause, an order and two numbers.
 */
package com.teldanix.lib.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldanix.lib.database.annotation.PrimaryKey;
import com.teldanix.lib.database.annotation.Relate;
import com.teldanix.lib.database.annotation.Table;
import com.teldanix.lib.database.sql.SqlSelector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** DBManager's tables, inserts and queries on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Table("patient")
    public static class Patient {
        @PrimaryKey int id;
        String name;
        double weight;
        boolean vip;
        /**
         * The Visits given to the constructor carry no patientId, so the later check that a
         * queried visit has patientId 1 relies on save filling this column from the owner's id.
         */
        @Relate("patientId") List<Visit> visits = new ArrayList<>();

        Patient() {
        }

        Patient(int id, String name, double weight, boolean vip, Visit... visits) {
            this.id = id;
            this.name = name;
            this.weight = weight;
            this.vip = vip;
            this.visits.addAll(Arrays.asList(visits));
        }
    }

    @Table("visit")
    public static class Visit {
        @PrimaryKey long visitId;
        int patientId;
        String note;

        Visit() {
        }

        Visit(long visitId, String note) {
            this.visitId = visitId;
            this.note = note;
        }
    }

    private DBManager db;

    @Before
    public void setUp() {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("test.db").getAbsolutePath();
        db = new DBManager(path, 1);
        // Only Patient is created here, yet the first test expects the visit table to exist too,
        // reached through the @Relate field.
        db.createTable(Patient.class);
    }

    @After
    public void tearDown() {
        db.closeDB();
    }

    @Test
    public void createsTablesWithTheirRelatedTables() {
        assertTrue(db.tableIsExists(Patient.class));
        assertTrue(db.tableIsExists(Visit.class));
        // Only Visit's existence is checked after the drop; the patient table is left alone.
        db.dropTable(Visit.class);
        assertFalse(db.tableIsExists(Visit.class));
    }

    @Test
    public void savesAndQueriesEntitiesWithTheirRelations() {
        // One patient with two visits, then two patients without visits saved as one list: three
        // patient rows in all.
        db.save(new Patient(1, "Li", 61.5, true, new Visit(10, "first"), new Visit(11, "second")));
        db.save(Arrays.asList(new Patient(2, "Wang", 70, false), new Patient(3, "Zhao", 55, false)));

        List<Patient> all = db.query(Patient.class);
        assertEquals(3, all.size());
        // select(null) is passed as is, and the where text is raw SQL; the test expects the match
        // to come back with its two visits loaded.
        Patient li = db.queryFirst(new SqlSelector.Builder().select(null).from(Patient.class).where("id = 1").build());
        assertEquals("Li", li.name);
        assertEquals(61.5, li.weight, 0);
        assertTrue(li.vip);
        assertEquals(2, li.visits.size());
        assertEquals(1, li.visits.get(0).patientId);

        // Only ids 2 and 3 have vip false, stored as 0; ordered by id descending they are 3, 2, so
        // the arguments 0,1 give [3] and 1,1 give [2].
        List<Patient> page = db.pageQuery(Patient.class, "vip = 0", "id DESC", 0, 1);
        assertEquals(1, page.size());
        assertEquals(3, page.get(0).id);
        assertEquals(2, db.pageQuery(Patient.class, "vip = 0", "id DESC", 1, 1).get(0).id);
    }

    @Test
    public void replacesOnlyWhenAskedAndDeletes() {
        db.save(new Patient(1, "Li", 60, false));
        // With false, a second row with the same id leaves the stored row unchanged, and the call
        // is expected to return without throwing.
        db.save(Arrays.asList(new Patient(1, "Other", 60, false)), false);
        assertEquals("Li", ((Patient) db.query(Patient.class).get(0)).name);
        // With true the row with id 1 is replaced, and there is still only one row.
        db.save(Arrays.asList(new Patient(1, "Liu", 60, false)), true);
        List<Patient> all = db.query(Patient.class);
        assertEquals(1, all.size());
        assertEquals("Liu", all.get(0).name);

        // delete reports whether it removed something: true the first time, false once id 1 is
        // gone.
        assertTrue(db.delete("patient", "id = ?", new String[]{"1"}));
        assertFalse(db.delete("patient", "id = ?", new String[]{"1"}));
        db.save(new Patient(5, "Sun", 50, false, new Visit(50, "x")));
        // clearAllTable is expected to empty the related visit table as well, as the two following
        // assertions check.
        db.clearAllTable();
        assertTrue(db.query(Patient.class).isEmpty());
        assertTrue(db.query(Visit.class).isEmpty());
        // A class without @Table gives null, not an empty list.
        assertNull(db.query(String.class));
    }
}
