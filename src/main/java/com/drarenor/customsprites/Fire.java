/*
 * Runs one fire sprite that moves up and down through numbered stages on a timer. Each frame the
 * timer falls while the fire overlaps the visible water sprite or helicopter, and rises otherwise.
 * When the timer passes the stage length or drops below zero, the stage moves up or down and the
 * looping frame range changes. Stage 4 plays frames 21 to 27 once and then recycles the fire
 * through the game screen with -1. Stage 0 hides it and recycles it with 1, and reset puts a
 * pooled fire back at stage 1.
 */
package com.drarenor.customsprites;

import com.drarenor.screens.GameScreen;
import com.drarenor.util.Utils;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class Fire extends AnimatedSprite {

    /**
     * Read from preferences (default 30) only in the constructor, so reset reuses the value that
     * was stored when the fire was built.
     */
    private int fetime = 0;
    /**
     * Current stage: 1 at the start, 0 when put out, 4 when the final frames should start, and 5
     * while they play.
     */
    private float life = 0;
	/**
	 * Each flag makes the first timer crossing in its direction reset the timer without changing
	 * the stage. A stage change in the other direction clears the flag.
	 */
	private boolean isFirstDec = true;
	private boolean isFirstIn = true;
	private boolean isInc;
    private AnimatedSprite waterSprite;
    private GameScreen m;
    private float seconds;
    /**
     * A counter shared by all fires, so each new instance gets the next tag.
     */
    private static int tag = 0;
    private Sprite Helicopter;
	private int lifePart;
    
    public Fire(float pX, float pY,ITiledTextureRegion pTiledTextureRegion,GameScreen main,AnimatedSprite waterSp,Sprite Helicopt) {
            super(pX, pY, pTiledTextureRegion, main.getVertexBufferObjectManager());
            waterSprite = waterSp;
            mTag = tag++;
    		mZIndex=1;
			m = main;
			this.Helicopter=Helicopt;
			
			fetime = Utils.SP.getInt(Utils.STRFIREEXAUSTTIME, 30);
			// With the default 30, lifePart is (int)7.5 = 7, and the timer starts at that value.
			lifePart = (int) (fetime*0.25f); 
			seconds = lifePart; life = 1; 
			setScaleAnimation(true,0,3);
    }

    @Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
  
    	if(life < 5){
			if(collidesWith(waterSprite )&& waterSprite.isVisible())
        	{
        		// Water drains the timer at twice FIRE_SCALE_DECREASE per second of overlap.
        		seconds -= pSecondsElapsed*2.0f*Utils.FIRE_SCALE_DECREASE;
        		isInc = false;
        	}
			else if(Helicopter!=null && Helicopter.isVisible() && collidesWith(Helicopter))
			{
				// Halves the timer and takes one more unit off on every frame of overlap, so it
				// drops below 0 within a few frames and the fire shrinks a stage each time.
				seconds = seconds/2 - 1;
				isInc = false;
			}
        	else{
        		seconds +=Utils.FIRE_SCALE_INCREASE*pSecondsElapsed;
        		isInc = true;
        		
        	}
			if(life == 4){
				// Raising life to 5 first makes this branch run only once; the outer check then
				// skips all timer logic while frames 21 to 27 play.
				life++;
				getParent().setAlpha(0f);
				animate(new long[] { 20, 20, 20, 20, 20, 20, 20 }, new int[] { 21, 22, 23, 24, 25, 26, 27 },1, new IAnimationListener() {
					
					@Override
					public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
							int pInitialLoopCount) {
					}
					
					@Override
					public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
							int pRemainigLoopCount, int pInitialLoopCount) {
					}
					
					@Override
					public void onAnimationFrameChanged(
							AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
							int pNewFrameIndex) {
					}
					
					@Override
					public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
						m.recycleFire(Fire.this,-1);
					}
				});
			
			}else if(life == 0){
        		setVisible(false);
        		m.recycleFire(this,1);
			}
        		else
        		{
        			if(isInc)
        			{
                		// Example with lifePart 7: the timer starts at 7, so the first pass above
                		// 7 only clears isFirstIn and sets the timer to 0. The stage rises once
                		// the timer climbs past 7 again.
                		if(seconds>lifePart)
                		{
                			if(isFirstIn)
                			isFirstIn = false;
                			else
                			life++;
                			seconds = 0;
                			if(life == 2){
                				setScaleAnimation(true,7,10); isFirstDec = false;
                			}else if(life == 3){
                				setScaleAnimation(false,14,20); isFirstDec = false;
                			}
                		}
                	}
            	else
            	{
	         		 // A shrink refills the timer to lifePart, so losing another stage needs a
	         		 // full drain again.
	         		 if(seconds < 0)
	         		 {
	         			 if(isFirstDec)
	         			 isFirstDec = false;
	         			 else
	         			 life--;
	         			 seconds = lifePart;
	         			 if(life == 1){
	         				 isFirstIn = false;setScaleAnimation(true,0,3);
	         			 }else if(life == 2){
	         				 setScaleAnimation(true,7,10);isFirstIn = false;
	         			 }
	         		 }
            	}
        		}
    	}
    	super.onManagedUpdate(pSecondsElapsed);
    }
    
    /**
     * isFour gives four 80 ms frames (ranges 0-3 and 7-10); otherwise seven 60 ms frames (range
     * 14-20). Each range used matches its number of durations.
     */
    public void setScaleAnimation(boolean isFour,int sIndex,int eIndex)
    {
    	if(isFour){
    	animate(new long[] { 80, 80, 80, 80 }, sIndex,eIndex, true);
    	}else
    	animate(new long[] { 60, 60, 60, 60, 60, 60, 60 }, sIndex,eIndex, true);	
    }
   
    @Override
    public void reset()
	{
    	// Recomputed from the stored fetime, not from preferences.
    	lifePart = (int) (fetime*0.25f); 
		seconds = lifePart;
		life = 1; 
		isFirstIn = true;isFirstDec = true;
		isInc = false;
		super.reset();
		
	}
	
}
