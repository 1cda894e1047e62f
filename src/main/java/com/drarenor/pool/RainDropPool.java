/*
 * Pools RainDrop sprites, each attached to the scene once, at allocation, at a random X below
 * camWidth. Obtaining enables a drop, shows it, places it just above the top edge, adds it to alRd
 * and starts its modifier with a random value in [0, 10). Recycling freezes and hides it and
 * removes it from the list, but leaves it attached.
 */
package com.drarenor.pool;

import android.util.Log;

import com.drarenor.customsprites.RainDrop;
import com.drarenor.screens.GameScreen;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class RainDropPool extends GenericPool<RainDrop>{
	
    private GameScreen m ;
    private TextureRegion tRegionWaterDrop;
    private Scene scene;
    Random rRandom;
    /**
     * Static, so every pool shares it, and each new pool's constructor replaces it.
     */
    public static ArrayList<RainDrop> alRd;

    public RainDropPool(GameScreen main,TextureRegion mtRegionWaterDrop,Scene scene){
        this.m = main;
        this.scene = scene;
        this.tRegionWaterDrop = mtRegionWaterDrop;
        alRd = new ArrayList<RainDrop>();
        rRandom = new Random();
    }
   
    @Override
    protected RainDrop onAllocatePoolItem() {
        // X is chosen only here, so a reused drop falls in the same column.
        RainDrop dropSprite = new RainDrop(rRandom.nextInt(m.camWidth), tRegionWaterDrop,m);
        scene.attachChild(dropSprite);
        return dropSprite;    
    }

    @Override
    protected void onHandleObtainItem(final RainDrop pItem) {
          super.onHandleObtainItem(pItem);
          pItem.setIgnoreUpdate(false);
          pItem.setVisible(true);
          pItem.setY(0-pItem.getHeight());
          alRd.add(pItem);
          pItem.registerModifier(rRandom.nextFloat()*10);
          Log.d("fire","obtain");
       
    }
    
    @Override
    protected void onHandleRecycleItem(final RainDrop pItem) {
    	super.onHandleRecycleItem(pItem);
        pItem.setIgnoreUpdate(true);
        pItem.setVisible(false);
        alRd.remove(pItem);
        Log.d("fire","recycle");
    
    }
    

 }
