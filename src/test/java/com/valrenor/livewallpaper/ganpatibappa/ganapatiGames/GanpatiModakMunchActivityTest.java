package com.valrenor.livewallpaper.ganpatibappa.ganapatiGames;

import static com.valrenor.livewallpaper.ganpatibappa.ganapatiGames.GameScreen.run;
import static com.valrenor.livewallpaper.ganpatibappa.ganapatiGames.GameScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other version of Modak Munch: no menu opens it, an intent does. */
@RunWith(RobolectricTestRunner.class)
public class GanpatiModakMunchActivityTest {
    @Test
    public void aLaunchedModakFeedsAGanpatiAndOneThatCrossesEndsTheGame() throws Exception {
        GameScreen.placeImages(".ModakMunchGame", "munch_game_play_screen_800x480.jpg 800x480",
                "play_button_munch.png 150x150", "modak_40x40.png 40x40", "Ganesh_130x80.png 130x80",
                "Ganesh_2_130x80.png 130x80", "Ganesh_3_130x70.png 130x70", "your_score_munch_button.png 100x200",
                "high_score_munch_button.png 100x200", "home_sreen_bg_800x480.png 800x480",
                "Gameover_title_100x420.png 100x420", "home_munch_button.png 100x100",
                "replay_munch_button.png 100x100", "munch_title.png 200x420", "score_munch_button.png 80x150");
        GanpatiModakMunchActivity game = Robolectric.buildActivity(GanpatiModakMunchActivity.class).setup().get();
        new SharedPreferenceManager(game).setInt("high_score1", 5);
        tap(game, 575, 240); // Play
        Scene play = game.getEngine().getScene().getChildScene();

        Entity ganpati = null;
        while (ganpati == null || ganpati.getX() < 200) {
            run(20);
            ganpati = play.getChildCount() > 1 ? play.getChild(1) : null;
        }
        tap(game, ganpati.getX() + 100, ganpati.getY() + 40);
        run(600);
        ChangeableText score = (ChangeableText) game.getEngine().getCamera().getHUD().getChild(1);
        assertEquals("1", score.getText().trim());

        run(3000);
        Scene over = game.getEngine().getScene().getChildScene();
        assertNotSame(play, over);
        assertEquals("1", ((Text) over.getChild(6)).getText());
        assertEquals("5", ((Text) over.getChild(7)).getText());
        assertEquals(5, new SharedPreferenceManager(game).getInt("high_score1"));
    }
}
