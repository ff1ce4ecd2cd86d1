/*
 * Shows the user's saved record strings in a drag-to-reorder list and writes the new order back.
 * The constructor inflates the layout with dragging switched off. CatchData must then be called to
 * attach the adapter, load the records from UserRecord into a cursor and register the observer
 * that saves each change. Dragging is switched on only while a row's handle is pressed, and the
 * toward button slides the whole layout out and hides it.
 */
package com.dorrenia.latest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.MatrixCursor;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;
import com.dorrenia.file.UserRecord;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;

import java.util.ArrayList;

@SuppressLint("ClickableViewAccessibility")
public class SortDrag {
		
	    private Context mContext ;

		private DragSortListView mSortListView;
		
		private RelativeLayout mSortLayout;
		
		private SimpleDragSortCursorAdapter adapter;

		/**
		 * Holds the records in the order the cursor was built from; the observer indexes it by
		 * cursor position, so it must stay the same list that filled the cursor.
		 */
		ArrayList<String> list;

		public RelativeLayout getLayout(){
			return mSortLayout;
		}
		
		public SortDrag(){
			mContext = CtiZacker.getInstance().getApplicationContext();
			init();
		}
		
		public void CatchData(){
			String[] mNeedFile = new String[] { "name" };

			int[] mResId = new int[] { R.id.text };

			// The adapter starts with no cursor and maps the "name" column to each row's text
			// view.
			adapter = new MAdapter(mContext,R.layout.sort_item, null, mNeedFile,mResId, SimpleDragSortCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
			adapter.setDropDownViewResource(R.id.drag_handle);
			mSortListView.setAdapter(adapter);
			
			// auto catch the data from user record
			list = UserRecord.getInstance().getUserRecord();
			
			// Each row's _id is the record's index, so cursor position and list index match:
			// records A, B, C become rows (0, A), (1, B), (2, C).
			MatrixCursor mx = new MatrixCursor(new String[] { "_id", "name" });
			for(int i=0;i<list.size();i++)
				mx.newRow().add(i).add(list.get(i));
			adapter.changeCursor(mx);
			
			// listen the data change
			adapter.registerDataSetObserver(new DataSetObserver() {
				public void onChanged() {
					super.onChanged();
					Log.v("DataSetObserver", "data change");
					ArrayList<String> tempList = new ArrayList<String>();
					// getCursorPosition maps each list position to its original cursor row, so
					// after C is dragged to the top the loop reads rows 2, 0, 1 and stores C, A,
					// B. Removed rows are no longer counted and drop out of the saved list.
					for( int i=0; i<adapter.getCount(); i++ ){
						Log.v("record", "" + list.get( adapter.getCursorPosition(i)));
						tempList.add(list.get( adapter.getCursorPosition(i) ));
					}
					// when dragListView's data droped, copy the new data to unserRecord.list
					UserRecord.getInstance().setUserRecord(tempList);
					
					// when data droped, the drag will don't work
					mSortListView.setDragEnabled(false);
				}
			});
		}
		
		private void init(){
			mSortLayout = (RelativeLayout) CtiZacker.getInstance().getInflater().inflate(R.layout.sort_layout, null);
			mSortListView = (DragSortListView) mSortLayout.findViewById(android.R.id.list);
			mSortListView.setChoiceMode(DragSortListView.CHOICE_MODE_SINGLE);
			// Dragging stays off until a press on a row's handle turns it on in the adapter's
			// touch listener.
			mSortListView.setDragEnabled(false);
			
			ImageView toward = (ImageView) mSortLayout.findViewById(R.id.toward);
			toward.setOnClickListener( new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Animation anim = AnimationUtils.loadAnimation(CtiZacker.getAppContext(), R.anim.page_out_bottom);
					mSortLayout.setAnimation(anim);
					mSortLayout.setVisibility(View.GONE);		
				}
			});
		}
		
		//over write SimpleDragSortCursorAdapter' class
		private class MAdapter extends SimpleDragSortCursorAdapter {

			private Context mContext;
			public MAdapter(Context ctxt, int layout, Cursor c, String[] cols, int[] ids, int flags) {
				super(ctxt,layout, c, cols, ids, flags );
				mContext=ctxt;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				View v= super.getView(position, convertView, parent);
				View tv = v.findViewById(R.id.text);
				View iv = v.findViewById(R.id.click_remove);
				View dragview = v.findViewById(R.id.drag_handle);
				
				//drag Item
				dragview.setOnTouchListener(new View.OnTouchListener(){

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						Log.v("touch", "" + event.getActionMasked());
						// A press on the handle enables dragging; up, cancel, outside and a second
						// pointer disable it again.
						if(event.getActionMasked() == MotionEvent.ACTION_DOWN)
							mSortListView.setDragEnabled(true);
						else if( event.getActionMasked() == MotionEvent.ACTION_CANCEL ||event.getActionMasked() == MotionEvent.ACTION_OUTSIDE 
								 ||event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN ||event.getActionMasked() == MotionEvent.ACTION_UP){
							mSortListView.setDragEnabled(false);
						}
													
						// Returning false leaves the event unconsumed, so the list still receives
						// it and can start the drag.
						return false;
					}
					
				});
				
				
				// disable click event, when go through to drag mode
				tv.setClickable(false);
				tv.setOnTouchListener( new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// when click text_view, the drag will don't work
						mSortListView.setDragEnabled(false);
						return false;
					}
				});
				
				
				// Rows are recycled, so the tag is reset on every getView to the row's current
				// position, which the click then passes to remove.
				iv.setTag(position);
				iv.setOnClickListener( new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.v("Drag", "adapter remove");
						adapter.remove((Integer)v.getTag());
					}
				});
				return v;
			}
		}
}
