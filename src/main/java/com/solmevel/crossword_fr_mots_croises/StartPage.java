/*
 * Runs the start screen: a grid of crosswords, an overflow menu, the consent form, the rating
 * prompt and remote-config fetches. onCreate sets pageContext and progressStore and shows the
 * container through containerHelper. onContentShown, reached through SplashHost, builds the list
 * and sets listReady. From then on, onResume also runs the consent check. The scroll position is
 * saved in onPause as the LLI/LLT string pair in progressStore's cache and restored from there.
 * openCrossword queues indices in PendingRefresh, and the next onResume rebinds those cells and
 * then clears the queue.
 */
package com.solmevel.crossword_fr_mots_croises;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.activity.LevelLayout;
import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.solmevel.crossword_fr_mots_croises.AboutSettings.AboutPageV2;
import com.solmevel.crossword_fr_mots_croises.Grid.CrosswordListAdapter;
import com.google.android.gms.internal.ads.PendingRefresh;
import com.google.android.gms.internal.ads.pz1;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import ui.BaseActivity;

import consent.ConsentFonts;
import consent.ConsentManager;
import consent.ConsentView;

import crosswordlist.CrosswordViewHolder;
import crosswordlist.SpanLookup;

import app.dialog.ResetAnswersDialog;

import app.preload.Preloader;

import rating.RatingPrompt;

import remoteclient.ActivateContinuation;
import remoteclient.RemoteConfigClient;
import remoteconfig.FetchListener;
import remoteconfig.RemoteConfig;
import remotefetch.FetchContinuation;

import resources.DrawableLoader;

import review.ReviewLauncher;

import me.zhanghai.android.fastscroll.FastScrollerBuilder;
import scroll.ScrollHelper;

import session.SessionTimer;

import game.DebugFlags;

import app.splash.SplashController;
import app.splash.SplashExitListener;
import app.splash.SplashHost;

import status.AppStatus;

import storage.PersistValueTask;
import data.TrackerManager;

import util.AppFonts;
import util.AppLinks;
import util.AppUtils;

public class StartPage extends BaseActivity implements SplashHost {

    /**
     * Bound to the global container id and, on API 31 and later, also handed to the splash exit
     * listener, so both work on the same container.
     */
    public final SplashController containerHelper =
            new SplashController(R.id.start_page_global_container);
    /**
     * Null until onCreate runs; every menu action checks it first, so a click before then does
     * nothing except dismiss the popup.
     */
    public StartPage pageContext = null;
    /**
     * Stays null until onCreate; while it is null, scroll saving, scroll restoring and level
     * selection all do nothing.
     */
    public TrackerManager progressStore = null;
    public RecyclerView crosswordList = null;
    public CrosswordListAdapter crosswordAdapter = null;
    public ScrollHelper scrollHelper = null;
    public PopupWindow menuPopup = null;
    /**
     * Turned true only at the end of onContentShown, so onResume's consent check waits until the
     * list exists. The first check comes from onContentShown itself.
     */
    public boolean listReady = false;
    /**
     * Incremented on each fetchRemoteConfig call and tested for parity there. For example,
     * onContentShown followed by onResume gives counts 1 and 2, so only the first of these starts
     * a fetch.
     */
    public int fetchCounter = 0;

    // Closes the open child of the mcp root view, or the view itself when none is open.
    public final OnBackPressedCallback consentBackCallback =
            new OnBackPressedCallback(false) {
                        @Override
                        public final void handleOnBackPressed() {
                            ConsentView consentView =
                                    findViewById(R.id.scanword_mcp_root);
                            // When the consent root view is absent, the back press is still taken
                            // by this enabled callback and nothing happens.
                            if (consentView != null) {
                                if (consentView.openChild != null) consentView.closeChild();
                                else consentView.close(false);
                            }
                        }
                    };

