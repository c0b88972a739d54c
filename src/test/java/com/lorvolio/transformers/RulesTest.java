/*
 * Plain unit tests of the scene's rules, run without the Android runner. They cover how
 * ScaleAnimator steps and turns, how FPSCounter recounts only after a second, and how Objects
 * fills, caps and places its lines and rings. Objects keeps lines and rings in static lists, so
 * each test clears them first.
 */
package com.lorvolio.transformers;

import static org.junit.Assert.*;

import com.lorvolio.transformers.utils.ScaleAnimator;

import org.junit.Before;
import org.junit.Test;

public class RulesTest {

	@Before
	public void clearScene() {
		Objects.myballs.clear();
		Objects.myrings.clear();
	}

	private static void assertSteps(ScaleAnimator animator, float... values) {
		for (float v : values) {
			assertEquals(v, animator.next().value(), 1e-5f);
		}
	}

	@Test
	public void scaleAnimatorTurnsAtItsBounds() {
		// From 1 in steps of 0.4: 1.4, 1.8, then 2.2 is held at 2 and the direction turns, down to
		// 1 and up again. Started at 2 towards 1, the steps mirror this.
		assertSteps(new ScaleAnimator(1f, 2f, 0.4f, true), 1.4f, 1.8f, 2f, 1.6f, 1.2f, 1f, 1.4f);
		assertSteps(new ScaleAnimator(2f, 1f, 0.4f, true), 1.6f, 1.2f, 1f, 1.4f, 1.8f, 2f, 1.6f);
	}

	@Test
	public void scaleAnimatorWithoutCycleStopsAtTheFirstBoundUntilSetAgain() {
		ScaleAnimator animator = new ScaleAnimator(1f, 2f, 0.6f, false);
		// Without cycling, 1.6 is followed by 2.2 held at 2, and the value stays there. From 1.5
		// the next step is held at 2 again. From 3 it steps back down to 2.4.
		assertSteps(animator, 1.6f, 2f, 2f);
		animator.setValue(1.5f);
		assertSteps(animator, 2f, 2f);
		animator.setValue(3f);
		assertSteps(animator, 2.4f);
		assertSteps(new ScaleAnimator(2f, 1f, 0.6f, false), 1.4f, 1f, 1f);
	}

	@Test
	public void fpsIsRecomputedOnlyAfterASecond() {
		FPSCounter.frameCounter = 30;
		// At 1500, 30 frames give 20 and the count resets to 0. At 1000 no recount happens: the 20
		// is returned again and the count stays 5.
		assertEquals(20.0, FPSCounter.showFPS(1500), 1e-9);
		assertEquals(0, FPSCounter.frameCounter);
		FPSCounter.frameCounter = 5;
		assertEquals(20.0, FPSCounter.showFPS(1000), 1e-9);
		assertEquals(5, FPSCounter.frameCounter);
	}

	@Test
	public void linesStartOutsideTheirEdgeAndAreOnlyFilledWhenNoneAreLeft() {
		Objects.addnewBalls();
		assertEquals(Objects.MAXLINES, Objects.myballs.size());
		Objects.myballs.remove(0);
		// A full set of MAXLINES is added only when the list is empty, so after one removal
		// nothing is added.
		Objects.addnewBalls();
		assertEquals(Objects.MAXLINES - 1, Objects.myballs.size());

		// Each from_to picks a start band: 0 is y -11 to -6, 1 is y 9 to 14, 2 is x 9 to 14, 3 is
		// x -5 to 0. The colour is below 5.
		for (int i = 0; i < 200; i++) {
			Objects.addnewBall("out_from_in", 0);
		}
		for (ObjectBall b : Objects.myballs) {
			assertEquals("out_from_in", b.type);
			if (b.from_to == 0) {
				assertTrue(b.y <= -6f && b.y >= -11f);
			} else if (b.from_to == 1) {
				assertTrue(b.y >= 9f && b.y <= 14f);
			} else if (b.from_to == 2) {
				assertTrue(b.x >= 9f && b.x <= 14f);
			} else {
				assertEquals(3, b.from_to);
				assertTrue(b.x <= 0f && b.x >= -5f);
			}
			assertTrue(b.color >= 0 && b.color < 5);
		}
	}

	@Test
	public void burstsStopAtFourTimesTheirSize() {
		for (int i = 0; i < 5; i++) {
			Objects.addnewInnerBalls();
		}
		// Five bursts of MAXADDLINES would give five times that many, but the list stops at four
		// times.
		assertEquals(Objects.MAXADDLINES * 4, Objects.myballs.size());
	}

	@Test
	public void ringsAreMadeOnceAndSwingBetweenTheirDepths() {
		Objects.addnewRings();
		// A second call adds no rings. Each ring starts at z1, with z2 above it and bZfrom set.
		Objects.addnewRings();
		assertEquals(Objects.MAXRINGS, Objects.myrings.size());
		for (ObjectRing r : Objects.myrings) {
			assertEquals(r.z1, r.znow, 0f);
			assertTrue(r.z2 > r.z1);
			assertTrue(r.bZfrom);
		}
	}
}
