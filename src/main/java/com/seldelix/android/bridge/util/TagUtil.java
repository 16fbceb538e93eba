package com.seldelix.android.bridge.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 标签和@用户的文字效果. A tag is written "#tag " and a user "@nickname ": the mark, then the name
 * up to the next space (or the end of the text). Each becomes a coloured span; with a click
 * callback it is clickable and hands over the name without its mark. The TextView needs a
 * LinkMovementMethod for the clicks to arrive.
 */
public class TagUtil {

	private static final Pattern TAG_PATTERN = Pattern.compile("#([^\\s#@]+)");

	private static final Pattern USER_PATTERN = Pattern.compile("@([^\\s#@]+)");

	private static final int TAG_COLOR = Color.parseColor("#3d7fc1");

	private static final int USER_COLOR = Color.parseColor("#507daf");

	public interface OnSpanTagClick {
		public void onSpanTagClick(String tagName);
	}

	/**
	 * "#tag " marks in the text; a null click only colours them.
	 */
	public static SpannableString getTagSpannableString(String text, OnSpanTagClick tagClick) {
		SpannableString ss = new SpannableString(text == null ? "" : text);
		setSpans(ss, TAG_PATTERN, TAG_COLOR, tagClick);
		return ss;
	}

	/**
	 * "#tag " and "@nickname " marks in the text, each with its own click.
	 */
	public static SpannableString getTagSpannableString2(String text, OnSpanTagClick tagClick,
			OnSpanTagClick userClick) {
		SpannableString ss = new SpannableString(text == null ? "" : text);
		setSpans(ss, TAG_PATTERN, TAG_COLOR, tagClick);
		setSpans(ss, USER_PATTERN, USER_COLOR, userClick);
		return ss;
	}

	/**
	 * A comment: the "@nickname " it answers is coloured.
	 */
	public static SpannableString getCommentSpannableString(String text) {
		return getCommentSpannableString(text, null);
	}

	/**
	 * A comment: a tap on the "@nickname " it answers gives the nickname.
	 */
	public static SpannableString getCommentSpannableString(String text, OnSpanTagClick userClick) {
		SpannableString ss = new SpannableString(text == null ? "" : text);
		setSpans(ss, USER_PATTERN, USER_COLOR, userClick);
		return ss;
	}

	private static void setSpans(SpannableString ss, Pattern pattern, final int color,
			final OnSpanTagClick click) {
		Matcher matcher = pattern.matcher(ss);
		while (matcher.find()) {
			final String name = matcher.group(1);
			Object span;
			if (click == null) {
				span = new ForegroundColorSpan(color);
			} else {
				span = new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						click.onSpanTagClick(name);
					}

					@Override
					public void updateDrawState(TextPaint ds) {
						ds.setColor(color);
						ds.setUnderlineText(false);
					}
				};
			}
			ss.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
