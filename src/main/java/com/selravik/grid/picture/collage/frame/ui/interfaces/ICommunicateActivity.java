package com.selravik.grid.picture.collage.frame.ui.interfaces;

/**
 * Passes data to the activity tagged with a Redirect and the item's position.
 */
public interface ICommunicateActivity {
	public void onPassDataToActivity(Redirect redirect, Object object, int position);
	public Object getDataFromActivity();
}
