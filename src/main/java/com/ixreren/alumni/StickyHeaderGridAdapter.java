package com.ixreren.alumni;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of CountSectionAdapterNew: sections of a photo grid, each a header row followed by its
 * items. Positions are worked out from the counts on every call, so a notifyDataSetChanged after
 * the lists changed is enough.
 */
public abstract class StickyHeaderGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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

	public abstract int getSectionCount();

	public abstract int getSectionItemCount(int section);

	public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType);

	public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType);

	public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section);

	/** position is the item's index within its section. */
	public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int position);

	@Override
	public int getItemCount() {
		int count = 0;
		for (int section = 0; section < getSectionCount(); section++) {
			// One header row plus the items of each section: sections of 2 and 3 items give 7
			// rows.
			count += 1 + getSectionItemCount(section);
		}
		return count;
	}

	/** {section, item index in it} of an adapter position; item index -1 is the section header. */
	private int[] locate(int position) {
		// With sections of 2 and 3 items, position 3 is section 1's header (index -1) and position
		// 4 its item 0.
		int start = 0;
		for (int section = 0; section < getSectionCount(); section++) {
			int size = 1 + getSectionItemCount(section);
			if (position < start + size) {
				return new int[] { section, position - start - 1 };
			}
			start += size;
		}
		// Reached only for a position at or beyond getItemCount().
		throw new IndexOutOfBoundsException("No row at position " + position);
	}

	@Override
	public int getItemViewType(int position) {
		// Works the position out again on every call, linear in the number of sections.
		return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_HEADER) {
			// Always passes type 0, so subclasses get one header type and one item type.
			return onCreateHeaderViewHolder(parent, 0);
		}
		return onCreateItemViewHolder(parent, 0);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int[] at = locate(position);
		if (at[1] < 0) {
			// The casts hold because the holder was created for the type that locate gives at this
			// same position.
			onBindHeaderViewHolder((HeaderViewHolder) holder, at[0]);
		} else {
			onBindItemViewHolder((ItemViewHolder) holder, at[0], at[1]);
		}
	}
}
