/*
 * Robolectric test of Modak Munch, started straight from its own intent. With a best score of 5
 * stored under high_score1, it waits for a Ganpati to come past x 200 and taps 100 right of and 40
 * below its position. It expects a score of 1 in the camera HUD and expects the fed modak to stop
 * moving. A later unfed Ganpati then ends the game with the best score kept at 5.
 */
package com.valrenor.livewallpaper.ganpatibappa.ganapatiGames;

import static com.valrenor.livewallpaper.ganpatibappa.ganapatiGames.GameScreen.run;
import static com.valrenor.livewallpaper.ganpatibappa.ganapatiGames.GameScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.valrenor.livewallpaper.ganpatibappa.StartApp;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The other version of Modak Munch: no menu opens it, an intent does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GanpatiModakMunchActivityTest {
    @Test
    public void aLaunchedModakFeedsAGanpatiAndOneThatCrossesEndsTheGame() throws Exception {
        StartApp.copyStorage();
        GanpatiModakMunchActivity game = Robolectric.buildActivity(GanpatiModakMunchActivity.class).setup().get();
        new SharedPreferenceManager(game).setInt("high_score1", 5);
        tap(game, 575, 240); // Play
        Scene play = game.getEngine().getScene().getChildScene();

        Entity ganpati = null;
        // Polls in 20 ms frames, ten seconds at most, for play's child 1 to exist and reach x 200.
        for (int frames = 0; ganpati == null || ganpati.getX() < 200; frames++) {
            assertTrue("no Ganpati crosses", frames < 500);
            run(20);
            ganpati = play.getChildCount() > 1 ? play.getChild(1) : null;
        }
        Entity modak = play.getChild(0);
        tap(game, ganpati.getX() + 100, ganpati.getY() + 40);
        run(600);
        // HUD child 1 is the score text, which is read trimmed.
        ChangeableText score = (ChangeableText) game.getEngine().getCamera().getHUD().getChild(1);
        assertEquals("1", score.getText().trim());
        float x = modak.getX();
        run(100);
        assertEquals("the fed modak left the physics world", x, modak.getX(), 0);

        // Three more seconds let a Ganpati cross unfed, which ends the game.
        run(3000);
        Scene over = game.getEngine().getScene().getChildScene();
        assertNotSame(play, over);
        assertEquals("1", ((Text) over.getChild(6)).getText());
        assertEquals("5", ((Text) over.getChild(7)).getText());
        assertEquals(5, new SharedPreferenceManager(game).getInt("high_score1"));
    }
}
