/*
 * Root libGDX game: create builds one sprite batch, one font and an 800x480 camera for the screens
 * to share, then opens the main menu with the Android bridge. dispose frees the batch and the
 * font.
 */
package com.quarimex.santarun;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Santa extends Game {

	SpriteBatch batch;
	BitmapFont font;
	OrthographicCamera camera;
	AndroidInterface androidInterface;

	public Santa(AndroidInterface androidInterface) {
		this.androidInterface = androidInterface;
	}

	@Override
	public void create() {
		this.batch = new SpriteBatch();
		this.font = new BitmapFont();
		// The main menu draws its 800x480 background and text with this camera.
		this.camera = new OrthographicCamera();
		this.camera.setToOrtho(false, 800, 480);
		this.setScreen(new MainMenuScreen(this, this.androidInterface));
	}

	@Override
	public void dispose() {
		// Game.dispose only hides the current screen, so the shared batch and font are freed here.
		super.dispose();
		batch.dispose();
		font.dispose();
	}
}
