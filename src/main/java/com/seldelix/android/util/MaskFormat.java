package com.seldelix.android.util;

import java.text.ParseException;

/**
 * Writes digits into a mask where '#' takes one digit and any other character stays, digits
 * right-aligned and the free places filled with the placeholder: mask "###/##/##/##" with
 * placeholder '0' makes "12" into "000/00/00/12".
 */
public class MaskFormat {

	private final String mask;
	private final int places;
	private char placeholder = ' ';

	public MaskFormat(String mask) throws ParseException {
		int n = 0;
		for (int i = 0; i < mask.length(); i++) {
			if (mask.charAt(i) == '#') {
				n++;
			}
		}
		if (n == 0) {
			throw new ParseException("no digit place in mask " + mask, 0);
		}
		this.mask = mask;
		this.places = n;
	}

	public void setPlaceholderCharacter(char placeholder) {
		this.placeholder = placeholder;
	}

	/**
	 * Throws when the value is not all digits or has more digits than the mask has places.
	 */
	public String valueToString(Object value) throws ParseException {
		String digits = value == null ? "" : value.toString();
		if (digits.length() > places) {
			throw new ParseException("too many digits for mask " + mask + ": " + digits, places);
		}
		for (int i = 0; i < digits.length(); i++) {
			if (!Character.isDigit(digits.charAt(i))) {
				throw new ParseException("not a digit in " + digits, i);
			}
		}
		StringBuilder sb = new StringBuilder(mask.length());
		int next = digits.length() - places;
		for (int i = 0; i < mask.length(); i++) {
			char c = mask.charAt(i);
			if (c == '#') {
				sb.append(next < 0 ? placeholder : digits.charAt(next));
				next++;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
