/*
 * Touch callbacks for an AnimatedSprite used as a button, covering down, click, up, move and
 * move-out. Each callback receives the sprite that raised it and returns an AnimatedSprite.
 */
package com.selravik.grid.picture.collage.frame.ui.interfaces;

import org.andengine.entity.sprite.AnimatedSprite;

public interface IButtonAnimatedSprite {
	public AnimatedSprite onDown(AnimatedSprite caller);
	public AnimatedSprite onClick(AnimatedSprite caller);
	public AnimatedSprite onUp(AnimatedSprite caller);
	public AnimatedSprite onMove(AnimatedSprite caller);
	public AnimatedSprite onMoveOut(AnimatedSprite caller);
}
