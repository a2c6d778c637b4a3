package com.velviria.almanac.base.algorithmic;

import android.content.Context;

import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarNames;

/** The names the almanac screens show for stems, branches, animals and na-yin. */
public class LunarDataFactory implements LunarNames {
    /** Names of the animals a day clashes with, by the clashed animal's index (HuangLi.animalzc). */
    public static final String[] chongAnimals = Lunar.DATA_ANIMAL;
    /** The month (by branch, 0 = the zi month) each zodiac animal rules. */
    public static final String[] yueLingNames = {"十一月", "十二月", "正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月"};

    public LunarDataFactory(Context context) {
    }

    @Override
    public String[] tianGanNames() {
        return Lunar.DATA_GAN;
    }

    @Override
    public String[] diZhiNames() {
        return Lunar.DATA_ZHI;
    }

    @Override
    public String[] animalNames() {
        return Lunar.DATA_ANIMAL;
    }

    @Override
    public String[] naYinNames() {
        return Lunar.DATA_NAYIN;
    }

    /** The branch of the animal, e.g. 子 for the rat. */
    public String getShengXiaoName(int index) {
        return Lunar.getDiZhiString(index);
    }

    /** The branch that names the animal in the zodiac list (子 for the rat, shown as 子鼠). */
    public String getAnimalName(int index) {
        return Lunar.getDiZhiString(index);
    }
}
