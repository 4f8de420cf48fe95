package rating;

import com.solmevel.crossword_fr_mots_croises.R;

/** The request to rate the app: mode 0 off, 1 first request, 2 second request. */
public final class RatingPrompt {

    public static RatingPrompt instance = null;
    public static final int firstRequest = R.string.rate_first_request;
    public static final int secondRequest = R.string.rate_second_request;

    public int mode = 0;
    public int launchesLeft = 100;
    public int promptsLeft = 5;
    public long lastPromptTime = 0L;
}
