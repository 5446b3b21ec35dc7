/*
 * Touch callbacks for a plain Sprite used as a button. Each callback receives the calling sprite
 * and returns a Sprite.
 */
package com.selravik.grid.picture.collage.frame.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

public interface IButtonSprite {
	public Sprite onDown(Sprite caller);

	public Sprite onClick(Sprite caller);

	public Sprite onUp(Sprite caller);

	public Sprite onMove(Sprite caller);

	public Sprite onMoveOut(Sprite caller);
}
