/* Stand-in for the Google Maps add-on (com.google.android.maps), which no registry serves.
 * It draws no map: it keeps only what HappyRent's Map and CustomItemizedOverlay use. */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** The real add-on takes the items here to draw them; this stand-in draws nothing. */
	protected final void populate() {
	}

	/** The map calls this when the item at index is tapped. */
	protected boolean onTap(int index) {
		return false;
	}
}
