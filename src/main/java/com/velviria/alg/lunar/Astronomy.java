/*
 * Computes, in Julian days, the sun's apparent longitude from a truncated VSOP87 series plus
 * nutation and aberration, the moment the sun reaches a given longitude, and the moment of each
 * numbered new moon. sunLongitudeTime inverts sunLongitude by iteration, and solarTerm seeds that
 * search for the 24 terms. Both sunLongitudeTime and newMoon work in ephemeris time and subtract
 * deltaT at the end, so their results are UT. chinaDay maps any such UT moment to a whole day
 * count in UTC+8, the unit that the lunar-calendar code compares. The class holds only constant
 * tables.
 */
package com.velviria.alg.lunar;

/**
 * The sun's apparent longitude (VSOP87, truncated) and the times of new moons (J. Meeus,
 * Astronomical Algorithms, ch. 25, 32 and 49), and the day numbers of China's time zone (UTC+8)
 * that the lunar calendar and the 24 solar terms are counted in.
 */
final class Astronomy {
    private Astronomy() {
    }

    /** Julian day of 1970-01-01 00:00 UT. */
    static final double JD_EPOCH = 2440587.5;

    /** Days since 1970-01-01 of the China-time calendar day that holds the moment jdUt. */
    static int chinaDay(double jdUt) {
        // Adding 8/24 day moves UT to China time, and floor keeps moments before 1970 on the right
        // day. For example, JD_EPOCH + 0.7 gives 0.7 + 0.333 = 1.033, which is day 1.
        return (int) Math.floor(jdUt - JD_EPOCH + 8.0 / 24.0);
    }

    /** Delta T (TT - UT) in days, after Espenak and Meeus. */
    static double deltaT(double year) {
        double t, s;
        // Each branch is a polynomial in years from its own base year and yields seconds, which
        // the last line turns into days. For example, 2020 falls in the 2005..2049 branch: t = 20
        // and s = 62.92 + 6.443 + 2.236 = 71.60 s, about 0.000829 days.
        if (year < 1900) {
            t = (year - 1860) / 100;
            s = 7.62 + 57.37 * t - 2517.54 * t * t + 16806.68 * t * t * t - 44736.24 * t * t * t * t;
            s = Math.max(-6, Math.min(8, s));
        } else if (year < 1920) {
            t = year - 1900;
            s = -2.79 + 1.494119 * t - 0.0598939 * t * t + 0.0061966 * t * t * t - 0.000197 * t * t * t * t;
        } else if (year < 1941) {
            t = year - 1920;
            s = 21.20 + 0.84493 * t - 0.076100 * t * t + 0.0020936 * t * t * t;
        } else if (year < 1961) {
            t = year - 1950;
            s = 29.07 + 0.407 * t - t * t / 233 + t * t * t / 2547;
        } else if (year < 1986) {
            t = year - 1975;
            s = 45.45 + 1.067 * t - t * t / 260 - t * t * t / 718;
        } else if (year < 2005) {
            t = year - 2000;
            s = 63.86 + 0.3345 * t - 0.060374 * t * t + 0.0017275 * t * t * t + 0.000651814 * t * t * t * t
                    + 0.00002373599 * t * t * t * t * t;
        } else if (year < 2050) {
            t = year - 2000;
            s = 62.92 + 0.32217 * t + 0.005589 * t * t;
        } else {
            double u = (year - 1820) / 100;
            s = -20 + 32 * u * u - 0.5628 * (2150 - year);
        }
        return s / 86400.0;
    }

    private static double rad(double d) {
        return Math.toRadians(d);
    }

    private static double norm(double d) {
        // Java's % keeps the sign of the dividend, so a negative remainder is lifted by 360. For
        // example, -30 becomes 330, so results lie in [0, 360).
        d %= 360;
        return d < 0 ? d + 360 : d;
    }

