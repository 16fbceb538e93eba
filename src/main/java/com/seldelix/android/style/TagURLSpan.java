package com.seldelix.android.style;

import android.os.Parcel;
import android.text.style.URLSpan;

/**
 * Plain URL span that adds no behavior beyond the parcel and URL constructors.
 */
public class TagURLSpan extends URLSpan {

	public TagURLSpan(Parcel src) {
		super(src);
	}
	
	public TagURLSpan(String key) {
		super(key);
	}
}
