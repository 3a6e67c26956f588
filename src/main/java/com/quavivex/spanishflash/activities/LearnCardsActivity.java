/*
 * Shows one flashcard at a time from the card set, rendering the current side as an HTML template
 * into one of two web views held by a flipper, with swipe and button navigation, bookmark
 * filtering, sound playback and optional learn-mode scoring icons. onCreate sets up the layout,
 * gestures and card set, and leaves at once with a toast when the set is empty. onResume binds
 * each button to its listener and calls loadCurrentCard, which sets currentCard; updateView then
 * redraws the text, position and icon states. Auto-play advances through learnStep in
 * runLearnLoop, and each step queues a single delayed post of advanceTask on a static handler.
 * onPause cancels that post and clears playAll.
 */
package com.quavivex.spanishflash.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.flashlib.api.CardManager;
import com.quavivex.flashlib.data.Card;
import com.quavivex.flashlib.html.Logger;
import com.quavivex.flashlib.view.SafeViewFlipper;
import com.quavivex.spanishflash.AppSettings;
import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.SpanishFlash;
import com.quavivex.spanishflash.content.StudyModes;
import com.quavivex.spanishflash.audio.SoundPlayer;

import java.util.HashMap;
import java.util.Map;

public class LearnCardsActivity extends Activity {
    
    /**
     * Cursor over the cards, taken from SpanishFlash in onCreate; it supplies the current card,
     * its position and size, the filters, and the bookmark and learned state of the current card.
     */
    CardManager cardSet = null;
    
    /**
     * There is one web view per flipper child; updateView writes into whichever child the flipper
     * is showing, so a swipe animates from the old card's view to the new one.
     */
    WebView frontWebView = null;
    WebView reverseWebView = null;
    
    GestureDetector gestureDetector;
    View.OnTouchListener touchListener;
    
    /**
     * Set only by loadCurrentCard, possibly to a placeholder card when the filtered set is empty;
     * while it is null, updateView and updateBookmarkButtons do nothing.
     */
    Card currentCard = null;
    CardSide currentSide = CardSide.FRONT;
    /**
     * Kept across recreation through onSaveInstanceState and onRestoreInstanceState under the key
     * "mBookmarkState".
     */
    CardFilter bookmarkFilter = CardFilter.ALL;
    
    Context context = this; 
    
    SafeViewFlipper flipper;

    /**
     * When true, flipping to the reverse side also plays the card's sound.
     */
    boolean playOnFlip = false;
    /**
     * Keeps runLearnLoop stepping; onPause clears it.
     */
    boolean playAll = false;
    /**
     * Set in onCreate from the "RequestLearn" extra; it makes updateView refresh the learned and
     * forgotten bulb icons.
     */
    boolean learnMode = false;
    
    // Buttons/views 
    Button bookmarkButton;
    
    ImageButton rightArrowButton;
    ImageButton leftArrowButton;
    ImageButton playButton;
    ImageButton playOnFlipButton;
    ImageButton playAllButton;
    ImageButton showLearnButton;
    ImageButton learnUpButton;
    ImageButton learnDownButton;
    Button flipButton;
    
    /**
     * Removes any pending advanceTask before posting, so at most one advance is queued at a time;
     * time is in seconds, e.g. 3 becomes a 3000 ms delay.
     */
    private void startTimer(int time)
    {
        Logger.debug("LearnCardsActivity::startTimer", "entry");
        LearnCardsActivity.handler.removeCallbacks(advanceTask);
        LearnCardsActivity.handler.postDelayed(advanceTask, time * 1000);
    }
    
    // Cycles the bookmark filter: all -> starred -> not starred -> all
    static void cycleBookmarkFilter(LearnCardsActivity activity)
    {
        // Each call moves one step and updates the button label, the card set's filter and
        // bookmarkFilter together; it does not reload the displayed card itself.
        switch (activity.bookmarkFilter) {
            case ALL:
                activity.bookmarkButton.setText("Stars");
                activity.cardSet.showBookmarked();
                activity.bookmarkFilter = CardFilter.BOOKMARKED;
                break;
            case BOOKMARKED:
                activity.bookmarkButton.setText("No Star");
                activity.bookmarkFilter = CardFilter.NOT_BOOKMARKED;
                activity.cardSet.showNotBookmarked();
                break;
            case NOT_BOOKMARKED:
                activity.bookmarkButton.setText("All");
                activity.bookmarkFilter = CardFilter.ALL;
                activity.cardSet.reloadFilter();
                break;
            default:
                break;
        }
    }
    