    /** Terms (amplitude, phase, frequency) of the series L0..L4 of the earth's heliocentric longitude (VSOP87, truncated). */
    private static final double[][] VSOP_L = {
            {175347046, 0, 0, 3341656, 4.6692568, 6283.07585, 34894, 4.6261, 12566.1517, 3497, 2.7441, 5753.3849,
                    3418, 2.8289, 3.5231, 3136, 3.6277, 77713.7715, 2676, 4.4181, 7860.4194, 2343, 6.1352, 3930.2097,
                    1324, 0.7425, 11506.7698, 1273, 2.0371, 529.691, 1199, 1.1096, 1577.3435, 990, 5.233, 5884.927,
                    902, 2.045, 26.298, 857, 3.508, 398.149, 780, 1.179, 5223.694, 753, 2.533, 5507.553,
                    505, 4.583, 18849.228, 492, 4.205, 775.523, 357, 2.92, 0.067, 317, 5.849, 11790.629,
                    284, 1.899, 796.298, 271, 0.315, 10977.079, 243, 0.345, 5486.778, 206, 4.806, 2544.314,
                    205, 1.869, 5573.143, 202, 2.458, 6069.777, 156, 0.833, 213.299, 132, 3.411, 2942.463,
                    126, 1.083, 20.775, 115, 0.645, 0.98, 103, 0.636, 4694.003, 102, 0.976, 15720.839,
                    102, 4.267, 7.114, 99, 6.21, 2146.17, 98, 0.68, 155.42, 86, 5.98, 161000.69,
                    85, 1.3, 6275.96, 85, 3.67, 71430.7, 80, 1.81, 17260.15, 79, 3.04, 12036.46},
            {628331966747.0, 0, 0, 206059, 2.678235, 6283.07585, 4303, 2.6351, 12566.1517, 425, 1.59, 3.523,
                    119, 5.796, 26.298, 109, 2.966, 1577.344, 93, 2.59, 18849.23, 72, 1.14, 529.69,
                    68, 1.87, 398.15, 67, 4.41, 5507.55, 59, 2.89, 5223.69, 56, 2.17, 155.42, 45, 0.4, 796.3,
                    36, 0.47, 775.52, 29, 2.65, 7.11, 21, 5.34, 0.98, 19, 1.85, 5486.78, 19, 4.97, 213.3},
            {52919, 0, 0, 8720, 1.0721, 6283.0758, 309, 0.867, 12566.152, 27, 0.05, 3.52, 16, 5.19, 26.3,
                    16, 3.68, 155.42, 10, 0.76, 18849.23, 9, 2.06, 77713.77, 7, 0.83, 775.52, 5, 4.66, 1577.34},
            {289, 5.844, 6283.076, 35, 0, 0, 17, 5.49, 12566.15, 3, 5.2, 155.42, 1, 4.72, 3.52},
            {114, 3.142, 0, 8, 4.13, 6283.08, 1, 3.84, 12566.15}};

    /** Apparent geocentric longitude of the sun in degrees at Julian ephemeris day jde. */
    static double sunLongitude(double jde) {
        // tau counts Julian millennia of 365250 days from J2000.0 (JD 2451545.0).
        double tau = (jde - 2451545.0) / 365250;
        double l = 0, p = 1;
        // Row k of VSOP_L is weighted by tau^k through p, which starts at 1 and gains a factor tau
        // per row.
        for (double[] series : VSOP_L) {
            double sum = 0;
            // A row is a flat run of (amplitude, phase, frequency) triples, so its length must be
            // a multiple of 3. A triple with zero phase and frequency adds its amplitude as a
            // constant.
            for (int i = 0; i < series.length; i += 3) {
                sum += series[i] * Math.cos(series[i + 1] + series[i + 2] * tau);
            }
            l += sum * p;
            p *= tau;
        }
        double t = tau * 10;
        // The amplitudes are in 1e-8 radians, which gives the earth's heliocentric longitude.
        // Adding 180 degrees turns that into the sun's geocentric longitude, and a small fixed
        // arcsecond correction follows.
        double lon = Math.toDegrees(l / 1e8) + 180 - 0.09033 / 3600;
        double omega = rad(125.04452 - 1934.136261 * t);
        double lm = rad(218.3165 + 481267.8813 * t);
        double ls = rad(280.4665 + 36000.7698 * t);
        double m = rad(357.52911 + 35999.05029 * t);
        // The aberration term below is divided by r, so a smaller r makes the correction larger.
        double r = 1.00014 - 0.01671 * Math.cos(m) - 0.00014 * Math.cos(2 * m);
        // nutation in longitude and aberration
        double dpsi = (-17.20 * Math.sin(omega) - 1.32 * Math.sin(2 * ls) - 0.23 * Math.sin(2 * lm)
                + 0.21 * Math.sin(2 * omega)) / 3600.0;
        double aberration = -20.4898 / 3600.0 / r;
        return norm(lon + dpsi + aberration);
    }

    /** Julian day (UT) when the sun's apparent longitude is lon, near the Julian day guess. */
    static double sunLongitudeTime(double lon, double guess) {
        double jd = guess;
        // Each pass converts the remaining angle to days at about 1.0146 days per degree and moves
        // jd by that amount. The loop stops after 20 passes, or once the step is under 1e-7
        // degrees.
        for (int i = 0; i < 20; i++) {
            double diff = lon - sunLongitude(jd);
            // This wraps the difference into [-180, 180) so the search takes the short way round.
            // For example, a target of 0 with the sun at 359.5 gives -359.5, then 180.5 % 360 -
            // 180 = 0.5, a step forward of about 0.51 days.
            diff = ((diff + 540) % 360) - 180;
            jd += diff * 365.2422 / 360.0;
            if (Math.abs(diff) < 1e-7) {
                break;
            }
        }
        // The year for deltaT is estimated from the days since J2000.
        return jd - deltaT(2000 + (jd - 2451545.0) / 365.25);
    }

