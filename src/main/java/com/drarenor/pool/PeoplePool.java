/*
 * Pools People sprites and gives each new one a random texture from the list plus the shared net.
 * Obtaining resets the sprite, turns updates back on, shows it at (0, 0) and loops frames 0 and 1.
 * Recycling freezes, hides and detaches it, so an obtained person has to be attached again.
 */
package com.drarenor.pool;

import android.util.Log;

import com.drarenor.customsprites.People;
import com.drarenor.screens.GameScreen;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class PeoplePool extends GenericPool<People>{

	private ArrayList<TiledTextureRegion> alTPpl;
	private GameScreen m;
	private Random r;
    private AnimatedSprite netSprite;
	
	public PeoplePool(GameScreen m,ArrayList<TiledTextureRegion> alTRegion,AnimatedSprite netSp) {
		
		this.m = m;
		this.alTPpl = alTRegion;
		this.netSprite = netSp;
		r = new Random();
	}
	
	@Override
	protected People onAllocatePoolItem() {

		// Picks an index from 0 to size-2, so the list needs at least two regions or nextInt
		// throws.
		int rnd = r.nextInt(alTPpl.size()-1);
		Log.d("fire","allocate "+rnd);
		return new People(0,84,alTPpl.get(rnd),m,netSprite);
	}
	
	@Override
	protected void onHandleObtainItem(final People pItem) {
		super.onHandleObtainItem(pItem);
		pItem.reset();
		pItem.setIgnoreUpdate(false);
		pItem.setVisible(true);
		pItem.setPosition(0,0);
		pItem.animate(new long[] { 5,5},0,1, true);
		Log.d("fire","obtain ppl");
	}
	
	@Override
	protected void onHandleRecycleItem(final People pItem) {
		super.onHandleRecycleItem(pItem);
		 pItem.setIgnoreUpdate(true);
		 pItem.setVisible(false);
		 pItem.detachSelf();
		 
         Log.d("fire","recycle ppl");
	}
	
	
}
