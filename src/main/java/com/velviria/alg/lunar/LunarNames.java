package com.velviria.alg.lunar;

/** The names a caller shows for stems, branches, zodiac animals and na-yin elements. */
public interface LunarNames {
    String[] tianGanNames();

    String[] diZhiNames();

    String[] animalNames();

    String[] naYinNames();
}
