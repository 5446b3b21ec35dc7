/*
 * Spawns a burst of six small squares around a touch point on an AndEngine rectangle. addTouch
 * attaches each spark to the given parent and gives it two modifiers of equal length: a fade from
 * full to zero alpha and a straight move outward. When the move finishes it asks the wallpaper
 * service to remove that spark, so sparks do not pile up on the parent.
 */
package com.selravik.grid.picture.collage.frame.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;

/**
 * Star effect at a touch point: a ring of small yellow sparks flies out from the point and fades;
 * each spark removes itself when its move ends.
 */
public class StarEffects extends BaseObjectLibsWallpaper {
    /**
     * Sparks, their side length, how far each travels and how long that takes in seconds.
     */
    private static final int SPARK_COUNT = 6;
    private static final float SPARK_SIZE = 10;
    private static final float SPARK_DISTANCE = 80;
    private static final float SPARK_DURATION = 0.6f;

    public StarEffects(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService, Rectangle mRectangle) {
        super(mMainBaseLiveWallpaperService);
    }

    public void addTouch(float x, float y, Rectangle parent) {
        // Centred on the touch point, so the sparks start as one small cluster.
        float fromX = x - SPARK_SIZE / 2;
        float fromY = y - SPARK_SIZE / 2;
        for (int i = 0; i < SPARK_COUNT; i++) {
            // Evenly spaced angles: with 6 sparks they fall at 0, 60, 120, 180, 240 and 300
            // degrees, and each spark ends 80 units from its start.
            double angle = 2 * Math.PI * i / SPARK_COUNT;
            float toX = fromX + (float) Math.cos(angle) * SPARK_DISTANCE;
            float toY = fromY + (float) Math.sin(angle) * SPARK_DISTANCE;
            // Each spark gets its own final reference so that its listener removes that spark and
            // no other.
            final Rectangle spark = new Rectangle(fromX, fromY, SPARK_SIZE, SPARK_SIZE, mVertexBufferObjectManager);
            // Colour channels run from 0 to 1, giving a warm yellow.
            spark.setColor(1f, 0.88f, 0.25f);
            // Turned 45 degrees so each square shows as a diamond.
            spark.setRotation(45);
            spark.registerEntityModifier(new AlphaModifier(SPARK_DURATION, 1, 0));
            // Lasts as long as the fade, so a spark is already invisible when it is removed.
            spark.registerEntityModifier(new MoveModifier(SPARK_DURATION, fromX, toX, fromY, toY) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    mMainBaseLiveWallpaperService.removeEntity(spark);
                }
            });
            parent.attachChild(spark);
        }
    }
}
