// A small stand-in for SectionedRecyclerViewAdapter of the SectionedRecyclerView library
// (com.truizlop.sectionedrecyclerview), which no registry serves, written from this app's callers,
// with only the members the app calls (CountSectionAdapter overrides it).
package com.truizlop.sectionedrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays out sections one after another as adapter rows: the section's header, its items, then its
 * footer if it has one. H, VH and F are the holders of headers, items and footers. Positions are
 * worked out from the counts on every call, so a notifyDataSetChanged after the data changed is
 * enough.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
		extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected static final int TYPE_SECTION_HEADER = -1;
	protected static final int TYPE_SECTION_FOOTER = -2;
	protected static final int TYPE_ITEM = -3;

	protected abstract int getSectionCount();

	protected abstract int getItemCountForSection(int section);

	protected abstract boolean hasFooterInSection(int section);

	protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

	protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

	protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

	protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

	protected abstract void onBindSectionFooterViewHolder(F holder, int section);

	protected abstract void onBindItemViewHolder(VH holder, int section, int position);

	@Override
	public int getItemCount() {
		int count = 0;
		for (int section = 0; section < getSectionCount(); section++) {
			count += 1 + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
		}
		return count;
	}

	/**
	 * {section, index in it} of an adapter position: -1 is the header, 0.. the items, and the item
	 * count the footer.
	 */
	private int[] locate(int position) {
		int start = 0;
		for (int section = 0; section < getSectionCount(); section++) {
			int size = 1 + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
			if (position < start + size) {
				return new int[] { section, position - start - 1 };
			}
			start += size;
		}
		throw new IndexOutOfBoundsException("No row at position " + position);
	}

	@Override
	public int getItemViewType(int position) {
		int[] at = locate(position);
		if (at[1] < 0) {
			return TYPE_SECTION_HEADER;
		}
		return at[1] < getItemCountForSection(at[0]) ? TYPE_ITEM : TYPE_SECTION_FOOTER;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_SECTION_HEADER) {
			return onCreateSectionHeaderViewHolder(parent, viewType);
		}
		if (viewType == TYPE_SECTION_FOOTER) {
			return onCreateSectionFooterViewHolder(parent, viewType);
		}
		return onCreateItemViewHolder(parent, viewType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int[] at = locate(position);
		if (at[1] < 0) {
			onBindSectionHeaderViewHolder((H) holder, at[0]);
		} else if (at[1] < getItemCountForSection(at[0])) {
			onBindItemViewHolder((VH) holder, at[0], at[1]);
		} else {
			onBindSectionFooterViewHolder((F) holder, at[0]);
		}
	}
}
