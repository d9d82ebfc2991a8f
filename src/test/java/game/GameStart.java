package game;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: boots the game (GameActivity) under Robolectric through GameSession and lets a
 * person play the game's side from standard input. Run with the test class path (start.sh).
 */
public class GameStart {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(GameSession.class, "play"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
