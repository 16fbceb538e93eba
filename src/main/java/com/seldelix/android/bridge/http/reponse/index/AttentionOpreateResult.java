/*
 * Carries a list of OprateItem entries named purviews, kept by reference as given and null until
 * setPurviews is called.
 */
package com.seldelix.android.bridge.http.reponse.index;

import java.util.ArrayList;

public class AttentionOpreateResult {

	private ArrayList<OprateItem> purviews;

	public ArrayList<OprateItem> getPurviews() {
		return purviews;
	}

	public void setPurviews(ArrayList<OprateItem> purviews) {
		this.purviews = purviews;
	}

}
