/*
 * Drives the admin's per-member screens through AppTest helpers. Each test registers a member,
 * opens one of their tiles, fills fields, taps add and checks both what the screen shows and the
 * stored nodes. Each add helper clicks and then calls idle() before anything is read.
 */
package com.kc.akshaybavkar11.karateclass.Admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.kc.akshaybavkar11.karateclass.AppTest;
import com.kc.akshaybavkar11.karateclass.R;

import org.junit.Before;
import org.junit.Test;

/** A member's analytics, attendance, training, diet and weight. */
public class MemberRecordsTest extends AppTest {

    private String uid;

    @Before
    public void registerAMember() {
        uid = member("asha@kc.in", "Green");
    }

    /**
     * The scores are typed as text and saved as ten times the score, so "9" is stored as kickingP
     * 90.
     */
    private static void addScores(Activity analytics, String kicking, String punching, String speed, String stamina) {
        fill(analytics, R.id.kicking, kicking, R.id.punching, punching, R.id.speed, speed, R.id.stamina, stamina);
        analytics.findViewById(R.id.addBttn).performClick();
        idle();
    }

    /**
     * idsAndTexts alternates a view id and its text, as in R.id.status, "Present", R.id.reason,
     * "Class".
     */
    private static void add(Dialog dialog, Object... idsAndTexts) {
        fill(dialog, idsAndTexts);
        dialog.findViewById(R.id.addBttn).performClick();
        idle();
    }

    @Test
    public void analyticsSavesTheScoresAndThePoints() {
        // A count of 2 is set first, so the 16 points divide to dividedp 8.
        db("Attendance Count/" + uid + "/attcount").setValue("2");
        Activity analytics = tile(uid, R.id.analytics);
        // The month argument is zero-based as in DatePicker, so 2024, 2, 5 becomes the history key
        // 5-3-2024.
        pickDate(analytics.findViewById(R.id.datePicker), 2024, 2, 5);
        addScores(analytics, "9", "6", "4", "2");
        // The mean is (90 + 60 + 40 + 20) / 4 = 52.5, shown cut to 52%.
        assertEquals("52%", text(analytics, R.id.overallP));
        String saved = "{kickingP=90, overallP=52, punchingP=60, speedP=40, staminaP=20}";
        assertEquals(saved, String.valueOf(value("Analytics/Daily/" + uid)));
        assertEquals(saved, String.valueOf(value("Analytics/History/" + uid + "/5-3-2024")));
        assertEquals("{dividedp=8, points=16, userName=asha}", String.valueOf(value("Analytics/Points/" + uid)));
    }

    @Test
    public void eachSaveScoresItsOwnBandsAndOnlyADatedSaveGoesToHistory() {
        Activity analytics = tile(uid, R.id.analytics);
        addScores(analytics, "9", "6", "4", "2");
        addScores(analytics, "8", "5", "3", "10");
        // The second save stands on its own: (80 + 50 + 30 + 100) / 4 = 65.
        assertEquals("65%", text(analytics, R.id.overallP));
        // Points add up across saves: the first save's 16 plus 20 from the second gives 36.
        assertEquals(36L, value("Analytics/Points/" + uid + "/points"));
        assertEquals(0L, value("Analytics/Points/" + uid + "/dividedp"));
        // No date was picked, so neither save writes a History entry.
        assertNull(value("Analytics/History"));
    }

    @Test
    public void aMemberWithoutPointsOrCountCanBeScoredAndMarkedPresent() {
        // account() rather than member(), so no Points or Attendance Count nodes exist before the
        // first score and the first presence.
        String ravi = account("ravi@kc.in", "User", "Blue");
        addScores(tile(ravi, R.id.analytics), "9", "6", "4", "2");
        // The first score creates points as the text "16".
        assertEquals("16", value("Analytics/Points/" + ravi + "/points"));
        add(addDialog(tile(ravi, R.id.attendance)), R.id.status, "Present", R.id.reason, "Class");
        assertEquals("1", value("Attendance Count/" + ravi + "/attcount"));
    }

    @Test
    public void attendanceListsEntriesAndCountsOnlyPresence() {
        Activity attendance = tile(uid, R.id.attendance);
        Dialog dialog = addDialog(attendance);
        pickDate(dialog.findViewById(R.id.datePicker), 2024, 2, 5);
        add(dialog, R.id.status, "Present", R.id.reason, "Class");
        add(dialog, R.id.status, "Absent", R.id.reason, "Fever");
        assertTrue(shows(attendance, "5/3/2024") && shows(attendance, "Class") && shows(attendance, "Fever"));
        // Two entries are listed, but only the Present one raises the count.
        assertEquals("1", value("Attendance Count/" + uid + "/attcount"));
    }

    @Test
    public void trainingTakesTheFiveTagsOnlyAndListsByTag() {
        Activity training = tile(uid, R.id.training);
        Dialog dialog = addDialog(training);
        add(dialog, R.id.title, "Front kick", R.id.tag, "Kick");
        // Tags are matched case-sensitively, so "kick" is refused and never saved.
        add(dialog, R.id.title, "Side kick", R.id.tag, "kick");
        add(dialog, R.id.title, "Plank", R.id.tag, "Back & Core");
        String saved = String.valueOf(value("Training/" + uid));
        // The stored icon URL is chosen from the tag.
        assertTrue(saved.contains("icon=https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Training%20Icon%2Ficons8_kicking96.png"));
        assertFalse(saved.contains("Side kick"));
        // Rows follow tag order, so the Back & Core item comes before the Kick item.
        assertEquals(0, row(training, "Plank"));
        assertEquals(1, row(training, "Front kick"));
    }

    @Test
    public void dietTakesTheMealTagsOnlyFromBothTiles() {
        Activity diet = tile(uid, R.id.diet);
        add(addDialog(diet), R.id.title, "Rice", R.id.tag, "Lunch");
        add(addDialog(diet), R.id.title, "Oats", R.id.tag, "Breakfast");
        // "Brunch" is not a meal tag, so it is refused.
        add(addDialog(diet), R.id.title, "Eggs", R.id.tag, "Brunch");
        // Breakfast sorts before Lunch, so Oats is row 0.
        assertEquals(0, row(diet, "Oats"));
        assertEquals(1, row(diet, "Rice"));
        assertFalse(String.valueOf(value("Diet/" + uid)).contains("Eggs"));
        // The notification tile opens the same diet screen, so it lists the same entries.
        assertTrue(shows(tile(uid, R.id.notification), "Oats"));
    }

    @Test
    public void weightListsTheDateAndTheWeight() {
        Activity weight = tile(uid, R.id.weightCount);
        Dialog dialog = addDialog(weight);
        pickDate(dialog.findViewById(R.id.datePicker), 2024, 2, 5);
        // The weight is kept as the text typed and listed beside the picked date.
        add(dialog, R.id.weighC, "62");
        assertTrue(shows(weight, "5/3/2024") && shows(weight, "62"));
    }
}
