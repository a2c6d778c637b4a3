package mmc.fortunetelling.pray.qifutai.modul;

/**
 * A fulfilled wish's tally, as the prayer server counts it: the days from the wish to its fulfilment, the days in a
 * row prayed, the flowers, fruit and incense offered meanwhile, the coins given for offerings (tip) and at the
 * fulfilment (adward), and the words left at the fulfilment.
 */
public class WishCount {
    private int total_days;
    private int continue_days;
    private int flower;
    private int fruit;
    private int burn;
    private int tip;
    private int adward;
    private String content;

    public int getTotal_days() {
        return total_days;
    }

    public int getContinue_days() {
        return continue_days;
    }

    public int getFlower() {
        return flower;
    }

    public int getFruit() {
        return fruit;
    }

    public int getBurn() {
        return burn;
    }

    public int getTip() {
        return tip;
    }

    public int getAdward() {
        return adward;
    }

    public String getContent() {
        return content;
    }
}
