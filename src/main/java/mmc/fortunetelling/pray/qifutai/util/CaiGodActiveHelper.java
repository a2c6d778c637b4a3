package mmc.fortunetelling.pray.qifutai.util;

/**
 * The wealth god's (财神) season on the prayer table: one helper per table screen, which its god pages share
 * (MainActivity.mCaiGodActiveHelp).
 */
public class CaiGodActiveHelper {
}
