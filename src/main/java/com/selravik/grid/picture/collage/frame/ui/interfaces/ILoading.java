/*
 * Hooks for showing and closing a loading-completed indicator.
 */
package com.selravik.grid.picture.collage.frame.ui.interfaces;

public interface ILoading 
{
	public void showLoadingCompleted();
	public void closeLoadingCompleted();
}