    /**
     * Inflates the popup on the first click only and reuses it afterwards. Every id in menuIds
     * that exists in the layout gets the shared listener and the app font; ids absent from the
     * layout are skipped. The popup is focusable, and the transparent background drawable leaves
     * the layout's own look visible.
     */
    public void OnMenuClick(View v) {
        if (menuPopup == null) {
            LayoutInflater layoutInflater =
                    (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);

            View viewInflated =
                    layoutInflater.inflate(R.layout.menu_layout, null /* root: null if not used */);

            Typeface font = AppFonts.get(this).typeface;

            Button button;
            for (int id : menuIds) {
                if ((button = viewInflated.findViewById(id)) != null) {
                    button.setOnClickListener(menuClickListener);
                    button.setTypeface(font);
                }
            }

            menuPopup = new PopupWindow(viewInflated,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        menuPopup.showAsDropDown(v);
    }

    /**
     * Each id here needs a matching case in menuClickListener; an id without a case still
     * dismisses the popup but does nothing else.
     */
    public static final int[] menuIds = {
        R.id.menu_rate_us, R.id.menu_contact_us, R.id.menu_share, R.id.menu_other_apps, R.id.menu_about
    };

    /**
     * Every branch first checks that pageContext is set. The two page launches use CLEAR_TOP with
     * SINGLE_TOP, so an instance already in the task is brought forward instead of stacked. The
     * popup is dismissed after any click, including unknown ids.
     */
    public final View.OnClickListener menuClickListener =
            new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Context context;
                    int id = view.getId();
                    switch (id) {
                        case R.id.menu_rate_us:
                            if (pageContext != null) {
                                AppLinks.rateApp(pageContext, "com.solmevel.crossword_fr_mots_croises");
                            }
                            break;
                        case R.id.menu_contact_us:
                            if (pageContext != null) {
                                AppLinks.contactUs(pageContext);
                            }
                            break;
                        case R.id.menu_share:
                            if (pageContext != null) {
                                AppLinks.shareApp(pageContext);
                            }
                            break;
                        case R.id.menu_other_apps:
                            if ((context = pageContext) != null) {
                                Intent intent = new Intent(context, OtherAppsPage.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                context.startActivity(intent);
                            }
                            break;
                        case R.id.menu_about:
                            if ((context = pageContext) != null) {
                                Intent intent =
                                        new Intent(context, AboutPageV2.class);
                                intent.setFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                context.startActivity(intent);
                            }
                            break;
                        default:
                            break;
                    }
                    if (menuPopup != null) {
                        menuPopup.dismiss();
                    }
                }
            };

    @Override
    public final void onContentShown() {
        crosswordList = findViewById(R.id.sp_crossword_list);

        int spanCount = LevelLayout.columns;

        crosswordAdapter =
                new CrosswordListAdapter(this);

        GridLayoutManager glm = new GridLayoutManager(this, spanCount);
        // The span lookup receives the adapter's item count once, at the moment the grid is built.
        glm.setSpanSizeLookup(new SpanLookup(crosswordAdapter.itemCount));

        crosswordList.setLayoutManager(glm);
        crosswordList.setAdapter(crosswordAdapter);
        crosswordList.setHasFixedSize(true);

        SimpleItemAnimator animator = (SimpleItemAnimator) crosswordList.getItemAnimator();
        if (animator != null) {
            // Without change animations, the notifyItemChanged calls made in onResume update cells
            // in place instead of cross-fading them.
            animator.setSupportsChangeAnimations(false);
        }

        Drawable drawable = DrawableLoader.getDrawable(crosswordList.getContext(), R.drawable.afs_thumb_night);
        new FastScrollerBuilder(crosswordList).setThumbDrawable(drawable).build();

        // Must come after setLayoutManager, because restoreScrollPosition casts the list's layout
        // manager to GridLayoutManager.
        restoreScrollPosition();

        listReady = true;

        // more than 600 time units since the last recorded activity
        long now = AppUtils.currentTime();
        // Example: lastActiveTime 1000 and now 1700 give a gap of 700, which is over 600, so the
        // consent check is forced; with now 1500 it is skipped here.
        boolean firstShowingEvent = now - SessionTimer.lastActiveTime > 600L;
        // Recorded before onResume's own check, so a resume right after this sees a small gap and
        // takes the non-forced path.
        SessionTimer.lastActiveTime = now;
        if (firstShowingEvent) {
            showConsentIfNeeded(true);
        }

        fetchRemoteConfig();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.start_page;
    }

    @Override
    public final BaseActivity getActivity() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The exit-animation listener is registered before super.onCreate and only on API 31 and
        // later, where getSplashScreen exists.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            getSplashScreen().setOnExitAnimationListener(new SplashExitListener(this, containerHelper));
        }

