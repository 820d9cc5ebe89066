/*
 * Binds each string in a caller-owned list to a chip view and passes taps to a ChipClick callback
 * with the tapped value. The adapter never changes the list itself, so removing a chip and
 * notifying the adapter are left to the callback.
 */
package com.ixreren.alumni;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows the picked filter values as chips (layout list_chips_new); tapping a chip hands its value
 * to the ChipClick, which removes it. The list is kept by reference.
 */
public class ListChipsAdapter extends RecyclerView.Adapter<ListChipsAdapter.ChipHolder> {

	ArrayList<String> chips;
	ChipClick click;

	public ListChipsAdapter(ArrayList<String> chips, ChipClick click) {
		this.chips = chips;
		this.click = click;
	}

	@Override
	public ChipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_chips_new, parent, false);
		return new ChipHolder(view);
	}

	@Override
	public void onBindViewHolder(final ChipHolder holder, int position) {
		holder.chipText.setText(chips.get(position));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the holder's position at tap time instead of the bound position, so a chip
				// that has moved reports its current value; NO_POSITION means the item is being
				// removed, and the tap is ignored.
				int pos = holder.getAdapterPosition();
				if (pos != RecyclerView.NO_POSITION) {
					click.ChipClick(chips.get(pos));
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return chips.size();
	}

	public interface ChipClick {
		void ChipClick(String postionVl);
	}

	public static class ChipHolder extends RecyclerView.ViewHolder {
		TextView chipText;

		public ChipHolder(View itemView) {
			super(itemView);
			chipText = (TextView) itemView.findViewById(R.id.chipText);
		}
	}
}
