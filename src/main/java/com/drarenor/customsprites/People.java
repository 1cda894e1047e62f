/*
 * Moves one person sprite. registerModifier walks it back and forth across the given width, slides
 * it to a point near the grill, and pauses. After the pause it jumps down toward the bottom of the
 * camera. During that fall, touching the net at the right height starts a sideways jump and a run
 * off the right edge, and the person is then recycled with score 1. Landing vibrates and recycles
 * with 0 after 0.25 s, and dropping below the screen recycles with -1. Each modifier field holds
 * one step, and the listener callbacks compare against these fields to pick the next step.
 */
package com.drarenor.customsprites;

import android.util.Log;

import com.drarenor.screens.GameScreen;

import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.JumpModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class People extends AnimatedSprite implements IEntityModifier.IEntityModifierListener{

	private int pix;
private DelayModifier dm,dEndM;
private Random r;
private Sprite grill;
private float parentWidth=0;
private MoveByModifier mb1,mb2,mbLast;
private JumpModifier jmp,mym;
private GameScreen m;
private boolean isRunning = false;
private AnimatedSprite netSprite;
private int score;
	public People(float pX, float pY, ITiledTextureRegion pTextureRegion,
			GameScreen main,AnimatedSprite netSp) {
		super(pX, pY, pTextureRegion, main.getVertexBufferObjectManager());
		netSprite = netSp;
		m=main;
		r = new Random();
		// The net's vertical centre is taken once here, so the net must already be in place when a
		// person is built.
		pix = (int) (netSprite.getY()+netSprite.getHeight()/2);
	}

	public void setParentWidth(float prtWidth,Sprite spGrill)
	{
		parentWidth = prtWidth;
		grill = spGrill;
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// isRunning is false before registerModifier and during the fall that starts after dm; the
		// net and screen-bottom checks happen only then.
		if(!isRunning)
		{
			if(collidesWith(netSprite)){
				// Compares the scene-space Y (own Y plus the parent's Y) with the net centre: a
				// catch needs it from 100 above to 25 below.
				if(!(pix-100 > mY + getParent().getY() || mY + getParent().getY() > pix+25) )
				{
					if(!netSprite.isAnimationRunning())	
					{	netSprite.animate( new long[]{50,50,50,50,50}, 0);
					}
					stopAnimation();isRunning = true;
					// Jumps 400 px to the right with a 50 px arc over 1 s. Unregistering mym stops
					// the fall.
					jmp = new JumpModifier(1f, mX,mX+400, mY, mY, 50, this);
					setCurrentTileIndex(1);
					unregisterEntityModifier(mym);
					registerEntityModifier(jmp);
					
				}
			}else if(getY()>m.camHeight){
				m.recyclePeople(this,-1);
			}
		}
			try {
				super.onManagedUpdate(pSecondsElapsed);
			} catch (IndexOutOfBoundsException e) {}
		
	}
	
	public void registerModifier(int level)
	{
		this.setFlippedHorizontal(true);
		// rndspeed is the duration of one pass. From level 4 it becomes 0.7 or 1.7 s, so some
		// people walk slower.
		float rndspeed = 0.7f;
		if(level>=4)
		rndspeed+=r.nextInt(2);
		
		mb1 = new MoveByModifier(rndspeed, (parentWidth-mWidth),0, this);
		mb2 = new MoveByModifier(rndspeed, -(parentWidth-mWidth), 0, this);
		dm = new DelayModifier(0.5f, this);
		// nextInt needs a positive bound, so setParentWidth must run first with a width of at
		// least 2. The target ends up at the grill's X plus a random amount up to half that width.
		float lrndm = r.nextInt((int) (parentWidth/2));
		if(grill.getX()+lrndm>parentWidth+grill.getX())
			lrndm = (parentWidth+grill.getX());
		else
			lrndm+=grill.getX();
		// Makes 2 to 4 right-and-left round trips, then moves to the target in 0.5 s, then pauses
		// 0.5 s in dm.
		SequenceEntityModifier seq = new SequenceEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(mb1, mb2), r.nextInt(3)+2),
				new MoveXModifier(0.5f, mX, lrndm), dm);
		isRunning = true;
		registerEntityModifier(seq);
	}

	@Override
	public void onModifierStarted(final IModifier<IEntity> pModifier,
			final IEntity pItem) {
		if(pModifier==mym){
			m.scream();
		}else if(pModifier==dm){
			stopAnimation();
			
		}
	}

	@Override
	public void onModifierFinished(final IModifier<IEntity> pModifier,
			final IEntity pItem) {
		if(pModifier==dEndM){
		Log.i("TAG","onModifierFinished  ___________ dEndM");
			m.recyclePeople(this,score);
		}
		else if(pModifier==dm)
		{
			isRunning = false;
			setZIndex(50);
			getParent().sortChildren();
			setCurrentTileIndex(1);score = 1;
			// Falls from the current Y to the camera bottom minus the sprite height in 1 s with a
			// 120 px arc. Score stays 1 unless the landing sets it to 0.
			mym =  new JumpModifier(1f, mX,mX, mY, m.camHeight-mHeight, 120,this);
			registerEntityModifier(mym);
		}else if(pModifier==mym)
		{
			setCurrentTileIndex(2);
			m.vibrate(100);score = 0;
			dEndM = new DelayModifier(0.25f, this);
			registerEntityModifier(dEndM);
		}else if(pModifier==mbLast){
			score = 1;setCurrentTileIndex(1);
			unregisterEntityModifier(mbLast);
			m.recyclePeople(this,score);	
		}else if(pModifier==jmp){
			unregisterEntityModifier(mym);
			score = 1;
			// Runs at 250 px per second. At x 150 with camWidth 800, d is 650 and time is 2.6 s.
			float d = m.camWidth-getX();
			float time = d/250; score = 1;
			mbLast = new MoveByModifier(time, d,0, this);
			registerEntityModifier(mbLast);
			animate( new long[]{5,5}, 0,1, true);
			
		}else if(pModifier==mb1)
			this.setFlippedHorizontal(false);
		else if(pModifier==mb2)
			this.setFlippedHorizontal(true);
	}

	
	
}
