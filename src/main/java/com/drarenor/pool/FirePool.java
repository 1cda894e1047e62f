/*
 * Pools Fire sprites that all share one texture, one water sprite and one helicopter reference.
 * Obtaining a fire turns updates back on, shows it, and resets it to stage 1. Recycling freezes,
 * hides, stops and detaches it. An obtained fire therefore has to be attached to a parent again,
 * which Fire also needs when it reaches its final stage.
 */
package com.drarenor.pool;

import android.util.Log;

import com.drarenor.customsprites.Fire;
import com.drarenor.screens.GameScreen;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class FirePool extends GenericPool<Fire>{
	
    GameScreen m ;
    TiledTextureRegion tRegionFire;
    AnimatedSprite waterSprite;
    Sprite Helicopter;

    public FirePool(GameScreen main,
    		TiledTextureRegion mtRegionFire,AnimatedSprite waterSp,Sprite Helicopt){
        this.m = main;
        this.tRegionFire = mtRegionFire;
        waterSprite = waterSp;
		Helicopter=Helicopt;
    }
   
    @Override
    protected Fire onAllocatePoolItem() {
    	
        return new Fire(20, 15, tRegionFire,m,waterSprite,Helicopter);
            
    }

    
    
    @Override
    protected void onHandleObtainItem(final Fire pItem) {
        pItem.setIgnoreUpdate(false);
        pItem.setVisible(true);
        // Starts the stage-1 loop of frames 0 to 3 before reset restores the stage counters.
        pItem.setScaleAnimation(true,0,3);
        pItem.reset();
        Log.d("fire","obtain fire");
        super.onHandleObtainItem(pItem);
       
    }
    
    @Override
    protected void onHandleRecycleItem(final Fire pItem) {
        pItem.setIgnoreUpdate(true);
        pItem.setVisible(false);
        pItem.stopAnimation();pItem.detachSelf();
        Log.d("fire","recycle fire");
        super.onHandleRecycleItem(pItem);
    
    }
    

 }
