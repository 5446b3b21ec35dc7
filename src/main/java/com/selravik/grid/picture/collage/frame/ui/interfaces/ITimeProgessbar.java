/*
 * Single callback invoked by a timed progress bar through endTimeAttach.
 */
package com.selravik.grid.picture.collage.frame.ui.interfaces;

public interface ITimeProgessbar {
	public void endTimeAttach();
}
