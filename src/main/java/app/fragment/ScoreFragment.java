package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.adapter.ResultAdapter;
import app.model.AnsweredQuestion;

import java.util.ArrayList;

/**
 * Fragment that shows the final quiz score and replay options.
 */
public class ScoreFragment extends Fragment {
	/** Number of correctly answered questions. */
	public int score;

	/** Number of incorrectly answered questions. */
	public int wrongAnswers;

	/** Number of questions skipped by the candidate. */
	public int skipped;

	/** Total number of questions in the test. */
	public int questionsCount;

	/** Answered questions displayed in the result list. */
	public ArrayList<AnsweredQuestion> items;

	/** RecyclerView that displays result entries. */
	public RecyclerView resultRecyclerView;

	/** Share button for the score. */
	public Button shareButton;

	/** Button that starts another game. */
	public Button playAgainButton;

	/** Host activity for resources and context lookup. */
	public Activity activity;

	/** Application context used by adapters. */
	public Context appContext;

	/** Default shared preferences holding the latest and record scores. */
	public SharedPreferences preferences;

	/** TextView showing the correct-answer count. */
	public TextView scoreText;

	/** TextView showing the incorrect-answer count. */
	public TextView wrongText;

	/** TextView showing the skipped-question count. */
	public TextView skipText;

	/** TextView with the localized greeting for the score range. */
	public TextView greetingText;

	/** TextView with the first score-card line. */
	public TextView firstResultText;

	/** TextView with the second score-card line. */
	public TextView secondResultText;

	/** ProgressBar for the correct-answer count. */
	public ProgressBar scoreProgress;

	/** ProgressBar for the incorrect-answer count. */
	public ProgressBar wrongProgress;

	/** ProgressBar for the skipped-question count. */
	public ProgressBar skipProgress;

	/** View whose background animation plays when the test was completed. */
	public View animView;

	/** Adapter for the score result list. */
	public ResultAdapter resultAdapter;

	/** Listener notified when the player requests replay. */
	public ScoreListener listener;

	/** Whether the finished test was completed by the user. */
	public boolean userCompletedTest;

	/** Constructor. */
	public ScoreFragment() {
		// The adapter is built in updateScores once the views exist.
		resultAdapter = null;
		this.userCompletedTest = false;
	}

	/** Call-back for score screen actions. */
	public interface ScoreListener {
		void onReplayMenuClick();
	}

