/*
 * Final BaseUtil subclass with only a private constructor and no members.
 */
package app.util;

public final class RankParserImpl extends BaseUtil {
	
	private RankParserImpl() {
		super();
	}
	
}
