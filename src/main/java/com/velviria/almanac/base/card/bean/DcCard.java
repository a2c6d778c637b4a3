/*
 * Holds the CardType enum, which lists the kinds of card the app tells apart.
 */
package com.velviria.almanac.base.card.bean;

public class DcCard {

    public enum CardType {
        TOPVIEW, MINGSUZHIXUN, CESUAN, MINGSUCESUAN, LIFE, YULE, SHIYONG,NATIVEAD
    }
}
