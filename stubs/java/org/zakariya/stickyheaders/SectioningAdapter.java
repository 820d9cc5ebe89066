// A small stand-in for SectioningAdapter of the sticky-headers library (org.zakariya.stickyheaders),
// which no registry serves, written from this app's callers, with only the members the app calls
// (MessageListSectionAdapter overrides it). The headers are plain rows here; they don't stick.
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays out sections one after another as adapter rows: the section's header (if it has one), then
 * its items. Positions are worked out from the counts on every call, so a notifyDataSetChanged
 * after the data changed is enough.
 */
public abstract class SectioningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;

	public static class HeaderViewHolder extends RecyclerView.ViewHolder {
		public HeaderViewHolder(View itemView) {
			super(itemView);
		}
	}

	public static class ItemViewHolder extends RecyclerView.ViewHolder {
		public ItemViewHolder(View itemView) {
			super(itemView);
		}
	}

	public abstract int getNumberOfSections();

	public abstract int getNumberOfItemsInSection(int sectionIndex);

	public abstract boolean doesSectionHaveHeader(int sectionIndex);

	public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType);

	public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType);

	public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerType);

	/** position is the row's adapter position. */
	public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int position);

	public void notifyAllSectionsDataSetChanged() {
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		int count = 0;
		for (int section = 0; section < getNumberOfSections(); section++) {
			count += (doesSectionHaveHeader(section) ? 1 : 0) + getNumberOfItemsInSection(section);
		}
		return count;
	}

	/** {section, item index in it} of an adapter position; item index -1 is the section header. */
	private int[] locate(int position) {
		int start = 0;
		for (int section = 0; section < getNumberOfSections(); section++) {
			int header = doesSectionHaveHeader(section) ? 1 : 0;
			int size = header + getNumberOfItemsInSection(section);
			if (position < start + size) {
				return new int[] { section, position - start - header };
			}
			start += size;
		}
		throw new IndexOutOfBoundsException("No row at position " + position);
	}

	@Override
	public int getItemViewType(int position) {
		return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_HEADER) {
			// Header and item user types are always 0 here; the library passes on the ones the
			// subclass overrides.
			return onCreateHeaderViewHolder(parent, 0);
		}
		return onCreateItemViewHolder(parent, 0);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int[] at = locate(position);
		if (at[1] < 0) {
			onBindHeaderViewHolder((HeaderViewHolder) holder, at[0], 0);
		} else {
			// Gives the adapter position as the last argument, where the library passes the item's
			// user type.
			onBindItemViewHolder((ItemViewHolder) holder, at[0], at[1], position);
		}
	}
}
