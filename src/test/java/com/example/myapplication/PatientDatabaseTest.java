/*
 * Inserts two patients and one message for each into the app's Room database, then reads back the
 * joined rows and checks that every message carries its own patient's name.
 */
package com.example.myapplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The sample Room database stores patients and their messages and joins them by phrcode. */
@RunWith(RobolectricTestRunner.class)
public class PatientDatabaseTest {

    @Test
    public void messagesAreListedWithTheirPatientsName() {
        PatientDatabase db = PatientDatabaseKt.getInstance(RuntimeEnvironment.getApplication());
        db.getPatientDao().insert(new Patient("张伟", "PHR0001"));
        db.getPatientDao().insert(new Patient("刘芳", "PHR0002"));
        db.getConsultMessageDao().insertMessage(new ConsultMessage("早上 150/95。", "PHR0001"));
        db.getConsultMessageDao().insertMessage(new ConsultMessage("报告出来了。", "PHR0002"));

        // blockingGet holds the test thread until the query emits its list, so the assertions
        // below see finished rows.
        List<InnerJoinResult> rows = db.getConsultMessageDao().getAllMessages().blockingGet();
        assertEquals(2, rows.size());
        // The checks rely on row order matching insertion order: PHR0001's message first, then
        // PHR0002's.
        assertEquals("张伟", rows.get(0).name);
        assertEquals("早上 150/95。", rows.get(0).content);
        assertEquals("刘芳", rows.get(1).name);
        assertEquals("报告出来了。", rows.get(1).content);
        // Reached only when every assertion passes; a failed check leaves the database open.
        db.close();
    }
}
