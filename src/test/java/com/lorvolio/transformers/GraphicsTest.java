/*
 * Drives the graphics classes against RecordingGL and reads back the GL calls it recorded. The
 * tests check which texture is bound at each draw, the corner and texture-coordinate buffers given
 * to the pointers, the translations made by text layout, and the ids given to glDeleteTextures.
 * setUp empties the static texture and vertex registries and the recording, so one test's uploads
 * do not show up in the next.
 */
package com.lorvolio.transformers;

import static org.junit.Assert.*;

import com.lorvolio.transformers.graphics.OpenGL;
import com.lorvolio.transformers.graphics.Sprites;
import com.lorvolio.transformers.graphics.Vertexes;
import com.lorvolio.transformers.gpu.GpuTestRunner;
import com.lorvolio.transformers.gpu.RecordingGL;
import com.lorvolio.transformers.texts.DynamicText;
import com.lorvolio.transformers.texts.DynamicText3D;
import com.lorvolio.transformers.textures.Textures;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(GpuTestRunner.class)
public class GraphicsTest {
	private OpenGL opengl;

	@Before
	public void setUp() {
		// Utils.loadBitmapResource reads drawables through this static context, so it must be set
		// before any texture is added.
		TransformersWallpaperService.context = RuntimeEnvironment.getApplication();
		opengl = new OpenGL(RecordingGL.create(), TransformersWallpaperService.context);
		Textures.removeTextures();
		Vertexes.removeVertexes();
		OpenGLRenderer.SCALE = 1;
		// With bPause set, any update the renderer posts leaves the scene where it is.
		OpenGLRenderer.bPause = true;
		// Cleared last, so the calls made while removing textures and vertices are not counted.
		RecordingGL.reset();
	}

	/**
	 * Keeps only the pending calls with that GL method name, in the order they were recorded.
	 */
	private static List<RecordingGL.Call> calls(String name) {
		List<RecordingGL.Call> found = new ArrayList<RecordingGL.Call>();
		for (RecordingGL.Call c : RecordingGL.pending()) {
			if (c.name.equals(name)) {
				found.add(c);
			}
		}
		return found;
	}

	/** The floats handed to the last call of that name, e.g. glVertexPointer's corners. */
	private static float[] lastBuffer(String name) {
		List<RecordingGL.Call> found = calls(name);
		// args[3] is the pointer argument of glVertexPointer or glTexCoordPointer (size, type,
		// stride, pointer). duplicate reads the buffer without moving the position that the vertex
		// keeps for its next draw.
		FloatBuffer b = ((FloatBuffer) found.get(found.size() - 1).args[3]).duplicate();
		float[] values = new float[b.remaining()];
		b.get(values);
		return values;
	}

	/**
	 * The texture bound at each recorded draw, in draw order.
	 */
	private static List<Integer> boundAtDraws() {
		List<Integer> textures = new ArrayList<Integer>();
		for (RecordingGL.Draw d : RecordingGL.draws(RecordingGL.pending())) {
			textures.add(d.texture);
		}
		return textures;
	}

	@Test
	public void drawBindsItsOwnTextureOnlyWhenAsked() {
		Vertexes.addSquare3D("a", R.drawable.cimer, 66, 66);
		Vertexes.addSquare3D("b", R.drawable.cimer1, 66, 66);
		// Drops the uploads made by addSquare3D, so only the binds below are recorded.
		RecordingGL.reset();

		// b is bound first. a's draw(false) keeps b, and draw(true) binds a, so the draws see b,
		// then a.
		Vertexes.selectVertex("b").activateTexture();
		Vertexes.selectVertex("a").draw(false);
		Vertexes.selectVertex("a").draw(true);

		int a = Textures.selectTextureID("a"), b = Textures.selectTextureID("b");
		assertEquals(List.of(b, a), boundAtDraws());
	}

	@Test
	public void squaresAreCentredIn3DUnitsOrPixels() {
		// 66x40 pixels become 0.66x0.40 scene units, so the corners sit at ±0.33 across and ±0.2
		// up.
		Vertexes.addSquare3D("crest", R.drawable.cimer, 66, 40);
		Vertexes.selectVertex("crest").draw(true);
		assertArrayEquals(new float[] { -0.33f, -0.2f, -0.33f, 0.2f, 0.33f, -0.2f, 0.33f, 0.2f },
				lastBuffer("glVertexPointer"), 1e-6f);

		// A 2D square stays in pixels: 480x960 gives corners at ±240 and ±480. translate and
		// rotate act on the matrix, not on the corners.
		Vertexes.addSquare2D("ground", R.drawable.ground5, 480, 960, false);
		Vertexes.selectVertex("ground").translate(0, 5).rotate(270, 0, 0, 1).draw(true);
		assertArrayEquals(new float[] { -240, -480, -240, 480, 240, -480, 240, 480 }, lastBuffer("glVertexPointer"), 0f);
		// translate(x, y) passes a z of 0.
		assertArrayEquals(new Object[] { 0f, 5f, 0f }, calls("glTranslatef").get(0).args);
	}

