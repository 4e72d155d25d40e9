package com.quarimex.santarun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameScreen implements Screen {

	final Santa game;

	Texture platform;
	TextureRegion backgroundTexture, rockTexture;
	TextureRegion b1,b2,b3,b4,b5,b6;
	Sound collisionSound;
	Music music;

	float time;
	Rectangle manPosition;

	Vector2 manVelocity;
	List<Rectangle> rockPositions;
	Animation<TextureRegion> beeAnimation, walkAnimation;
	// para botar textos na tela.
	BitmapFont font;

	OrthographicCamera camera;

	int ROCK_DISTANCE = 600;
	AndroidInterface androidInterface;

	public GameScreen(Santa game, AndroidInterface androidInterface ) {
		this.game = game;
		this.androidInterface = androidInterface;

		music = Gdx.audio.newMusic(Gdx.files.internal("fun_in_a_bottle.mp3"));
		music.setLooping(true);

		this.platform = new Texture(Gdx.files.internal("w_platform.png"));

		this.b1 = new TextureRegion(new Texture(Gdx.files.internal("PNG/1.png")));
		this.b2 = new TextureRegion(new Texture(Gdx.files.internal("PNG/2.png")));
		this.b3 = new TextureRegion(new Texture(Gdx.files.internal("PNG/3.png")));
		this.b4 = new TextureRegion(new Texture(Gdx.files.internal("PNG/4.png")));
		this.b5 = new TextureRegion(new Texture(Gdx.files.internal("PNG/5.png")));
		this.b6 = new TextureRegion(new Texture(Gdx.files.internal("PNG/6.png")));

		backgroundTexture = new TextureRegion(new Texture(Gdx.files.internal("backgroundr.png")));

		// Quadradinhos de rocks, pra nao precisar ficar recortando a imagem.
		// Texturas e regioes criadas. Tamanho nem vai ser usado.
		rockTexture = new TextureRegion(new Texture(Gdx.files.internal("rock.png")), 25, 0, 250, 250);

		// There are 60 rocks, and each gap is ROCK_DISTANCE plus 0..599, so 600..1199 units. The
		// last rock lands between x = 37200 and x = 72541.
		rockPositions = new ArrayList<Rectangle>();

		// Obstacles start at x = 1800 and are spaced by ROCK_DISTANCE plus a random gap.
		for (int i = 0,x=1800; i < 60; i++,x += ROCK_DISTANCE+  new Random().nextInt(600)) {
			rockPositions.add(new Rectangle(x, 0, 100, 100));
		}
		this.beeAnimation = new Animation<TextureRegion>(0.09f, b1,b2,b3,b4,b5,b6);


		Texture stickmanSource = new Texture(Gdx.files.internal("stickman.png"));

		// Sprite sheet of 4x4 frames.
		TextureRegion[][] frames = TextureRegion.split(stickmanSource,
				stickmanSource.getWidth() / 4,
				stickmanSource.getHeight() / 4);


		// Copies the 4x4 grid row by row: frames[i][x] goes to index i*4 + x, filling all 16
		// slots.
		TextureRegion[] runningFrames = new TextureRegion[16];
		for (int i = 0,co = 0; i < 4; i++) {
			for(int x=0;x<4;x++,co++)
				runningFrames[co]=frames[i][x];
		}

		this.walkAnimation = new Animation<TextureRegion>(0.05f, runningFrames);
		font = new BitmapFont();
		this.batch = new SpriteBatch();
		this.camera = new OrthographicCamera();

		resetGame();
	}


	SpriteBatch batch;
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.9f, .9f, .9f, 1);

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();

		// Background repeated along the track.
		for (int i = 0; i < 30; i++) {
			// Thirty 2900-wide copies cover x up to 87000, past the farthest possible rock.
			batch.draw(backgroundTexture,2900*i, 0, 2900, 800);
		}

		// Print the rectangles.
		for (Rectangle r: rockPositions) {
			batch.draw(beeAnimation.getKeyFrame(time, true), r.x, r.y, r.width, r.height);
		}
		// Desenhando o personagem.
		batch.draw(walkAnimation.getKeyFrame(time, true), manPosition.x, manPosition.y, manPosition.width, manPosition.height);

		for(int i=0;i<30;i++) {
			// Thirty 2900-wide tiles, like the background, reach past the farthest possible rock.
			batch.draw(this.platform,2900*i,0,2900,20);
		}

		// Distance is x / 70, truncated: x = 700 shows 10m.
		font.draw(batch, (int) (manPosition.x / 70) + "m", camera.position.x - 10, 30);
		batch.end();


		// Touch, gamepad A or D-pad center all count as a jump press.
		boolean jumpPressed=Gdx.input.isTouched();
		if(Gdx.input.isKeyPressed(Input.Keys.BUTTON_A)) {
		    jumpPressed=true;
        }
		if(Gdx.input.isKeyPressed(Input.Keys.DPAD_CENTER)) {
			jumpPressed=true;
		}
		// Jump only when on the ground.
		if (jumpPressed && manPosition.y == 0) {
			// Landing clamps y to exactly 0, so the equality check only passes when grounded. At
			// gravity 1000, a 500 jump peaks at 125 units after 0.5 s.
			manVelocity.y = 500;
		}
		time += Gdx.graphics.getDeltaTime();

		// Position moves before gravity is applied, so the first jump frame uses the full 500
		// speed.
		manPosition.x += manVelocity.x * Gdx.graphics.getDeltaTime();
		manPosition.y += manVelocity.y * Gdx.graphics.getDeltaTime();

		//  E sera resetado a zero quando bater no chao.
		manVelocity.y -= 1000f * Gdx.graphics.getDeltaTime();	// Sim, gravidade!

		// Freado no chao!
		if (manPosition.y < 0) {
			manPosition.y = 0;
			manVelocity.y = 0;
		}
		// With an 800-wide viewport the camera moves 500 - 10 = 490 units/s, so the runner drifts
		// right by 10 units each second.
		camera.translate((manVelocity.x - camera.viewportWidth/80f) * Gdx.graphics.getDeltaTime(), 0);
		for (Rectangle r: rockPositions) {
			if(r.overlaps(manPosition)) {
				Vector2 rockCenter = r.getCenter(new Vector2());
				Vector2 manCenter = manPosition.getCenter(new Vector2());
				float  distance = rockCenter.dst(manCenter);
				// Overlap alone is not a hit. Centers must also be under 120 apart, which narrows
				// the 200x200 versus 100x100 boxes.
				if(distance < 120) {
					// go back to start screen
					music.stop();
					this.game.setScreen(new MainMenuScreen(this.game,this.androidInterface));
					dispose();
					// Stops checking further rocks once the screen has been replaced.
					break;
				}
			}
		}
	}

	/**
	 * resize() also calls this, so any resize restarts the run from x = 0 at speed 500.
	 */
	private void resetGame(){
		configureCamera();
		manPosition = new Rectangle(0, 0, 200, 200);
				manVelocity = new Vector2(500, 0);
	}



	@Override
	public void resize(int width, int height) {
		// gera uma nova projecao.
		this.resetGame();
	}

	@Override
	public void show() {
		// start the playback of the background music
		// when the screen is shown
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
		batch.dispose();
		font.dispose();
		music.dispose();
		platform.dispose();
		for (TextureRegion r : new TextureRegion[] {b1,b2,b3,b4,b5,b6,backgroundTexture,rockTexture,walkAnimation.getKeyFrame(0)})
			r.getTexture().dispose();
	}


	private void configureCamera() {
		// o lado maior do viewport sempre sera 800, o outro segue a proporcao da tela.
		if(Gdx.graphics.getHeight() < Gdx.graphics.getWidth()) {
			// Integer division truncates: a 2340x1080 screen gives 800 x 369.
			camera.setToOrtho(false, 800, 800*Gdx.graphics.getHeight()/Gdx.graphics.getWidth());
		}else
			camera.setToOrtho(false, 800*Gdx.graphics.getWidth()/Gdx.graphics.getHeight(), 800);
	}
}
