package com.drarenor.customsprites;

import com.drarenor.screens.GameScreen;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.modifier.IModifier;

/**
 * One drop of the rain power-up. It falls from above the top edge to below the bottom edge and
 * then goes back to the pool.
 */
public class RainDrop extends Sprite {

	private GameScreen m;

	public RainDrop(float pX, TextureRegion pTextureRegion, GameScreen main) {
		super(pX, 0, pTextureRegion, main.getVertexBufferObjectManager());
		m = main;
	}

	/**
	 * pStagger in [0, 10) lifts the start 100 px per unit, so the drops fall at 1000 px/s but
	 * arrive over about two seconds.
	 */
	public void registerModifier(float pStagger) {
		float fromY = -mHeight - pStagger * 100;
		registerEntityModifier(new MoveYModifier((GameScreen.camHeight - fromY) / 1000f, fromY, GameScreen.camHeight,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						m.recycleRainDrop(RainDrop.this);
					}
				}));
	}
}