    /**
     * Julian day (UT) of solar term index (0 = Xiaohan at 285 degrees, 1 = Dahan, ... 23 = the winter
     * solstice) of the Gregorian year; the odd indexes are the principal terms.
     */
    static double solarTerm(int year, int index) {
        // The terms are 15 degrees apart, starting at 285. The % 360 wraps the later ones; for
        // example, index 23 gives 630 % 360 = 270.
        double lon = (285 + 15.0 * index) % 360;
        // The guess is 5 days after J2000, plus whole tropical years, plus index/24 of a year. For
        // example, index 0 of 2000 gives JD 2451550, in early January.
        double guess = 2451545.0 + (year - 2000) * 365.2422 + 5 + index * 365.2422 / 24;
        return sunLongitudeTime(lon, guess);
    }

    private static final double[] NM = {
            -0.40720, 0.17241, 0.01608, 0.01039, 0.00739, -0.00514, 0.00208, -0.00111, -0.00057, 0.00056,
            -0.00042, 0.00042, 0.00038, -0.00024, -0.00017, -0.00007, 0.00004, 0.00004, 0.00003, 0.00003,
            -0.00003, 0.00003, -0.00002, -0.00002, 0.00002};
    private static final double[] PL = {
            0.000325, 0.000165, 0.000164, 0.000126, 0.000110, 0.000062, 0.000060, 0.000056, 0.000047,
            0.000042, 0.000040, 0.000037, 0.000035, 0.000023};
    private static final double[][] PA = {
            {299.77, 0.107408}, {251.88, 0.016321}, {251.83, 26.651886}, {349.42, 36.412478},
            {84.66, 18.206239}, {141.74, 53.303771}, {207.14, 2.453732}, {154.84, 7.306860},
            {34.52, 27.261239}, {207.19, 0.121824}, {291.34, 1.844379}, {161.72, 24.198154},
            {239.56, 25.513099}, {331.55, 3.592518}};

    /** Julian day (UT) of new moon number k (k = 0 is the one of 2000-01-06). */
    static double newMoon(int k) {
        // t counts Julian centuries at 1236.85 lunations per century, and its powers feed the
        // small secular terms.
        double t = k / 1236.85;
        double t2 = t * t, t3 = t2 * t, t4 = t3 * t;
        double jde = 2451550.09766 + 29.530588861 * k + 0.00015437 * t2 - 0.000000150 * t3 + 0.00000000073 * t4;
        // e multiplies each term of s that holds m once, and e*e multiplies the term that holds
        // 2m.
        double e = 1 - 0.002516 * t - 0.0000074 * t2;
        double m = rad(2.5534 + 29.10535670 * k - 0.0000014 * t2 - 0.00000011 * t3);
        double mp = rad(201.5643 + 385.81693528 * k + 0.0107582 * t2 + 0.00001238 * t3 - 0.000000058 * t4);
        double f = rad(160.7108 + 390.67050284 * k - 0.0016118 * t2 - 0.00000227 * t3 + 0.000000011 * t4);
        double om = rad(124.7746 - 1.56375588 * k + 0.0020672 * t2 + 0.00000215 * t3);
        // s[i] pairs with NM[i], so both arrays must keep the same length (25) and the same order.
        double[] s = {
                Math.sin(mp), e * Math.sin(m), Math.sin(2 * mp), Math.sin(2 * f), e * Math.sin(mp - m),
                e * Math.sin(mp + m), e * e * Math.sin(2 * m), Math.sin(mp - 2 * f), Math.sin(mp + 2 * f),
                e * Math.sin(2 * mp + m), Math.sin(3 * mp), e * Math.sin(m + 2 * f), e * Math.sin(m - 2 * f),
                e * Math.sin(2 * mp - m), Math.sin(om), Math.sin(mp + 2 * m), Math.sin(2 * mp - 2 * f),
                Math.sin(3 * m), Math.sin(mp + m - 2 * f), Math.sin(2 * mp + 2 * f), Math.sin(mp + m + 2 * f),
                Math.sin(mp - m + 2 * f), Math.sin(mp - m - 2 * f), Math.sin(3 * mp + m), Math.sin(4 * mp)};
        for (int i = 0; i < NM.length; i++) {
            jde += NM[i] * s[i];
        }
        // PL[i] pairs with the angle built from PA[i], which is linear in k; only the first angle
        // also carries a t-squared term.
        for (int i = 0; i < PL.length; i++) {
            double a = PA[i][0] + PA[i][1] * k - (i == 0 ? 0.009173 * t2 : 0);
            jde += PL[i] * Math.sin(rad(a));
        }
        // At 12.3685 lunations per year, k gives the year estimate that deltaT needs.
        return jde - deltaT(2000 + k / 12.3685);
    }
}
