package com.seldelix.android.style;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KPSpannableString extends SpannableString {

	public KPSpannableString(Context context, CharSequence source) {

		super(source);	
		// The cast needs the source to be a String; any other CharSequence throws
		// ClassCastException.
		String sourceText = (String) source;

		int i = 0;
		// hashTag
		Pattern pattern = Pattern.compile("#([^#|\\s|@]+)[#|\\s]?", Pattern.MULTILINE);
		Matcher matcher = pattern.matcher(source);

		while (matcher.find()) {

			String group = matcher.group();
			int start = sourceText.indexOf(group, i);
			int end = start + group.length();
			
			// continue searching after this match so repeated tags map to their own positions
			i = end;

			KPURLSpan span = new KPURLSpan(context, "http://search/" + matcher.group(1));

			this.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// atUsername
		i = 0;
		pattern = Pattern.compile("@([^@|\\s|#]+)[\\s]?", Pattern.MULTILINE);
		matcher = pattern.matcher(source);

		while (matcher.find()) {

			String group = matcher.group();
			int start = sourceText.indexOf(group, i);
			int end = start + group.length();
			i = end;
			
			KPURLSpan span = new KPURLSpan(context, "http://username/" + matcher.group(1));
			this.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// emoticon
		i = 0;
		// The text between the colons may contain anything except a colon, including spaces.
		pattern = Pattern.compile("(\\:[^\\:]+\\:)", Pattern.MULTILINE);
		matcher = pattern.matcher(source);

		while (matcher.find()) {

			String hash = matcher.group();
			int start = sourceText.indexOf(hash, i);

			int end = start + hash.length();

			// The colons are stripped, so ":smile:" names the asset "emoji/smile.png".
			hash = hash.substring(1, (hash.length() - 1));
			i = end;

			try {
				AssetManager assetManager = context.getAssets();
				InputStream inputStream = assetManager.open("emoji/" + hash
						+ ".png");

				ImageSpan is = new ImageSpan(context,
						BitmapFactory.decodeStream(inputStream));
				inputStream.close();

				this.setSpan(is, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Gives every image span's drawable the bounds (0, 0, width, height), so all emoji are drawn
	 * at the same size.
	 */
	public void fitTo(int width, int height) {
		ImageSpan[] sp = this.getSpans(0, this.length(), ImageSpan.class);

		for (ImageSpan imageSpan : sp) {
			imageSpan.getDrawable().setBounds(0, 0, width, height);
		}
	}

}
