/*
 * Draws the title screen and starts the game. It uses the game's shared camera, batch and font,
 * and plays its own looping music once shown. The first touch stops the music, switches to a new
 * GameScreen that receives the same ad callback, and frees this screen's textures and music. An
 * interstitial is requested on every frame.
 */
package com.quarimex.santarun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;

public class MainMenuScreen implements Screen {

	final Santa game;

	OrthographicCamera camera;
	Texture logo,background;
	Rectangle playRect;
	Music music;
	AndroidInterface androidInterface;

	public MainMenuScreen( final Santa game, AndroidInterface androidInterface) {
		this.game = game;
		this.androidInterface = androidInterface;
		// The camera is borrowed from the game, and resize leaves it unchanged, so the projection
		// depends on how the game configured it.
		camera = this.game.camera;
		background = new Texture( Gdx.files.internal( "backgroundr.png") );

		logo = new Texture(Gdx.files.internal( "logo.png" ) );
		// Used only as the logo's drawing bounds; touches are not tested against it.
		playRect = new Rectangle( 300,  150 , 150, 120 );

		this.music = Gdx.audio.newMusic( Gdx.files.internal( "fun_in_a_bottle.mp3" ) );
		this.music.setLooping( true );
	}


	@Override
	public void render( float delta ) {		
		// Runs each frame, but the launcher shows an ad only once one has loaded.
		this.androidInterface.showInterstitialAd();

		Gdx.gl.glClearColor( 0, 0, 0.2f, 1 );
		Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );	

		camera.update();
		game.batch.setProjectionMatrix( this.camera.combined );
		
		game.batch.begin();

		game.batch.draw( background, 0,  0, 800, 480 );
		game.batch.draw( logo, playRect.x,  playRect.y, playRect.width, playRect.height );
		game.font.draw( game.batch, "TAP TO PLAY", 300,  20);

		game.batch.end();

		// A touch anywhere on the screen counts.
		if ( Gdx.input.isTouched()) {
			music.stop();
			game.setScreen( new GameScreen(game, this.androidInterface) );
			// Frees only this screen's own assets; the game's batch and font stay in use by other
			// screens.
			dispose();
		}
	}
	

	@Override
	public void resize( int width, int height ) {
	}


	@Override
	public void show() {
		this.music.play();
	}

	
	@Override
	public void hide() {
	}


	@Override
	public void pause() {
	}


	@Override
	public void resume() {
	}


	@Override
	public void dispose() {		
		logo.dispose();
		background.dispose();
		music.dispose();
	}
}