	@Test
	public void spriteShowsTheChosenFrame() {
		// font1 is 256x128: 16 frames of 16x16 across, 8 down
		Sprites.addSquare3D("sprite", R.drawable.font1, 32, 32, 16, 16, 128);
		// With 16 columns, frame 17 is column 1, row 1. So u runs from 16/256 = 0.0625 to 0.125
		// and v from 16/128 = 0.125 to 0.25. The corners come in the order u0 v1, u0 v0, u1 v1, u1
		// v0.
		Sprites.setSprite("sprite", 17);
		Sprites.selectVertex("sprite").draw(true);
		float[] frame17 = { 0.0625f, 0.25f, 0.0625f, 0.125f, 0.125f, 0.25f, 0.125f, 0.125f };
		assertArrayEquals(frame17, lastBuffer("glTexCoordPointer"), 1e-6f);

		// 145 % 128 is 17 again, so a number past the last frame wraps to the same frame.
		Sprites.setSprite("sprite", 128 + 17);
		Sprites.selectVertex("sprite").draw(true);
		assertArrayEquals(frame17, lastBuffer("glTexCoordPointer"), 1e-6f);
	}

	@Test
	public void dynamicTextLaysOutColumnsAndRows() {
		OpenGLRenderer.createFontTextures();
		DynamicText text = new DynamicText(RuntimeEnvironment.getApplication(), opengl, "t", 10, 20, 2);
		text.setDrawScale(1);
		RecordingGL.reset();

		text.setText("ab\nc").draw();

		// 16-pixel cells and 2 of spacing: 18 across; a new line is 18 + 6 down. The first
		// translation is setOrthoStart's.
		List<RecordingGL.Call> moves = calls("glTranslatef");
		// 'b' is one cell right of 'a'. The newline is itself drawn, with fontchar2D10, at the
		// start of the next row. 'c' then starts at that same spot, so two moves go to (10, 44).
		float[][] expected = { { 10, 20 }, { 28, 20 }, { 10, 44 }, { 10, 44 } };
		for (int i = 0; i < expected.length; i++) {
			assertArrayEquals(new Object[] { expected[i][0], expected[i][1], 0f }, moves.get(i + 1).args);
		}
		assertEquals(List.of(Textures.selectTextureID("fontchar2D97"), Textures.selectTextureID("fontchar2D98"),
				Textures.selectTextureID("fontchar2D10"), Textures.selectTextureID("fontchar2D99")), boundAtDraws());
	}

	@Test
	public void dynamicText3DStacksCharactersAlongY() {
		OpenGLRenderer.createFontTextures();
		DynamicText3D text = new DynamicText3D(RuntimeEnvironment.getApplication(), opengl, "t", -0.7f, 0.35f, 0, "ff0000", 0, false);
		RecordingGL.reset();

		text.setText("ab").draw();

		// The colour ff0000 reaches glColor4f as 1, 0, 0 with an alpha of 1.
		assertArrayEquals(new Object[] { 1f, 0f, 0f, 1f }, calls("glColor4f").get(0).args);
		List<RecordingGL.Call> moves = calls("glTranslatef");
		// The first character sits at -0.7, 0.35 at depth -9.3, and the next one is 0.25 lower.
		assertArrayEquals(new Object[] { -0.7f, 0.35f, -9.3f }, moves.get(0).args);
		assertArrayEquals(new Object[] { -0.7f, 0.35f - 0.25f, -9.3f }, moves.get(1).args);
		// The draws bind 'b' before 'a', the reverse of the text's order.
		assertEquals(List.of(Textures.selectTextureID("fontchar3D98"), Textures.selectTextureID("fontchar3D97")), boundAtDraws());
	}

	@Test
	public void staticText2DIsACentredQuadWithItsTexture() {
		// The corners come out at ±50 across and ±20 up, so here 40 is the height and 100 the
		// width.
		opengl.addStaticText2D("label", 0, 0, 40, 100, R.drawable.icon);
		Vertexes.selectVertex("label").draw(true);

		assertArrayEquals(new float[] { -50, -20, -50, 20, 50, -20, 50, 20 }, lastBuffer("glVertexPointer"), 0f);
		assertEquals(List.of(Textures.selectTextureID("label")), boundAtDraws());
	}

	/** The texture ids that glDeleteTextures was asked to delete. */
	private static List<Integer> deleted() {
		// Expands each glDeleteTextures(n, textures, offset) call into the n ids that start at
		// offset.
		List<Integer> ids = new ArrayList<Integer>();
		for (RecordingGL.Call c : calls("glDeleteTextures")) {
			int[] textures = (int[]) c.args[1];
			for (int i = 0; i < (Integer) c.args[0]; i++) {
				ids.add(textures[(Integer) c.args[2] + i]);
			}
		}
		return ids;
	}

	@Test
	public void removingTexturesDeletesEveryIdFiledUnderAName() {
		Textures.addTexture("frames", R.drawable.cimer);
		// A second texture under the same name is kept beside the first, so selectTextureIDs gives
		// both ids.
		Textures.addTexture("frames", R.drawable.cimer1);
		int[] frames = Textures.selectTextureIDs("frames");
		RecordingGL.reset();
		Textures.removeTexture("frames");
		assertEquals(List.of(frames[0], frames[1]), deleted());

		Textures.addTexture("frames", R.drawable.cimer);
		Textures.addTexture("frames", R.drawable.cimer1);
		frames = Textures.selectTextureIDs("frames");
		RecordingGL.reset();
		// Clearing all textures deletes both ids of the name as well.
		Textures.removeTextures();
		assertEquals(List.of(frames[0], frames[1]), deleted());
	}
}
