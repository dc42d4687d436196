/*
 * Orders patients by the pinyin initials of their display names and marks where each initial group
 * starts in a sectioned list. getPinyinInitial maps one character to an uppercase initial, '[' for
 * non-letters, or the character itself for space, '!' and backslash; PatientNameComparator walks
 * both names with it, and sortPatients sorts a copy using that comparator. getInitialLabel and
 * isFirstInGroup rely on the list having been sorted the same way.
 */
package com.sellarel.doctor.util;

import com.sellarel.mcloud.data.bean.java.Patient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PatientSorter {


    /**
     * Shared by every sortPatients call; it keeps no state.
     */
    private static PatientSorter.PatientNameComparator comparator = new PatientSorter.PatientNameComparator();

    /**
     * 返回group名称
     */
    public static String getInitialLabel(String name) {
        // An empty name gives "", which forms its own group; a null name throws
        // NullPointerException.
        return (name.length() == 0) ? ""
                : String.valueOf(getPinyinInitial(name.charAt(0)));
    }

    /**
     * 返回拼音的首字母
     *
     * @param name 汉字名称
     * @return 拼音首字母
     */
    public static char getFirstLetter(String name) {
        // Same mapping as getInitialLabel but as a char, with '\0' for an empty name.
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
        // Returns null for characters without a Chinese reading, so ASCII letters fall through to
        // the branch below; Chinese characters take the first letter of their first lowercase
        // reading.
        pinyinArray = PinyinHelper.toHanyuPinyinStringArray(pinyinName);
        if ((pinyinName != ' ') && (pinyinName != '!')
                && (pinyinName != '\\')) {
            if (pinyinArray == null) {
                if ((pinyinName >= 'a') && (pinyinName <= 'z')) {
                    pinyinName -= 32;
                }
                // Digits and other symbols collapse to '[', which sorts just after 'Z', placing
                // them in one trailing group.
                if ((pinyinName < 'A') || (pinyinName > 'Z')) {
                    pinyinName = '[';
                }
            } else {
                // Subtracting 32 turns the lowercase pinyin letter into uppercase, e.g. 'l' (108)
                // becomes 'L' (76).
                pinyinName = (char) (pinyinArray[0].charAt(0) - 32);
            }
        }
        return pinyinName;
    }

    /**
     * 对列表进行排序
     *
     * @param list 排序前的患者
     * @return 排序后的患者
     */
    public static List<Patient> sortPatients(List<Patient> list) {
        // The caller's list is copied before sorting, so its order is left as it was.
        List<Patient> result = new ArrayList<>(list);
        result.clear();
        result.addAll(list);
        Collections.sort(result, comparator);
        return result;
    }

    /**
     * 获取是否在分组的第一个元素
     *
     * @param position 位置
     * @param models   模型集合
     * @return 是否为第一个
     */
    public static boolean isFirstInGroup(int position, List<Patient> models) {
        if (position == 0) {
            return true;
        } else {
            // Compares the group label of the previous row with this one; e.g. labels W, W, Z mark
            // positions 0 and 2 as group starts.
            final String prevLabel = getInitialLabel(models.get(position - 1).getDisplayName());
            return !prevLabel.equals(getInitialLabel(models.get(position).getDisplayName()));
        }
    }

    /**
     * Raw Comparator: compare casts both arguments to Patient, so other element types throw
     * ClassCastException.
     */
    private static class PatientNameComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            Patient patient1 = (Patient) o1;
            Patient patient2 = (Patient) o2;
            return comparePatients(patient1, patient2);
        }

        /**
         * 比较患者
         *
         * @param o1 患者1
         * @param o2 患者2
         * @return 比较后的结果
         */
        public int comparePatients(Patient o1, Patient o2) {
            int flag = 0;
            String name1 = o1.getDisplayName();
            String name2 = o2.getDisplayName();
            // Walks name1; if name2 runs out first, name1 is longer and sorts after it.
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
            // Equal initials over all of name1 with name2 longer means name1 is a shorter prefix
            // and sorts first; e.g. initials Z,S before Z,S,L.
            if ((flag == 0) && (name1.length() != name2.length())) {
                flag = -1;
            }
            return flag;
        }
    }
}
