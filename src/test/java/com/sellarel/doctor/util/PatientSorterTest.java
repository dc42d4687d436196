/*
 * Sorts six patients with Chinese, Latin and digit-led names, then checks the resulting order, the
 * group letter of two names and which positions start a new letter group.
 */
package com.sellarel.doctor.util;

import com.sellarel.mcloud.data.bean.java.Patient;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Patients are sorted and grouped by the pinyin initials of their names.
 */
public class PatientSorterTest {

    @Test
    public void patientsAreSortedByPinyinInitialsAndGroupedByTheFirst() {
        List<Patient> sorted = PatientSorter.sortPatients(patients("张三", "李四", "zhao", "李", "Amy", "7号"));
        List<String> names = new ArrayList<>();
        for (Patient patient : sorted) {
            names.add(patient.getDisplayName());
        }
        // Latin and Chinese names interleave by initial letter: zhao shares the Z group with the
        // Chinese name read with a Z initial, and the name starting with a digit goes last.
        assertEquals(Arrays.asList("Amy", "李", "李四", "zhao", "张三", "7号"), names);
        assertEquals('L', PatientSorter.getFirstLetter("李四"));
        // A name with no letter initial gets '[', the character right after 'Z', which is why it
        // sorts after every letter group.
        assertEquals('[', PatientSorter.getFirstLetter("7号"));
        // Position 1 begins the L group, while positions 2 and 4 continue the L and Z groups.
        assertTrue(PatientSorter.isFirstInGroup(1, sorted));
        assertFalse(PatientSorter.isFirstInGroup(2, sorted));
        assertFalse(PatientSorter.isFirstInGroup(4, sorted));
    }

    private static List<Patient> patients(String... names) {
        List<Patient> list = new ArrayList<>();
        for (String name : names) {
            Patient patient = new Patient();
            patient.setNickName(name);
            list.add(patient);
        }
        return list;
    }
}
