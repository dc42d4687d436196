/*
 * Orders doctors by the pinyin initials of their names and groups them by first initial for a
 * sectioned list. getPinyinInitial maps each name character to an uppercase letter, to '[' for
 * other characters, or leaves space, '!' and backslash as they are; the comparator compares these
 * initials position by position, and sortDoctors applies it to a copy of the list. isFirstInGroup
 * and getInitialLabel expect a list already sorted this way, so equal labels sit next to each
 * other.
 */
package com.sellarel.doctor.util;

import com.sellarel.doctor.bean.Doctor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

public class DoctorSorter {
    /**
     * One shared comparator with no fields serves all calls.
     */
    private static DoctorNameComparator comparator = new DoctorNameComparator();

    /**
     * 对列表进行排序
     *
     * @param list 排序前的医生
     * @return 排序后的医生
     */
    public static List<Doctor> sortDoctors(List<Doctor> list) {
        // Sorting a new ArrayList leaves the caller's list in its original order; the result is a
        // separate list.
        List<Doctor> doctors = new ArrayList<>(list);
        doctors.clear();
        doctors.addAll(list);
        Collections.sort(doctors, comparator);
        return doctors;
    }

    /**
     * 返回拼音的首字母
     *
     * @param name 汉字医生名称
     * @return 拼音首字母
     */
    public static char getFirstLetter(String name) {
        // Returns '\0' for an empty name; a null name throws NullPointerException.
        return name.length() != 0 ? getPinyinInitial(name.charAt(0)) : '\0';
    }


    /**
     * 返回字符对应的大写拼音首字母，空格、'!'和'\'原样返回
     *
     * @param pinyinName 字符
     * @return 拼音首字母
     */
    private static char getPinyinInitial(char pinyinName) {
        String[] pinyinArray = null;
        // Pinyin4j returns null for characters with no Chinese reading and lowercase readings
        // otherwise, so subtracting 32 from the first letter of the first reading gives uppercase,
        // e.g. "zhang1" becomes 'Z'.
        pinyinArray = PinyinHelper.toHanyuPinyinStringArray(pinyinName);

        if ((pinyinName != ' ') && (pinyinName != '!')
                && (pinyinName != '\\')) {
            if (pinyinArray == null) {
                if ((pinyinName >= 'a') && (pinyinName <= 'z')) {
                    pinyinName -= 32;
                }
                // Any other character, such as '3', becomes '[', code 91, one past 'Z' at 90, so
                // such names sort after every letter group.
                if ((pinyinName < 'A') || (pinyinName > 'Z')) {
                    pinyinName = '[';
                }
            } else {
                pinyinName = (char) (pinyinArray[0].charAt(0) - 32);
            }
        }
        return pinyinName;
    }

    /**
     * 获取是否在分组的第一个元素
     */
    public static boolean isFirstInGroup(int position, List<Doctor> doctors) {
        if (position == 0) {
            return true;
        } else {
            // With labels A, A, B, position 1 gives false and position 2 gives true; a position
            // outside the list throws IndexOutOfBoundsException.
            final String prevLabel = getInitialLabel(doctors
                    .get(position - 1).name);
            return !prevLabel.equals(getInitialLabel(doctors.get(position).name));
        }
    }

    /**
     * 返回group名称
     *
     * @param pinyinName 名称
     */
    public static String getInitialLabel(String pinyinName) {
        return (pinyinName.length() == 0) ? ""
                : String.valueOf(getPinyinInitial(pinyinName.charAt(0)));
    }


    /**
     * A raw Comparator, so compare casts both arguments and throws ClassCastException for anything
     * that is not a Doctor.
     */
    private static class DoctorNameComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            Doctor d1 = (Doctor) o1;
            Doctor d2 = (Doctor) o2;
            return compareDoctors(d1, d2);
        }


        /**
         * 比较医生
         */
        public int compareDoctors(Doctor object1, Doctor object2) {

            int flag = 0;
            String name1 = object1.name;
            String name2 = object2.name;
            // Only initials are compared, so two different characters with the same initial count
            // as equal at that position.
            for (int k = 0; k < name1.length(); k++) {
                if (k >= name2.length()) {
                    flag = 1;
                    break;
                }
                char pinyinName1 = getPinyinInitial(name1.charAt(k));
                char pinyinName2 = getPinyinInitial(name2.charAt(k));
                if (pinyinName1 > pinyinName2) {
                    flag = 1;
                    break;
                } else if (pinyinName1 < pinyinName2) {
                    flag = -1;
                    break;
                }
            }
            // Flag 0 with unequal lengths can only mean name1 is a prefix (by initials) of the
            // longer name2, since a longer name1 set 1 in the loop; the shorter name sorts first.
            if ((flag == 0) && (name1.length() != name2.length())) {
                flag = -1;
            }
            return flag;
        }
    }
}
