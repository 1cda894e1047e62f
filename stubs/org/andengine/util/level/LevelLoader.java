// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.util.level;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a level file from the assets with SAX. Each element's start goes to the loader registered
 * for its name, else to the default loader.
 */
public class LevelLoader {
	private String mAssetBasePath = "";
	private IEntityLoader mDefaultEntityLoader;
	private final HashMap<String, IEntityLoader> mEntityLoaders = new HashMap<String, IEntityLoader>();

	public void setAssetBasePath(final String pAssetBasePath) {
		mAssetBasePath = pAssetBasePath;
	}

	public void setDefaultEntityLoader(final IEntityLoader pEntityLoader) {
		mDefaultEntityLoader = pEntityLoader;
	}

	public void registerEntityLoader(final String pEntityName, final IEntityLoader pEntityLoader) {
		mEntityLoaders.put(pEntityName, pEntityLoader);
	}

	public void loadLevelFromAsset(final AssetManager pAssetManager, final String pAssetPath) throws IOException {
		try (InputStream in = pAssetManager.open(mAssetBasePath + pAssetPath)) {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				@Override
				public void startElement(final String pUri, final String pLocalName, final String pQualifiedName,
						final Attributes pAttributes) {
					IEntityLoader entityLoader = mEntityLoaders.get(pQualifiedName);
					if (entityLoader == null) {
						entityLoader = mDefaultEntityLoader;
					}
					if (entityLoader != null) {
						entityLoader.onLoadEntity(pQualifiedName, pAttributes);
					}
				}
			});
		} catch (final SAXException | ParserConfigurationException e) {
			throw new IOException("Failed loading level: " + mAssetBasePath + pAssetPath, e);
		}
	}
}