        super.onCreate(savedInstanceState);
        this.pageContext = this;

        // restoreScrollPosition, which onContentShown calls, needs progressStore to be non-null to
        // do anything.
        progressStore = TrackerManager.getInstance(this);

        containerHelper.show(this, (GlobalApp) getApplication());

        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, consentBackCallback);
    }

    @Override
    public final void onPause() {
        super.onPause();
        SessionTimer.markActive();

        if (crosswordList != null) {
            try {
                // Saves the first visible adapter position as LLI and the first child's top minus
                // the top padding as LLT. Example: top 40 with padding 16 stores LLT 24. Each
                // value goes into the cache at once and is written out on the executor.
                LinearLayoutManager lm = (GridLayoutManager) crosswordList.getLayoutManager();
                View topView = crosswordList.getChildAt(0);

                int lli = lm.findFirstVisibleItemPosition();
                int lt = topView == null ? 0 : (topView.getTop() - crosswordList.getPaddingTop());

                if (progressStore != null) {
                    String sLLI = Integer.toString(lli);
                    progressStore.cache.stringValues.put("LLI", sLLI);
                    progressStore.executor.execute(new PersistValueTask(progressStore, "LLI", sLLI));
                    String sLLT = Integer.toString(lt);
                    progressStore.cache.stringValues.put("LLT", sLLT);
                    progressStore.executor.execute(new PersistValueTask(progressStore, "LLT", sLLT));
                }
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        ConsentManager.refresh();

        if (crosswordList != null) {
            GridLayoutManager lm = (GridLayoutManager) crosswordList.getLayoutManager();
            if (lm != null) {
                // A resource integer can hold different values per configuration, so the span
                // count is brought in line with it on every resume.
                int num_cols = getResources().getInteger(R.integer.start_page_cols);
                if (lm.getSpanCount() != num_cols) {
                    lm.setSpanCount(num_cols);
                }
            }
        }

        restoreScrollPosition();

        if (crosswordList != null) {
            if (crosswordAdapter != null) {
                if (PendingRefresh.full) {
                    RecyclerView.LayoutManager layoutManager = crosswordList.getLayoutManager();
                    if (layoutManager != null) {
                        var cdlm = (GridLayoutManager) layoutManager;

                        // The full refresh rebinds the visible holders directly, capped at 151
                        // positions. For example, visible range 10..400 is cut to 10..160.
                        int firstVIndex = cdlm.findFirstVisibleItemPosition();
                        int lastVIndex = cdlm.findLastVisibleItemPosition();
                        lastVIndex = Math.min(lastVIndex, firstVIndex + 150);

                        for (int i = firstVIndex; i <= lastVIndex; i++) {
                            CrosswordViewHolder crosswordViewHolder = (CrosswordViewHolder) crosswordList.findViewHolderForAdapterPosition(i);
                            if (crosswordViewHolder != null) {
                                crosswordViewHolder.bind(crosswordAdapter.getItem(i));
                            }
                        }
                    }

                    // stop any fling and scroll to the helper's target offset
                    if (scrollHelper == null) {
                        scrollHelper = new ScrollHelper(crosswordList);
                    }
                    ScrollHelper helper = scrollHelper;
                    RecyclerView helperList = helper.recyclerView;
                    helperList.stopScroll();
                    // Scrolls up by the top padding plus the helper's top offset, so the list
                    // moves up by that many pixels.
                    helperList.scrollBy(0, 0 - helperList.getPaddingTop() - helper.getTopOffset());
                } else {
                    // The partial refresh handles only the first PendingRefresh.count queued
                    // indices, which openCrossword caps at 10, and skips any index at or past
                    // itemCount.
                    for (int i = 0; i < PendingRefresh.count; i++) {
                        int index = PendingRefresh.indices[i];
                        if (index < crosswordAdapter.itemCount) {
                            crosswordAdapter.notifyItemChanged(index);
                            CrosswordViewHolder crosswordViewHolder = (CrosswordViewHolder) crosswordList.findViewHolderForAdapterPosition(index);
                            if (crosswordViewHolder != null) {
                                crosswordViewHolder.bind(crosswordAdapter.getItem(index));
                            }
                        }
                    }
                }
            }
        }
        // Cleared even when the list or adapter is null, so each queued index is handled at most
        // once.
        PendingRefresh.count = 0;
        PendingRefresh.full = false;

        if (listReady) {
            // after a long absence the consent check is forced, otherwise it runs only when due
            long now = AppUtils.currentTime();
            boolean firstShowingEvent = now - SessionTimer.lastActiveTime > 600L;
            SessionTimer.lastActiveTime = now;
            if (firstShowingEvent) {
                showConsentIfNeeded(true);
            } else {
                showConsentIfNeeded(false);
            }
        }
        // The consent manager is attached after the check above has run.
        ConsentManager consent = ConsentManager.instance;
        if (consent != null) {
            consent.attach(this);
        }

        if (RatingPrompt.instance == null) {
            RatingPrompt.instance = new RatingPrompt();
        }
        RatingPrompt rating = RatingPrompt.instance;
        // Mode 0 turns the prompt off. Each resume spends one launch; when launchesLeft drops
        // below 0, the state resets to mode 0 with 100 launches and 5 prompts. Example:
        // launchesLeft 0 becomes -1, and the prompt is turned off.
        if (rating.mode != 0) {
            if (--rating.launchesLeft < 0) {
                rating.mode = 0;
                rating.launchesLeft = 100;
                rating.promptsLeft = 5;
            } else {
                long now = AppUtils.currentTime();
                // A clock that went backwards resets lastPromptTime to 0, so the 60-unit gap below
                // can still be met.
                if (now < rating.lastPromptTime) {
                    rating.lastPromptTime = 0L;
                }
                if (now - rating.lastPromptTime >= 60L && AppStatus.get(this).isReady()) {
                    // Each shown prompt spends one of promptsLeft; mode 1 sends firstRequest, and
                    // any other non-zero mode sends secondRequest.
                    if (--rating.promptsLeft < 0) {
                        rating.mode = 0;
                        rating.launchesLeft = 100;
                        rating.promptsLeft = 5;
                    } else {
                        rating.lastPromptTime = now;
                        ReviewLauncher.launch(this,
                                rating.mode == 1 ? RatingPrompt.firstRequest : RatingPrompt.secondRequest, rating);
                    }
                }
            }
        }

        fetchRemoteConfig();
    }

    public final void fetchRemoteConfig() {
        // only every second call starts a fetch
        if ((++fetchCounter & 1) == 1) {
            if (RemoteConfig.instance == null) {
                RemoteConfig.instance = new RemoteConfig(this);
            }
            RemoteConfig rc = RemoteConfig.instance;
            RemoteConfigClient client = rc.client;
            ConfigFetchHandler fetchHandler = client.fetchHandler;
            ConfigMetadataClient metadata = fetchHandler.metadata;
            // If no interval was stored in the metadata prefs, the library's default minimum fetch
            // interval is used.
            long minimumInterval = metadata.prefs.getLong("minimum_fetch_interval_in_seconds",
                    ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
            Task cachedConfig = fetchHandler.fetched.get();
            FetchContinuation fetchContinuation = new FetchContinuation(fetchHandler, minimumInterval);
            Task fetchTask = cachedConfig.continueWithTask(fetchHandler.executor, fetchContinuation)
                    .onSuccessTask(new pz1());
            ActivateContinuation activateContinuation = new ActivateContinuation(client);
            fetchTask.onSuccessTask(client.executor, activateContinuation)
                    .addOnCompleteListener(new FetchListener(rc));
        }
    }

    public final void showConsentIfNeeded(boolean firstShowingEvent) {
        ConsentManager consent = ConsentManager.instance;
        if (consent == null) {
            return;
        }

        // Only the low 4 bits are compared. The resulting mode is 1 when the form status is 0, and
        // stays 2 only when the form status is 1 and the consent status is 1. Every other case
        // gives mode 0, including consent status 2.
        int consentStatus = consent.consentStatus & 0xf;
        int consentMode = 2;
        if (consentStatus != 2) {
            if (consentStatus == 1 && (consent.formStatus & 0xf) != 2 && consent.nextPromptTime < 0L) {
                // With consent status 1, a form status other than 2 and no prompt time scheduled,
                // the next prompt is set 259200 units from now.
                consent.setNextPromptTime(AppUtils.currentTime() + 259200L);
            }
            int formStatus = consent.formStatus & 0xf;
            if (formStatus == 0) {
                consentMode = 1;
            } else if (formStatus != 1 || (consent.consentStatus & 0xf) != 1) {
                consentMode = 0;
            }
        } else {
            consentMode = 0;
        }

        if (!firstShowingEvent) {
            boolean postponed = false;
            // A non-forced call stops when no prompt time is set, or when now is still before that
            // time. Example: nextPromptTime 500 with now 400 stops here; with now 600 it goes on.
            // A prompt time more than 259200 units ahead of now is reset to -1.
            if (consent.nextPromptTime >= 0L) {
                long now = AppUtils.currentTime();
                if (consent.nextPromptTime > 259200L + now) {
                    consent.setNextPromptTime(-1L);
                }
                if (now < consent.nextPromptTime) {
                    postponed = true;
                }
            } else {
                postponed = true;
            }
            if (postponed) {
                return;
            }
        }

        if (consentMode == 0) {
            return;
        }

        ConstraintLayout globalContainer = findViewById(R.id.start_page_global_container);
        // The callback is handed over together with the mode, so it can serve the back button
        // while the consent view is open.
        ConsentFonts.show(this, consentBackCallback, globalContainer, consentMode, null);
    }

    public final void restoreScrollPosition() {
        if (crosswordList != null && progressStore != null) {
            int lli;
            int lt;
            // -13331 marks a value that is not stored; the list scrolls only when both LLI and LLT
            // were found.
            String sLLI = progressStore.cache.get("LLI");
            if (sLLI == null) {
                // read from old key
                String sOld = progressStore.readLegacy("SCROLL_POSITION_v1");
                if (sOld != null) {
                    // The legacy offset is turned into a box height from the screen width in dp.
                    // Example: 2 columns give a divisor of 0.2 + 2.6 = 2.8; width 360 gives 432 /
                    // 2.8 ≈ 154.3; y = 1000 gives ceil(6.48) = 7 rows, which is 14 items.
                    float y = Float.valueOf(sOld);

                    // convert the old scroll offset into a box index
                    int packColumns = LevelLayout.columns;
                    Display display = getWindowManager().getDefaultDisplay();
                    DisplayMetrics metrics = new DisplayMetrics();
                    display.getMetrics(metrics);
                    int screenWidth = (int) (metrics.widthPixels / metrics.density);
                    float mcpBoxHeight =
                            screenWidth * 1.2f / ((packColumns - 1) * 0.2f + (packColumns + 0.6f));
                    int mcpBoxIndex = (int) Math.ceil(y / mcpBoxHeight);

                    // determine FIRST VISIBLE completed or opened point
                    final int maxChecks = 12;
                    final int checkOffset = 6;
                    Preloader levels = DebugFlags.preloader;
                    levels.load();
                    // Example: an offsets array of length 102 gives packSize 100, which caps every
                    // index below.
                    final int packSize = levels.primary.offsets.length - 1 - 1;
                    mcpBoxIndex = Math.min(mcpBoxIndex * LevelLayout.columns, packSize);
                    int maxCheckIndex = Math.min(mcpBoxIndex + checkOffset, packSize);
                    int minCheckIndex = Math.max(0, mcpBoxIndex - maxChecks);
                    // from maxCheckIndex down to the first started level, stopping at minCheckIndex
                    int checkIndex = maxCheckIndex;
                    // Example: the index is 14, and only levels 0..9 have a non-zero status. The
                    // search starts at 20 and stops at 9, which is below 14, so 9 is used. If
                    // nothing from 20 down to 3 is started, the search stops at 2.
                    for (; checkIndex > minCheckIndex && progressStore.cache.levelStatus(checkIndex) == 0; checkIndex--) {}
                    if (checkIndex < mcpBoxIndex) {
                        mcpBoxIndex = checkIndex;
                    }

                    lli = mcpBoxIndex;

                    // write the new keys
                    String sNewLLI = Integer.toString(lli);
                    // Once LLI is in the cache, later calls take the direct path and the legacy
                    // conversion never runs again.
                    progressStore.cache.stringValues.put("LLI", sNewLLI);
                    progressStore.executor.execute(new PersistValueTask(progressStore, "LLI", sNewLLI));
                    String sNewLLT = Integer.toString(0);
                    progressStore.cache.stringValues.put("LLT", sNewLLT);
                    progressStore.executor.execute(new PersistValueTask(progressStore, "LLT", sNewLLT));
                } else {
                    // old key not found
                    lli = -13331;
                }
            } else {
                lli = Integer.valueOf(sLLI);
            }

            String sLLT = progressStore.cache.get("LLT");
            // When LLT is missing, no scroll happens, even if LLI was found or converted.
            lt = (sLLT == null) ? -13331 : Integer.valueOf(sLLT);

            if (lli != -13331 && lt != -13331) {
                GridLayoutManager lm = (GridLayoutManager) crosswordList.getLayoutManager();
                lm.scrollToPositionWithOffset(lli, lt);
            }
        }
    }

    public final void onLevelSelected(int crosswordIndex) {
        if (progressStore == null) {
            return;
        }
        int levelStatus = progressStore.cache.levelStatus(crosswordIndex);
        // The low 2 bits are the status. Index -1 is handled first: a status of 1 resets the level
        // before it opens.
        int status = levelStatus & 0x3;

        if (crosswordIndex == -1) {
            if (status == 1) {
                progressStore.resetLevel();
            }
            openCrossword(-1);
            return;
        }

        if (DebugFlags.unlockAll) {
            // unlockAll changes only levelStatus. status was taken before this line, so the dialog
            // branch below still follows the real stored bits.
            levelStatus = 1;
        }

        // Beyond the first LevelLayout.columns indices, a level with status 0 is ignored unless
        // unlockAll is set.
        if (crosswordIndex >= LevelLayout.columns && levelStatus == 0 && status != 2 && status != 1) {
            return;
        }

        if (status == 1) {
            FragmentManager fm = getSupportFragmentManager();
            // The dialog is skipped once the fragment state has been saved, because a fragment
            // transaction cannot be committed after that point.
            if (!fm.isStateSaved()) {
                ResetAnswersDialog dialog = new ResetAnswersDialog();
                dialog.selectedIndex = crosswordIndex;
                dialog.tracker = progressStore;
                dialog.show(fm, "CrosswordSolved");
            }
            return;
        }

        openCrossword(crosswordIndex);
    }

    public final void openCrossword(int indexToStart) {
        // Queues at most 10 indices for the next onResume to rebind; any further openings before
        // that resume are not queued.
        if (PendingRefresh.count < 10) {
            PendingRefresh.indices[PendingRefresh.count++] = indexToStart;
        }

        Intent myIntent = new Intent(this, CrosswordPage.class);
        // CrosswordPage reads the starting index from this extra key; -1 is passed through
        // unchanged.
        myIntent.putExtra("solmevel.levelToStart", indexToStart);

        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(myIntent);
    }
}
