/*
 * Checks rules that need no server: the consume-on-read TemporaryData store, DurationHelper's
 * score, the pinyin grouping of DoctorSorter and PatientSorter, and RuleController's matching of
 * measurements to rule ranges. Gson builds the beans from JSON, so tests can set fields such as
 * rules, sugar or nickname straight from literal text.
 */
package com.sellarel.core;

import com.google.gson.Gson;
import com.sellarel.base.data.RuleController;
import com.sellarel.cloud.base.other.TemporaryData;
import com.sellarel.doctor.bean.Doctor;
import com.sellarel.doctor.util.DoctorSorter;
import com.sellarel.doctor.util.DurationHelper;
import com.sellarel.doctor.util.PatientSorter;
import com.sellarel.mcloud.data.bean.dbtable.BloodPressure;
import com.sellarel.mcloud.data.bean.dbtable.BloodSugar;
import com.sellarel.mcloud.data.bean.java.Patient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules that the core files carry: the temporary store, the duration score, the pinyin
 * sorters and the measurement rules.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    private static final Gson GSON = new Gson();

    @Test
    public void temporaryDataIsConsumedByGetButNotByContainsKey() {
        // get hands the value out once and removes it, so a second get returns null; containsKey
        // leaves it in place.
        TemporaryData.save("push", "payload");
        assertTrue(TemporaryData.containsKey("push"));
        assertEquals("payload", TemporaryData.get("push"));
        assertNull(TemporaryData.get("push"));
    }

    @Test
    public void durationScoreCountsSecondsAboveTwoAndAboveTen() {
        // 2000 ms gives the base score of 60; 15000 ms, which is 13 seconds above two and 5 above
        // ten, gives 145.
        assertEquals(60, DurationHelper.calculateDurationScore(2000));
        assertEquals(145, DurationHelper.calculateDurationScore(15000));
    }

    @Test
    public void doctorsSortByPinyinInitialsIntoGroups() {
        // Names under Latin initials come first, then Chinese names by their pinyin initial (L, W,
        // Z). The name that starts with a digit goes last under "[", which follows "Z" in
        // character order.
        List<Doctor> input = Arrays.asList(doctor("王五"), doctor("李四"), doctor("7号"), doctor("alice"), doctor("张三"));
        List<Doctor> sorted = DoctorSorter.sortDoctors(input);
        List<String> names = new ArrayList<>();
        for (Doctor d : sorted) {
            names.add(d.name);
        }
        assertEquals(Arrays.asList("alice", "李四", "王五", "张三", "7号"), names);
        assertEquals("王五", input.get(0).name); // the caller's list keeps its order
        assertEquals("[", DoctorSorter.getInitialLabel("7号"));
        // Index 1 is the first L name after the A name, so it opens a new group.
        assertTrue(DoctorSorter.isFirstInGroup(1, sorted));
        // Both names have the pinyin initial L, so the second does not open a group.
        List<Doctor> sameGroup = DoctorSorter.sortDoctors(Arrays.asList(doctor("李四"), doctor("刘六")));
        assertFalse(DoctorSorter.isFirstInGroup(1, sameGroup));
    }

    @Test
    public void patientsSortByNicknameOrElseUserName() {
        // A patient with a nickname is sorted and labelled by it and ignores the username; a
        // patient without one falls back to the username.
        Patient named = GSON.fromJson("{\"nickname\":\"赵敏\",\"username\":\"aaa\"}", Patient.class);
        Patient unnamed = GSON.fromJson("{\"username\":\"钱多\"}", Patient.class);
        List<Patient> sorted = PatientSorter.sortPatients(Arrays.asList(named, unnamed));
        // The username's initial Q sorts before the nickname's initial Z.
        assertEquals("钱多", sorted.get(0).getDisplayName());
        assertEquals("Z", PatientSorter.getInitialLabel(sorted.get(1).getDisplayName()));
    }

    @Test
    public void bloodPressureMatchesTheFirstRuleWithInclusiveBounds() {
        // In these rules a bound of 0 on a max side leaves that side open, so the second rule
        // covers 141 and above systolic or 91 and above diastolic.
        String rules = "\"rules\":[{\"min1\":0,\"max1\":140,\"min2\":0,\"max2\":90},{\"min1\":141,\"max1\":0,\"min2\":91,\"max2\":0}]";
        BloodPressure normal = GSON.fromJson("{\"high\":140,\"low\":90," + rules + "}", BloodPressure.class);
        BloodPressure high = GSON.fromJson("{\"high\":141,\"low\":80," + rules + "}", BloodPressure.class);
        // 140/90 lies on the first rule's upper bounds and still matches it, so the bounds are
        // inclusive.
        assertEquals(0f, RuleController.getInstance().findRule(normal).getMin1(), 0f);
        // the second rule's open diastolic side ("max2" 0) ORs with the systolic match
        assertEquals(141f, RuleController.getInstance().findRule(high).getMin1(), 0f);
    }

    @Test
    public void noRuleForAMissingSugarOrAMissingRuleSet() {
        // A rule set with no sugar value gives no rule.
        BloodSugar noSugar = GSON.fromJson("{\"rules\":[{\"min1\":0,\"max1\":100}]}", BloodSugar.class);
        assertNull(RuleController.getInstance().findRule(noSugar));
        // A sugar value with no rule set also gives null, not an error.
        assertNull(RuleController.getInstance().findRule(GSON.fromJson("{\"sugar\":5.5}", BloodSugar.class)));
    }

    private static Doctor doctor(String name) {
        Doctor doctor = new Doctor();
        doctor.name = name;
        return doctor;
    }
}