    /**
     * Static, so every instance of this activity shares one handler, bound to the looper of the
     * thread that initializes the class.
     */
    private static final Handler handler = new Handler();
    
    public static void doNothing()
    {}
    
    enum CardFilter {
        ALL,
        BOOKMARKED,
        NOT_BOOKMARKED;
    };
    
    /**
     * Shows exactly one of the two bookmark icons on the card, following the card set's bookmark
     * state for the current card.
     */
    private void updateBookmarkButtons()
    {
        Logger.debug("LearnCardsActivity::showLearningButtons", "Showing buttons");

        ImageButton bookmarkOnFlip = (ImageButton) findViewById(R.id.learnCards_bookmarkOn_button_flip);
        ImageButton bookmarkOffFlip = (ImageButton) findViewById(R.id.learnCards_bookmarkOff_button_flip);
        if (currentCard != null) {
            if (cardSet.isBookmarked()) {
                bookmarkOnFlip.setVisibility(View.VISIBLE);
                bookmarkOffFlip.setVisibility(View.GONE);
            }
            else {
                bookmarkOnFlip.setVisibility(View.GONE);
                bookmarkOffFlip.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Steps of the auto-play cycle in runLearnLoop; FLIP_CARD is the step that moves on to the
     * next card.
     */
    enum CardState {
        FRONT_SIDE,
        REVERSE_SIDE,
        FLIP_CARD,
        PLAY_CARD;
    };
    
    CardState learnStep = CardState.FRONT_SIDE;
    
    /**
     * Handles one step per call, because a break falls through to the return: FRONT_SIDE makes
     * sure the front is shown and waits frontTime, REVERSE_SIDE flips and waits reverseTime, and
     * PLAY_CARD registers a LearnCardsCardListener and plays the card without starting a timer.
     * Only FLIP_CARD loops: it shows the next card, and continue re-tests playAll and runs
     * FRONT_SIDE for that card in the same call. On the last card showNextCard does nothing, so
     * the cycle repeats that card.
     */
    public final void runLearnLoop()
    {
        // Starts learn loop
       while (playAll) {
            switch (learnStep) {
                case FRONT_SIDE:
                    if (currentSide != CardSide.FRONT) {
                        flipCard();
                    }
                    learnStep = CardState.REVERSE_SIDE;
                    startTimer(AppSettings.frontTime);
                    break;
                case REVERSE_SIDE:
                    flipCard();
                    learnStep = CardState.PLAY_CARD;
                    startTimer(AppSettings.reverseTime);
                    break;
                case PLAY_CARD:
                    SoundPlayer.setListener(new LearnCardsCardListener(this));
                    playCurrentCard();
                    break;
                case FLIP_CARD:
                    learnStep = CardState.FRONT_SIDE;
                    showNextCard();
                    continue;
                default:
                    break;
            }
            return;
        }
        // Reached only when playAll is false at the loop test; resets the cycle so that the next
        // run starts at the front side, and cancels any queued advance.
        learnStep = CardState.FRONT_SIDE;
        LearnCardsActivity.handler.removeCallbacks(advanceTask);
    }
    
    enum CardSide {
        FRONT,
        REVERSE;
    };
    
    /**
     * Redraws the web view, position label, play toggles and learn icons from currentCard,
     * currentSide and the card set.
     */
    public final void updateView()
    {
        if (currentCard != null) {

            String cardText = "";
            switch (currentSide) {
                case FRONT:
                    cardText = currentCard.getFrontSide();
                    updateBookmarkButtons();
                    // The flip button takes its normal shape on the front and turns gray on the
                    // reverse.
                    flipButton.setBackgroundResource(R.drawable.flip_button_shape);
                    break;
                case REVERSE:
                    cardText = currentCard.getReverseSide();
                    updateBookmarkButtons();
                    flipButton.setBackgroundResource(R.color.gray);
                    break;
            }
            
            WebView currentWebView;
            // The flipper's displayed child chooses the target: child 0 maps to frontWebView and
            // any other child to reverseWebView. The navigation methods call showNext or
            // showPrevious before loadCurrentCard, so the new text lands in the view that is
            // sliding in.
            boolean isFrontOfFlipper = flipper.getDisplayedChild() == 0;
            if (isFrontOfFlipper) {
                currentWebView = frontWebView;
            }
            else {
                currentWebView = reverseWebView;
            }
                    
            // Update webview html
            String categoryImage = "file:///android_asset/category/ic_category_" 
                    + currentCard.getCategory().toLowerCase() + ".png"; 
            
            if (currentWebView != null) {
                // Add data to the map
                Map<String, String> data = new HashMap<String, String>();
                data.put("phrase", cardText);
                data.put("category_image", categoryImage);
                // Render the phrase template
                String html = SpanishFlash.getTemplateFactory().getTemplate("phrase").render(data);
                // Show the rendered html template
                if (currentWebView != null) {
                    // With the asset folder as base URL, relative references in the rendered
                    // template resolve against the app's assets.
                    currentWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
                }
            }
            
            // Update the position indicator
            int linePosition = cardSet.getPosition() + 1;
            // Position is zero-based and shown one-based, e.g. position 4 of 20 cards shows
            // "5/20"; an empty set shows 0 over the size.
            if (cardSet.isEmpty())
                linePosition = 0;
            String newText = "" + linePosition + "/" + cardSet.getSize();
            TextView t = (TextView) findViewById(R.id.learnCards_TextView_position);
            t.setText(newText);

            // Update play on flip button
            if (playOnFlip && playOnFlipButton != null) {
                // The pressed icon marks the toggle as on.
                playOnFlipButton.setImageResource(R.drawable.ic_action_playonflip_press);
            }
            else {
                playOnFlipButton.setImageResource(R.drawable.ic_action_playonflip);
            }
            
            // Update play all button
            if (playAll && playAllButton != null) {
                playAllButton.setImageResource(R.drawable.ic_action_playall_press);
            }
            else {
                playAllButton.setImageResource(R.drawable.ic_action_playall);
            }
            
            // Learn mode scoring icons
            if (learnMode) {
                // Green up bulb when the current card is learned, otherwise red down bulb; the
                // icons are only touched in learn mode.
                if (cardSet.isLearned()) {
                    learnUpButton.setImageResource(R.drawable.ic_bulb_green);
                    learnDownButton.setImageResource(R.drawable.ic_bulb_off);
                }
                else {
                    learnUpButton.setImageResource(R.drawable.ic_bulb_off);
                    learnDownButton.setImageResource(R.drawable.ic_bulb_red);
                }
            }
            
        }
    }
    
    /**
     * The sound id is looked up by the card's notes value in StudyModes.soundIds; if that lookup
     * yields null, unboxing it into an int throws a NullPointerException.
     */
    public final void playCurrentCard()
    {
        Logger.debug("LearnCardsActivity::playCurrentCard", currentCard.getCardId() + "," + currentCard.getNotes());
        int soundId = (Integer) StudyModes.soundIds.get(currentCard.getNotes());
        // Play the sound mapped to this card
        SoundPlayer.playSound(context, soundId);
    }

    public final void goToNextCard()
    {
        showNextCard();
    }

    public final void goToPreviousCard()
    {
        showPreviousCard();
    }

    /**
     * Toggles the side, redraws, and plays the sound only when the card lands on the reverse side
     * with playOnFlip on.
     */
    public final void flipCard()
    {
        // Flip card
        if (currentSide == CardSide.FRONT) {
            currentSide = CardSide.REVERSE;
        }
        else {
            currentSide = CardSide.FRONT;
        }
        updateView();
        // Play sound after change the text view
        if (currentSide == CardSide.REVERSE && playOnFlip) {
            playCurrentCard();
        }
    }

    /**
     * Does nothing on the last card or on an empty set. The new view slides in from the right edge
     * (one parent width to zero) while the old one slides out to the left, each over 500 ms with
     * acceleration. The flipper switches before the cursor moves, so loadCurrentCard draws into
     * the child now showing.
     */
    public final void showNextCard()
    {
        if (!cardSet.isLast() && !cardSet.isEmpty()) {
            
            TranslateAnimation inAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            inAnim.setDuration(500);
            inAnim.setInterpolator(new AccelerateInterpolator());
            flipper.setInAnimation(inAnim);
    
            TranslateAnimation outAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            outAnim.setDuration(500);
            outAnim.setInterpolator(new AccelerateInterpolator());
            flipper.setOutAnimation(outAnim);
            
            flipper.showNext();
                            
            // Every newly shown card starts on its front side.
            currentSide = CardSide.FRONT;
            cardSet.moveToNext();
            
            loadCurrentCard();
            
        }
    }

    /**
     * Mirrors showNextCard: it is skipped on the first card or an empty set, the new view enters
     * from the left, and the old one leaves to the right.
     */
    public final void showPreviousCard()
    {
        if (!cardSet.isFirst() && !cardSet.isEmpty()) {
    
            TranslateAnimation inAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            inAnim.setDuration(500);
            inAnim.setInterpolator(new AccelerateInterpolator());
            flipper.setInAnimation(inAnim);
    
            TranslateAnimation outAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            outAnim.setDuration(500);
            outAnim.setInterpolator(new AccelerateInterpolator());
            flipper.setOutAnimation(outAnim);
    
            flipper.showPrevious();
           
            currentSide = CardSide.FRONT;
            cardSet.moveToPrevious();
            
            loadCurrentCard();
        }
    }
    
    /**
     * When the filtered set is empty, the ALL filter throws a RuntimeException, because that
     * filter is expected to hold cards. The bookmark filters instead get a placeholder card
     * carrying a message, so updateView still has something to draw.
     */
    public final void loadCurrentCard()
    {
        // Update card to current card
        if (!cardSet.isEmpty()) {
            currentCard = cardSet.getCurrentCard();
        }
        else {
            String errorText = "";
            switch (bookmarkFilter) {
                case ALL:
                    throw new RuntimeException("LearnCardsActivity update card -- empty pack in all cards");
                case BOOKMARKED:
                    errorText = "No cards bookmarked";
                    break;
                case NOT_BOOKMARKED:
                    errorText = "All cards are bookmarked";
                    break;
            }
            
            currentCard = new Card("ErrorCard", errorText, errorText, "None", -1, ""); 
        }
        
        updateView();
    }
    

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Setup window
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // setContentView comes after requestWindowFeature, because Android requires window
        // features to be requested before content is added.
        setContentView(R.layout.layout_learn_cards);
        // The hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        gestureDetector = new GestureDetector(new SwipeGestureListener(this));
        touchListener = new LearnCardsTouchListener(this);
                
        // Get the card set
        cardSet = SpanishFlash.getQuizProvider();
        
        flipper = (SafeViewFlipper) findViewById(R.id.flipper);
        
        // Find the web views
        frontWebView = (WebView) findViewById(R.id.learnCards_WebView_Flip1);
        reverseWebView = (WebView) findViewById(R.id.learnCards_WebView_Flip2);
        
        Intent intent = getIntent();
        boolean learnModeRequested = intent.getBooleanExtra("RequestLearn", false);
        
        // An optional "Filter" extra replaces the card set's filter before the emptiness check, so
        // a filter that matches nothing closes the screen with a toast.
        String intentFilter = intent.getStringExtra("Filter");
        if (intentFilter != null) {
            SpanishFlash.getQuizProvider().setFilter(intentFilter);
        }
        
        if (SpanishFlash.getQuizProvider().isEmpty()) {
            Toast.makeText(context, "No cards to review", Toast.LENGTH_SHORT).show();
            finish();
        }
        
        // Learn mode shows the learn layout and blanks both score labels, but only if the layout
        // was hidden.
        if (learnModeRequested) {
            LinearLayout learnLayout = (LinearLayout) findViewById(R.id.LinearLayoutLearn);
            learnMode = true;
            if (learnLayout.getVisibility() == View.GONE) {
                learnLayout.setVisibility(View.VISIBLE);
                TextView scoreUp = (TextView) findViewById(R.id.learnCards_text_learn_score);
                TextView scoreDown = (TextView) findViewById(R.id.learnCards_text_forgot_score);
                scoreUp.setText("");
                scoreDown.setText("");
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // The event goes through normal dispatch first, so buttons still receive clicks, and is
        // then fed to the swipe detector; the return value is only whether the detector consumed
        // it.
        super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        // Stops auto-play on leaving: the queued advance is removed, and clearing playAll makes
        // runLearnLoop end on its next call.
        LearnCardsActivity.handler.removeCallbacks(advanceTask);
        playAll = false;
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Expects the value written by onSaveInstanceState; valueOf accepts only the three
        // CardFilter names.
        bookmarkFilter = CardFilter.valueOf(savedInstanceState.getString("mBookmarkState"));
        super.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    public void onResume() 
    {
        super.onResume();
        
        // Views are looked up and listeners bound again on every resume; loadCurrentCard comes
        // last because updateView uses these fields.
        bookmarkButton = (Button) findViewById(R.id.learnCards_bookmark_button);
        bookmarkButton.setOnClickListener(new BookmarkButtonClickListener(this));

        rightArrowButton = (ImageButton) findViewById(R.id.learn_right_arrow);
        rightArrowButton.setOnClickListener(new NextCardClickListener(this));
        
        leftArrowButton = (ImageButton) findViewById(R.id.learn_left_arrow);
        leftArrowButton.setOnClickListener(new PreviousCardClickListener(this));

        flipButton = (Button) findViewById(R.id.learn_flip);
        flipButton.setOnClickListener(new FlipCardClickListener(this));
        
        ImageButton bookmarkOffFlip = (ImageButton) findViewById(R.id.learnCards_bookmarkOff_button_flip);
        // Each bookmark icon gets the listener for the opposite state: the off icon, shown for an
        // unbookmarked card, uses BookmarkOnClickListener, and the on icon uses
        // BookmarkOffClickListener.
        bookmarkOffFlip.setOnClickListener(new BookmarkOnClickListener(this));

        ImageButton bookmarkOnFlip = (ImageButton) findViewById(R.id.learnCards_bookmarkOn_button_flip);
        bookmarkOnFlip.setOnClickListener(new BookmarkOffClickListener(this));
        
        playButton = (ImageButton) findViewById(R.id.learnCards_button_play);
        playButton.setOnClickListener(new PlayButtonClickListener(this));

        playOnFlipButton = (ImageButton) findViewById(R.id.learnCards_button_playOnFlip);
        playOnFlipButton.setOnClickListener(new PlayOnFlipClickListener(this));
        
        playAllButton = (ImageButton) findViewById(R.id.learnCards_button_playAll);
        playAllButton.setOnClickListener(new ToggleStudyModeClickListener(this));

        showLearnButton = (ImageButton) findViewById(R.id.learnCards_button_show_learn);
        showLearnButton.setOnClickListener(new ToggleLayoutVisibilityListener(this));
        
        learnUpButton = (ImageButton) findViewById(R.id.learnCards_learnUp_button);
        learnUpButton.setOnClickListener(new CorrectAnswerClickListener(this));

        learnDownButton = (ImageButton) findViewById(R.id.learnCards_learnDown_button);
        learnDownButton.setOnClickListener(new WrongAnswerClickListener(this));

        loadCurrentCard();
        
    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        savedInstanceState.putString("mBookmarkState", bookmarkFilter.toString());
        super.onSaveInstanceState(savedInstanceState);
    }
    
    /**
     * Created once per instance; startTimer posts it, and onPause and runLearnLoop remove it.
     * removeCallbacks matches by instance, so this same object must be used everywhere.
     */
    final public Runnable advanceTask = new LearnCardsRefreshRunnable(this);
}
