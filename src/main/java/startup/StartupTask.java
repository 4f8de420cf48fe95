package startup;

import app.splash.SplashState;
import com.solmevel.crossword_fr_mots_croises.GlobalApp;
import content.LevelPicker;
import data.TrackerManager;

/** The offline first run, on the main thread: picks the level and initializes the state. */
public final class StartupTask implements Runnable {

    public final GlobalApp app;
    public final SplashState state;
    public final TrackerManager tracker;

    public StartupTask(GlobalApp app, SplashState state, TrackerManager tracker) {
        this.app = app;
        this.state = state;
        this.tracker = tracker;
    }

    @Override
    public void run() {
        state.initialize(app, LevelPicker.pickLevel(tracker), tracker);
    }
}
