/*
 * Renders chat messages from a list of maps. A message whose "Uid" equals Utils.UserId gets a
 * right-aligned bubble with bg_msg_from; any other message gets a left-aligned bubble with
 * bg_msg_you. Each row shows the map's "message" value in the bubble and its "time" value in
 * lblMsgFrom.
 */
package com.ixreren.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixreren.alumni.R;
import com.ixreren.helpers.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomChatAdapter extends ArrayAdapter<HashMap<String, Object>>{
	
	Context mContext;
	SharedPreferences.Editor edits;
	SharedPreferences sharePref;
	ArrayList<HashMap<String, Object>> arrayhashMapVal = new ArrayList<HashMap<String, Object>>();
	 
	int click = 0;
	ArrayList<String> arrayList = new ArrayList<String>();

	public CustomChatAdapter(Context context, int textViewResourceId,
			ArrayList<HashMap<String, Object>> objects) {
		super(context, textViewResourceId, objects);
		this.mContext = context;
		this.arrayhashMapVal = objects;
		sharePref = mContext.getSharedPreferences("app", Context.MODE_PRIVATE);
	}
	
	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is not reused, so each row always
		// gets the layout that matches its sender.
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE); 
		View hView = new View(mContext);
		// Each map needs non-null "Uid", "message" and "time" values, because toString is called
		// on them. For example, with Utils.UserId "5", a map with Uid "5" goes right and one with
		// Uid "8" goes left.
		if(arrayhashMapVal.get(position).get("Uid").toString().equals(Utils.UserId)){
			
			hView = inflater.inflate(R.layout.list_msg_right, null);
			
			TextView lblMsgFrom = (TextView) hView.findViewById(R.id.lblMsgFrom);
			TextView txtMsg = (TextView) hView.findViewById(R.id.txtMsg);
			
			txtMsg.setBackgroundResource(R.drawable.bg_msg_from);
			
			txtMsg.setText(arrayhashMapVal.get(position).get("message").toString());
			lblMsgFrom.setText(arrayhashMapVal.get(position).get("time").toString());
			
		}else{
			hView = inflater.inflate(R.layout.list_msg_left, null);
			
			TextView lblMsgFrom = (TextView) hView.findViewById(R.id.lblMsgFrom);
			TextView txtMsg = (TextView) hView.findViewById(R.id.txtMsg);
			
			txtMsg.setBackgroundResource(R.drawable.bg_msg_you);
			
			txtMsg.setText(arrayhashMapVal.get(position).get("message").toString());
			lblMsgFrom.setText(arrayhashMapVal.get(position).get("time").toString());
			
		}
		
		
		return hView;
	}
}
