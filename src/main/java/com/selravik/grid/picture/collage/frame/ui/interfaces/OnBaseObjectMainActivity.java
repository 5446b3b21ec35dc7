/*
 * Hooks for loading resources and attaching objects in the main activity.
 */
package com.selravik.grid.picture.collage.frame.ui.interfaces;

public interface OnBaseObjectMainActivity 
{
	public void onLoadResource();
	public void onAttach();
}
