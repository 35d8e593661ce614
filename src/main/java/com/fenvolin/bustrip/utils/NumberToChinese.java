/*
 * Converts a non-negative int into Chinese numerals by splitting it into four-digit groups from
 * the low end. toChinese passes each group to groupToChinese, which spells the digits with 十, 百
 * and 千. It then appends 万 or 亿 from bigUnit according to the group's position, and inserts 零
 * where a group below the top one has fewer than four digits. A negative input skips the loop and
 * yields an empty string.
 */
package com.fenvolin.bustrip.utils;

public class NumberToChinese {

    public static String toChinese(int number) {

        if(number==0){

            return digitToChinese(0);

        }

        String chinese = "";

        boolean needZero = false;

        int unitIndex = 0;



        // handle four digits at a time, adding 万 / 亿 units
        while (number > 0) {

            int current = number % 10000;

            if (needZero) {

                chinese = digitToChinese(0) + chinese;

            }

            String section = groupToChinese(current);

            if (current != 0) {

                section = section + bigUnit(unitIndex);

            }

            chinese = section + chinese;

            // A nonzero group below 1000 leaves a gap in front of it, so the next higher group is
            // preceded by 零; e.g. for 10010 the low group 10 gives "一十", then the group 1 gives
            // "一万零一十".
            needZero = current < 1000 && current > 0;

            number = number / 10000;

            unitIndex++;

        }



        // Drops the leading 一 from short results, so "一十二" for 12 becomes "十二" and "一十" for 10
        // becomes "十".
        if(chinese.length()==2||chinese.length()==3){

            if(chinese.contains("一十")){

                chinese=chinese.substring(1,chinese.length());

            }



        }



        return chinese;

    }



    public static String groupToChinese(int number) {

        StringBuilder builder = new StringBuilder();

        boolean flagZero = true;

        int unitIndex = 0;



        while (number > 0) {

            int current = number % 10;



            // flagZero starts true, so trailing zeros are dropped and a run of inner zeros
            // collapses to one 零; e.g. 1001 gives "一千零一", and 0 gives an empty string.
            if (current == 0) {

                if (!flagZero) {

                    builder.insert(0, digitToChinese(0));

                    flagZero = true;

                }

            } else {

                builder.insert(0, sectionUnit(unitIndex));

                builder.insert(0, digitToChinese(current));

                flagZero = false;

            }

            unitIndex++;

            number = number / 10;

        }



        return builder.toString();

    }



    public static String digitToChinese(int number) {

        String[] chineseArray = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};



        if (number < 0 || number > 9) {

            return "erro";

        }



        return chineseArray[number];

    }



    public static String sectionUnit(int unitIndex) {

        String sectionUnit = "";



        switch (unitIndex) {



            case 1:

                sectionUnit = "十";

                break;

            case 2:

                sectionUnit = "百";

                break;

            case 3:

                sectionUnit = "千";

                break;

        }



        return sectionUnit;

    }





    /**
     * An int has at most three four-digit groups, so indexes 0 to 2 cover every case, and index 0
     * adds no unit.
     */
    public static String bigUnit(int unitIndex) {

        String bigUnit = "";



        switch (unitIndex) {



            case 1:

                bigUnit = "万";

                break;

            case 2:

                bigUnit = "亿";

                break;

        }

        return bigUnit;

    }
}