	/** Attaches the score listener from the host context. */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement ScoreListener, or this cast throws ClassCastException
		// on attach.
		listener = (ScoreListener) context;
	}

	/** Inflates the score fragment and wires score widgets. */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The fragment must be created with arguments; a null bundle fails on the next line.
		Bundle arguments = this.getArguments();
		score = arguments.getInt("score", 0);
		wrongAnswers = arguments.getInt("wrong_ans", 0);
		questionsCount = arguments.getInt("questions_count", 0);
		arguments.getString("index");
		// items may be null; ResultAdapter then shows an empty list.
		items = arguments.getParcelableArrayList("item");
		userCompletedTest = arguments.getBoolean("mUserComplitTest");
		View rootView = inflater.inflate(R.layout.fragment_score, container, false);
		activity = getActivity();
		appContext = activity.getApplicationContext();
		preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		resultRecyclerView = rootView.findViewById(R.id.rvContentScore);
		resultRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		shareButton = rootView.findViewById(R.id.btn_share);
		playAgainButton = rootView.findViewById(R.id.btn_play_again);
		scoreText = rootView.findViewById(R.id.txt_score);
		wrongText = rootView.findViewById(R.id.txt_wrong);
		skipText = rootView.findViewById(R.id.txt_skip);
		greetingText = rootView.findViewById(R.id.greeting_text);
		firstResultText = rootView.findViewById(R.id.textViewResult_first);
		secondResultText = rootView.findViewById(R.id.textViewResult_second);
		scoreProgress = rootView.findViewById(R.id.score_progress_bar);
		wrongProgress = rootView.findViewById(R.id.wrong_progress_bar);
		skipProgress = rootView.findViewById(R.id.skip_progress_bar);
		animView = rootView.findViewById(R.id.animView);
		// updateScores uses every view looked up above and the preferences, so it must run after
		// them.
		updateScores();
		setupButtons();

		// Only a completed test plays the animation, one second after the view is built;
		// animView's background must be an AnimationDrawable, and it plays once.
		if (userCompletedTest) {
			Handler fragHandler = new Handler();
			fragHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					AnimationDrawable anim = (AnimationDrawable) animView.getBackground();
					anim.setOneShot(true);
					anim.start();
				}
			}, 1000);
		}
		return rootView;
	}

	/** Updates the score text views and progress values. */
	public void updateScores() {
		// Questions neither right nor wrong count as skipped, e.g. 10 questions with 6 right and 3
		// wrong give 1 skipped.
		skipped = (questionsCount - (score + wrongAnswers));
		scoreText.setText(String.valueOf(score));
		wrongText.setText(String.valueOf(wrongAnswers));
		skipText.setText(String.valueOf(skipped));
		// The divisor always equals questionsCount, so this is the score on a 0–10 scale: 7 right
		// of 9 gives 7.78, rounded to 8. With zero questions it is NaN, which Math.round turns
		// into 0.
		float latestScorePercentage = (((float) score / (float) (score + wrongAnswers + skipped)) * 10);
		firstResultText.setText(activity.getString(R.string.score_card_first, Math.round(latestScorePercentage)));
		// The second line always states the fixed maximum of 10.
		secondResultText.setText(activity.getString(R.string.score_card_second, 10));
		// All three bars share questionsCount as maximum, so their lengths compare directly.
		scoreProgress.setMax(questionsCount);
		wrongProgress.setMax(questionsCount);
		skipProgress.setMax(questionsCount);
		scoreProgress.setProgress(score);
		wrongProgress.setProgress(wrongAnswers);
		skipProgress.setProgress(skipped);

		/* Save the latest score and, if it is higher, the record score */
		int recordScorePercent = preferences.getInt("recordScore", 0);
		// actualScore is always overwritten; recordScore changes only when the new score is
		// strictly higher. StartTestFragment reads both keys.
		saveInt("actualScore", Math.round(latestScorePercentage));
		if (Math.round(latestScorePercentage) > recordScorePercent)
			saveInt("recordScore", Math.round(latestScorePercentage));

		int actualScore = Math.round(latestScorePercentage);

		/* Setup the value based on score percentage */
		switch (actualScore) {
			// Bands are 0–4 red, 5–7 yellow and 8–10 green; default shares the red band, so any
			// value outside 0–10 gets the lowest greeting.
			default:
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				greetingText.setText(getResources().getString(R.string.greeting_text1));
				greetingText.setTextColor(activity.getResources().getColor(R.color.colorRed));
				firstResultText.setTextColor(activity.getResources().getColor(R.color.colorRed));
				break;
			case 5:
			case 6:
			case 7:
				greetingText.setText(getResources().getString(R.string.greeting_text2));
				greetingText.setTextColor(activity.getResources().getColor(R.color.colorYellow));
				firstResultText.setTextColor(activity.getResources().getColor(R.color.colorYellow));
				break;
			case 8:
			case 9:
			case 10:
				greetingText.setText(getResources().getString(R.string.greeting_text3));
				greetingText.setTextColor(activity.getResources().getColor(R.color.colorGreen));
				firstResultText.setTextColor(activity.getResources().getColor(R.color.colorGreen));
				break;
		}

		/* Instantiate an object for the result adapter */
		resultAdapter = new ResultAdapter(appContext, activity, items);

		/* Set the adapter for the result list */
		resultRecyclerView.setAdapter(resultAdapter);
	}

	/** Sets up the share and play-again score screen buttons. */
	public void setupButtons() {
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int score = ScoreFragment.this.score;
				// Recomputes the same 0–10 score as updateScores from the current fields.
				float latestScorePercentage = ((float)score / (float)(score + wrongAnswers + skipped)) * 10;
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				// The shared text is followed by the store page address built from this package
				// name.
				intent.putExtra(Intent.EXTRA_TEXT, ScoreFragment.this.getString(R.string.sharing_text, Math.round(latestScorePercentage)) + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
				intent.setType("text/plain");
				startActivity(Intent.createChooser(intent, getResources().getText(R.string.send_to)));
			}
		});

		playAgainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// listener is null after detach, so a late tap does nothing.
				if (listener != null)
					listener.onReplayMenuClick();
			}
		});
	}

	/** Clears the listener when the fragment is detached. */
	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	/** Persists one integer preference value. */
	public void saveInt(String key, int value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		// commit writes synchronously on the calling thread, here the main thread.
		editor.commit();
	}
}
