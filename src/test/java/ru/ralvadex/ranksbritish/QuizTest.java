/*
 * Plays the rank quiz end to end under Robolectric on a phone-sized screen. MainActivity's Test
 * action starts TestRanksActivity, whose start screen selects categories; QuizFragment then asks
 * the questions and ScoreFragment shows and saves the result. Helpers click real views and then
 * idle the main looper 50 ms so each transition runs. Scores and language live in default
 * preferences under actualScore, recordScore and app_pref_language_list. The last two tests call
 * onScoreFragment directly to check rounding, colour bands and saving without playing.
 */
package ru.ralvadex.ranksbritish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.fragment.QuizFragment;
import app.fragment.ScoreFragment;
import app.fragment.StartTestFragment;
import app.model.AnsweredQuestion;
import app.model.Question;
import app.util.SettingsKey;

/** The rank quiz, opened from the main page's Test action, on a phone-sized screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class QuizTest {

    /**
     * Default preferences of the test application. Tests write them before opening the quiz so it
     * reads them at start.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Static time of the last back press. Starting each test at 0 makes its first press count
        // as a first press.
        TestRanksActivity.backPressed = 0;
        // The question loader's background part runs at once; its result still goes through the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private TestRanksActivity openQuiz() {
        return quizController().get();
    }

    /** Main page, Test action: checks the started intent and opens the quiz with it. */
    private ActivityController<TestRanksActivity> quizController() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Key APPSETTINGS with item "6" is the Test action. It must start TestRanksActivity, and
        // the quiz is built from that same intent, so it gets the extras the main page sends.
        main.onItemAction(SettingsKey.APPSETTINGS, "6");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TestRanksActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is returned, not just the activity, so a test can recreate the activity.
        ActivityController<TestRanksActivity> quiz = Robolectric.buildActivity(TestRanksActivity.class, intent).setup();
        idle();
        return quiz;
    }

    private static void idle() {
        // Advancing 50 ms runs posted work and short delays. Later timers wait, as the score
        // animation does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static Fragment screen(TestRanksActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_test);
    }

    private static void tap(RecyclerView list, int position) {
        // Taps without scrolling, so the row must already be laid out on this screen size;
        // otherwise the view holder is null.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Leaves only the category at keep (or all, if keep < 0) selected, then starts. */
    private static QuizFragment start(TestRanksActivity activity, int keep) {
        RecyclerView categories = activity.findViewById(R.id.categoryRecyclerView);
        // All four categories start selected, and each tap on another index deselects it. For
        // example, keep 1 taps 0, 2 and 3.
        for (int i = 0; i < 4; i++) {
            if (keep >= 0 && i != keep) {
                tap(categories, i);
            }
        }
        activity.findViewById(R.id.btn_yes).performClick();
        idle();
        // The cast needs the quiz to be showing after one idle, which the inline loader in setUp
        // makes possible.
        return (QuizFragment) screen(activity);
    }

    /** Taps the right (or a wrong) answer of the current question and returns its answer view. */
    private static TextView answer(QuizFragment quiz, boolean right) {
        Question question = quiz.questions.get(quiz.questionIndex);
        int position = 0;
        // Walks the choices from 0 until "equals correctAnswer" matches the wanted outcome. For
        // right, that is the right text's position; for wrong, the first other position. With no
        // match the index runs past the list and throws.
        while (question.correctAnswer.equals(quiz.choices.get(position)) != right) {
            position++;
        }
        tap(quiz.recyclerView, position);
        // Read after the tap and idle, so the view already shows the colour its answer got.
        return quiz.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.answer_text);
    }

    private static void next(QuizFragment quiz) {
        quiz.nextButton.performClick();
        idle();
    }

    /** Answers each question right or wrong as given, tapping Next after each. */
    private static void play(QuizFragment quiz, boolean... rights) {
        for (boolean right : rights) {
            answer(quiz, right);
            next(quiz);
        }
    }

    private static String text(TestRanksActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startScreenTogglesCategoriesAndShowsScores() {
        // The start screen shows the saved last score, 6, both as text and as progress.
        prefs.edit().putInt("actualScore", 6).putInt("recordScore", 8).commit();
        TestRanksActivity activity = openQuiz();

        assertTrue(screen(activity) instanceof StartTestFragment);
        RecyclerView categories = activity.findViewById(R.id.categoryRecyclerView);
        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals("6", text(activity, R.id.first_text));
        assertEquals(6, ((ProgressBar) activity.findViewById(R.id.previous_progress_bar)).getProgress());
        assertEquals(activity.getString(R.string.quiz_promt_third_text), text(activity, R.id.third_text));

        View startButton = activity.findViewById(R.id.btn_yes);
        for (int i = 0; i < 4; i++) {
            tap(categories, i);
        }
        // With all four categories deselected the start button is disabled, and reselecting any
        // one enables it again.
        assertFalse(startButton.isEnabled());
        tap(categories, 2);
        assertTrue(startButton.isEnabled());
    }

    @Test
    public void startLoadsOnlySelectedCategoriesFromTheLanguageFile() {
        String[][] cases = {{"en", "Which rank wears this insignia?", "Question 1 of 3"},
                {"ru", "Какому званию соответствует этот знак различия?", "Вопрос 1 из 3"}};
        for (String[] c : cases) {
            prefs.edit().putString("app_pref_language_list", c[0]).commit();
            TestRanksActivity activity = openQuiz();
            // keep 1 leaves only list position 1, and its questions all carry category "2", so
            // category values count from 1.
            QuizFragment quiz = start(activity, 1);

            assertEquals(3, quiz.questions.size());
            for (Question question : quiz.questions) {
                assertEquals("2", question.category);
            }
            // One view in categoryContainer for the one chosen category.
            assertEquals(1, quiz.categoryContainer.getChildCount());
            assertEquals(c[1], quiz.questionTextView.getText().toString());
            // The title counts from 1 over the loaded questions, so "1 of 3" here.
            assertEquals(c[2], quiz.titleTextView.getText().toString());
        }
    }

    @Test
    public void rightAnswerTurnsGreenWrongTurnsRedAndCostsALifeNextMovesOn() {
        TestRanksActivity activity = openQuiz();
        QuizFragment quiz = start(activity, -1);
        // All four categories give 12 questions, and the player starts with 5 lives, one child
        // view each.
        assertEquals("Question 1 of 12", quiz.titleTextView.getText().toString());
        assertEquals(5, quiz.lifeContainer.getChildCount());

        TextView right = answer(quiz, true);
        // The tapped answer's rounded background is tinted green, and a right answer costs no
        // life.
        assertEquals(activity.getColor(R.color.colorGreen), ((GradientDrawable) right.getBackground()).getColor().getDefaultColor());
        assertEquals(5, quiz.lifeContainer.getChildCount());
        next(quiz);
        assertEquals("Question 2 of 12", quiz.titleTextView.getText().toString());

        TextView wrong = answer(quiz, false);
        assertEquals(activity.getColor(R.color.colorRed), ((GradientDrawable) wrong.getBackground()).getColor().getDefaultColor());
        assertEquals(4, quiz.lifeContainer.getChildCount());
        // Tapping another wrong answer of the same question changes nothing: still 4 lives and 1
        // incorrect. Each question takes only one answer.
        answer(quiz, false);
        assertEquals(4, quiz.lifeContainer.getChildCount());
        assertEquals(1, quiz.incorrectCount);
        next(quiz);
        assertEquals("Question 3 of 12", quiz.titleTextView.getText().toString());
    }

    @Test
    public void lastQuestionEndsCompletedAndLastLifeEndsNotCompleted() {
        TestRanksActivity activity = openQuiz();
        // Category 0 holds three questions. Next after the third opens ScoreFragment marked
        // completed.
        play(start(activity, 0), true, true, true);
        ScoreFragment score = (ScoreFragment) screen(activity);
        assertTrue(score.userCompletedTest);
        // After a second of idle time the score screen's background animation is running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((AnimationDrawable) score.animView.getBackground()).isRunning());

        activity = openQuiz();
        QuizFragment quiz = start(activity, -1);
        // Each wrong answer costs a life, counting down 4, 3, 2, 1, 0. The quiz stays shown until
        // the last life goes, and then the score screen opens marked not completed.
        for (int lives = 4; lives >= 0; lives--) {
            assertTrue(screen(activity) instanceof QuizFragment);
            play(quiz, false);
            assertEquals(lives, quiz.lifeContainer.getChildCount());
        }
        assertFalse(((ScoreFragment) screen(activity)).userCompletedTest);
    }

    @Test
    public void scoreScreenShowsCountsScoreBandAnswersAndSavesScores() {
        TestRanksActivity activity = openQuiz();
        // Answers right, wrong, right over the three questions.
        play(start(activity, 0), true, false, true);

        assertTrue(screen(activity) instanceof ScoreFragment);
        assertEquals("2", text(activity, R.id.txt_score));
        assertEquals("1", text(activity, R.id.txt_wrong));
        assertEquals("0", text(activity, R.id.txt_skip));
        TextView result = activity.findViewById(R.id.textViewResult_first);
        // 2 right of 3 is about 6.7, rounded to 7, which falls in the yellow band.
        assertEquals("Your score: 7", result.getText().toString());
        assertEquals(activity.getColor(R.color.colorYellow), result.getCurrentTextColor());
        assertEquals("Well done!", text(activity, R.id.greeting_text));
        RecyclerView answers = activity.findViewById(R.id.rvContentScore);
        assertEquals(3, answers.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View given = answers.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.your_ans_container);
            // Only the wrong answer's row, position 1, shows the answer given.
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, given.getVisibility());
        }
        // A row that showed a right answer, reused for the wrong one, shows the given answer.
        RecyclerView.ViewHolder reused = answers.findViewHolderForAdapterPosition(0);
        // Binding row 0's holder with item 1 must show the container again, so a bind sets its
        // visibility both ways each time.
        answers.getAdapter().bindViewHolder(reused, 1);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.your_ans_container).getVisibility());
        // Both are saved as 7: the last score, and the record, since none was stored before.
        assertEquals(7, prefs.getInt("actualScore", -1));
        assertEquals(7, prefs.getInt("recordScore", -1));
    }

    @Test
    public void recreatingTheStartScreenOrTheQuizWhileItLoadsStillStartsTheQuiz() {
        ActivityController<TestRanksActivity> controller = quizController();
        // Recreates on the start screen, and the quiz must still start afterwards.
        controller.recreate();
        idle();
        List<Runnable> loads = new ArrayList<>();
        // From here loader tasks are held instead of run, so the load is still pending when the
        // activity is recreated again.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        start(controller.get(), 0);
        controller.recreate();
        idle();
        // The held load runs only after recreation, yet the new activity's quiz still shows
        // question 1 of 3 with 5 lives.
        loads.forEach(Runnable::run);
        idle();

        QuizFragment quiz = (QuizFragment) screen(controller.get());
        assertEquals("Question 1 of 3", quiz.titleTextView.getText().toString());
        assertEquals(5, quiz.lifeContainer.getChildCount());
    }

    @Test
    public void playAgainReturnsToTheStartScreenWithTheSavedScore() {
        TestRanksActivity activity = openQuiz();
        play(start(activity, 0), true, true, true);
        activity.findViewById(R.id.btn_play_again).performClick();
        idle();

        assertTrue(screen(activity) instanceof StartTestFragment);
        // Three right of three saves 10, which the start screen shows as the last score.
        assertEquals("10", text(activity, R.id.first_text));
        assertEquals(activity.getString(R.string.quiz_promt_third_text), text(activity, R.id.third_text));
    }

    @Test
    public void shareScoreSendsATextChooser() {
        TestRanksActivity activity = openQuiz();
        play(start(activity, 0), true, true, true);
        activity.findViewById(R.id.btn_share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // A perfect three-question run is reported as 10 out of 10.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I scored 10 out of 10"));
    }

    @Test
    public void backDuringTheQuizNeedsASecondPressWithinTwoAndAHalfSeconds() {
        TestRanksActivity activity = openQuiz();
        start(activity, -1);

        activity.onBackPressed();
        // The first press only shows the tap-again toast.
        assertEquals(activity.getString(R.string.tap_again), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The app times presses with the wall clock: move the last press into the past.
        TestRanksActivity.backPressed -= 3000;
        // The last press is now over 2.5 s old, so this press counts as a new first press and does
        // not finish.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Moves the press just made 2 s into the past. That is within 2.5 s, so the next press
        // finishes the activity.
        TestRanksActivity.backPressed -= 2000;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scoreIsRoundedToTenAndColouredByBand() {
        // Built without the main page's intent. onScoreFragment is then called directly with the
        // counts.
        TestRanksActivity activity = Robolectric.buildActivity(TestRanksActivity.class).setup().get();
        // questions, right, wrong -> score, band colour
        int[][] cases = {{0, 0, 0, 0, R.color.colorRed}, {9, 4, 5, 4, R.color.colorRed},
                {20, 9, 11, 5, R.color.colorYellow}, {10, 6, 3, 6, R.color.colorYellow},
                {10, 7, 3, 7, R.color.colorYellow}, {9, 7, 2, 8, R.color.colorGreen}};
        // Traces: 4 of 9 is 4.4, giving 4 and red; 9 of 20 is 4.5, rounded up to 5 and yellow; 7
        // of 9 is 7.8, giving 8 and green; 0 of 0 shows 0 in red.
        for (int[] c : cases) {
            activity.onScoreFragment(c[0], c[1], c[2], "", new ArrayList<AnsweredQuestion>(), false);
            idle();
            TextView result = activity.findViewById(R.id.textViewResult_first);
            // Skipped is questions minus right minus wrong, for example 20 - 9 - 11 = 0.
            assertEquals(String.valueOf(c[0] - c[1] - c[2]), text(activity, R.id.txt_skip));
            assertEquals("Your score: " + c[3], result.getText().toString());
            assertEquals(activity.getColor(c[4]), result.getCurrentTextColor());
            assertEquals(activity.getColor(c[4]), ((TextView) activity.findViewById(R.id.greeting_text)).getCurrentTextColor());
            // The last score is saved on every call, whatever its band.
            assertEquals(c[3], prefs.getInt("actualScore", -1));
        }
    }

    @Test
    public void recordScoreIsSavedOnlyWhenHigher() {
        prefs.edit().putInt("recordScore", 8).commit();
        TestRanksActivity activity = Robolectric.buildActivity(TestRanksActivity.class).setup().get();
        // right answers of 10 -> saved last score and record
        for (int[] c : new int[][]{{6, 6, 8}, {9, 9, 9}}) {
            activity.onScoreFragment(10, c[0], 10 - c[0], "", new ArrayList<AnsweredQuestion>(), true);
            idle();
            assertEquals(c[1], prefs.getInt("actualScore", -1));
            assertEquals(c[2], prefs.getInt("recordScore", -1));
        }
    }
}
