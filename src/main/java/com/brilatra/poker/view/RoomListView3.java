/*
 * Shows poker rooms in a ListView whose rows are ready-made ListItemView objects.
 * notifyDataSetChanged builds one row per room, fills it with status, name, count and bet, and
 * stores it in itemViews. It then tells the adapter to redraw. The adapter hands out rows from
 * itemViews by position, so that list and rooms must stay the same length.
 */
package com.brilatra.poker.view;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lorravo.Royal.PokerGameRoom;
import com.brilatra.poker.utils.RecycleUtils;
import com.brilatra.poker.utils.Utils;

import java.util.ArrayList;

public class RoomListView3 extends BaseView implements View.OnTouchListener{
	
	private ArrayList<PokerGameRoom> rooms = new ArrayList<PokerGameRoom>();
	private ListAdapter adapter = new ListAdapter();
	private ListView roomListView;
	/**
	 * Rows are rebuilt on every data change and returned unchanged by getView, in the same order
	 * as rooms.
	 */
	private ArrayList<ListItemView> itemViews = new ArrayList<ListItemView>();
	
	public RoomListView3(Context context) {
		super(context);
		initView();
	}

	@Override
	public void initView() {
		roomListView = new ListView(mContext);
		roomListView.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 857, 562,  17, 144, Utils.DISP_TYPE_LANDSCAPE));
		roomListView.setAdapter(adapter);
		roomListView.setCacheColorHint(Color.TRANSPARENT);
		addView(roomListView);
	}

	@Override
	public void imageInit() {
		
	}
	
	public void notifyDataSetChanged(ArrayList<PokerGameRoom> rooms)
	{
			// Keeps the caller's list itself, so the adapter's count follows later changes the
			// caller makes to it.
			this.rooms = rooms;
		itemViews.clear();
		for(int i = 0; i < rooms.size(); i++)
		{
			PokerGameRoom room = rooms.get(i);
			// Status is picked in priority order: a count of 5 beats secrecy, which beats betting
			// style. For example, a secret room with 5 players shows as full, and a style other
			// than "59f" or "59f+" keeps this default.
			int state = ListItemView.ROOM_STATE_NOMAL_59F;
	    	
	    	if(room.getCount() == 5)
	    	{
	    		state = ListItemView.ROOM_STATE_FULL;
	    	}
	    	else if(room.isSecret())
	    	{
	    		state = ListItemView.ROOM_STATE_SECRET;
	    	}
	    	else if(room.getBettingStyle().equals("59f"))
	    	{
	    		state = ListItemView.ROOM_STATE_NOMAL_59F;
	    	}
	    	else if(room.getBettingStyle().equals("59f+"))
	    	{
	    		state = ListItemView.ROOM_STATE_CHOICE_59F_PLUS;
	    	}
	    	ListItemView itemView = new ListItemView(mContext,pkgName,room);
	    	itemView.setIndex(i);
	    	itemView.setConditionText(state);
	    	itemView.setRoomName(room.getRoomName());
	    	itemView.setInwonCount(room.getCount()+"");
	    	itemView.setBatting(room.getBatting()+"");
	    	itemViews.add(itemView);
		}
		// Runs only after itemViews is complete, so getView never reads past its end.
		adapter.notifyDataSetChanged();
	}

	class ListAdapter extends BaseAdapter
	{

		ListItemView itemView = null;
		@Override
		public int getCount() {
			return rooms.size();
		}

		@Override
		public Object getItem(int position) {
			return rooms.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ListItemView itemView = itemViews.get(position);
			return itemView;
		}
		
	}
	public void release()
	{
		for (View view : itemViews) {
			RecycleUtils.recursiveRecycle(view);
		}
		RecycleUtils.recursiveRecycle(this);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch to other handlers.
		return false;
	}

	
}
