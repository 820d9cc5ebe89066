package com.ixreren.alumni;

import java.util.HashMap;

/**
 * Turns emoji shortnames such as ":smile:" into their unicode characters. Only a small table of
 * common shortnames is known; any other ":text:" is left as it is.
 */
public class Emojione {

	/**
	 * Keys are shortnames without colons and are matched case-sensitively. "+1" and "-1" share
	 * their values with thumbsup and thumbsdown.
	 */
	private static final HashMap<String, String> SHORTNAMES = new HashMap<String, String>();

	static {
		SHORTNAMES.put("smile", "\uD83D\uDE04");
		SHORTNAMES.put("smiley", "\uD83D\uDE03");
		SHORTNAMES.put("grinning", "\uD83D\uDE00");
		SHORTNAMES.put("grin", "\uD83D\uDE01");
		SHORTNAMES.put("laughing", "\uD83D\uDE06");
		SHORTNAMES.put("joy", "\uD83D\uDE02");
		SHORTNAMES.put("wink", "\uD83D\uDE09");
		SHORTNAMES.put("blush", "\uD83D\uDE0A");
		SHORTNAMES.put("heart_eyes", "\uD83D\uDE0D");
		SHORTNAMES.put("kissing_heart", "\uD83D\uDE18");
		SHORTNAMES.put("stuck_out_tongue", "\uD83D\uDE1B");
		SHORTNAMES.put("sunglasses", "\uD83D\uDE0E");
		SHORTNAMES.put("neutral_face", "\uD83D\uDE10");
		SHORTNAMES.put("confused", "\uD83D\uDE15");
		SHORTNAMES.put("disappointed", "\uD83D\uDE1E");
		SHORTNAMES.put("cry", "\uD83D\uDE22");
		SHORTNAMES.put("sob", "\uD83D\uDE2D");
		SHORTNAMES.put("angry", "\uD83D\uDE20");
		SHORTNAMES.put("rage", "\uD83D\uDE21");
		SHORTNAMES.put("scream", "\uD83D\uDE31");
		SHORTNAMES.put("heart", "\u2764\uFE0F");
		SHORTNAMES.put("broken_heart", "\uD83D\uDC94");
		SHORTNAMES.put("thumbsup", "\uD83D\uDC4D");
		SHORTNAMES.put("+1", "\uD83D\uDC4D");
		SHORTNAMES.put("thumbsdown", "\uD83D\uDC4E");
		SHORTNAMES.put("-1", "\uD83D\uDC4E");
		SHORTNAMES.put("clap", "\uD83D\uDC4F");
		SHORTNAMES.put("ok_hand", "\uD83D\uDC4C");
		SHORTNAMES.put("pray", "\uD83D\uDE4F");
		SHORTNAMES.put("wave", "\uD83D\uDC4B");
		SHORTNAMES.put("fire", "\uD83D\uDD25");
		SHORTNAMES.put("star", "\u2B50");
		SHORTNAMES.put("tada", "\uD83C\uDF89");
	}

	/**
	 * Replaces every known ":shortname:" in input with its emoji. unicodeAlt (alternate unicode
	 * forms) makes no difference with this table.
	 */
	public static String shortnameToUnicode(String input, boolean unicodeAlt) {
		if (input == null) {
			return null;
		}
		StringBuilder out = new StringBuilder();
		int pos = 0;
		while (true) {
			// If there is no colon, or no closing colon after it, the rest is copied unchanged and
			// the scan ends.
			int start = input.indexOf(':', pos);
			int end = start < 0 ? -1 : input.indexOf(':', start + 1);
			if (end < 0) {
				out.append(input, pos, input.length());
				break;
			}
			// The text between the pair is looked up as is, so "::" gives an empty key that is
			// copied through.
			String emoji = SHORTNAMES.get(input.substring(start + 1, end));
			if (emoji != null) {
				out.append(input, pos, start).append(emoji);
				pos = end + 1;
			} else {
				// The closing colon may open the next shortname.
				out.append(input, pos, end);
				// For example, in "a:x:wink:" the x is unknown, so "a:x" is copied. The scan
				// restarts at the colon before wink, which then matches.
				pos = end;
			}
		}
		return out.toString();
	}
}
