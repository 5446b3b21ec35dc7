package com.selravik.grid.picture.collage.frame.ui.interfaces;

/**
 * Passes data to the activity tagged with a Redirect and a filter index.
 */
public interface ICommunicateActivity {
	public void onPassDataToActivity(Redirect redirect, Object object, int indexFilter);
	public Object getDataFromActivity();
}
