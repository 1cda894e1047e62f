// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.opengl.texture.region;

/**
 * An image split evenly into columns and rows of tiles, numbered left to right, then top to
 * bottom. Without an index, getWidth() and getHeight() give the size of one tile.
 */
public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
		super(pWidth, pHeight);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	@Override
	public float getWidth() {
		return super.getWidth() / mTileColumns;
	}

	@Override
	public float getHeight() {
		return super.getHeight() / mTileRows;
	}

	public float getWidth(final int pTileIndex) {
		return getWidth();
	}

	public float getHeight(final int pTileIndex) {
		return getHeight();
	}

	@Override
	public int getTileCount() {
		return mTileColumns * mTileRows;
	}

	@Override
	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(super.getWidth(), super.getHeight(), mTileColumns, mTileRows);
	}
}
