package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.fragment.QuizFragment;

import java.util.ArrayList;

/**
 * Adapter for quiz answer choices.
 */
public class QuizAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/** List of answer texts shown by this adapter. */
	public ArrayList<String> choices;

	/** Background resource names for each answer choice. */
	public ArrayList<String> backgrounds;

	/** Activity that hosts the adapter. */
	public Activity activity;

	/** Listener notified when an answer choice is selected. */
	public QuizAdapter.QuizAnswerListener listener;

	/** Empty constructor. */
	public QuizAdapter() { }

	/** Constructor for the answer choice adapter. */
	public QuizAdapter(Context context, Activity activity, ArrayList<String> choices, ArrayList<String> backgrounds) {
		// choices and backgrounds are read at the same position, so backgrounds needs at least as many
		// entries as choices.
		this.activity = activity;
		this.choices = choices;
		this.backgrounds = backgrounds;
	}

	/** Returns the number of answer choices. */
	@Override
	public int getItemCount() {
		// The item count follows choices only.
		if (choices != null)
			return choices.size();
		return 0;
	}

	/** Inflates an answer choice item. */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quiz, parent, false);
		TextView textView = view.findViewById(R.id.answer_text);
		CardView cardView = view.findViewById(R.id.card_view);
		return new QuizAdapter.QuizViewHolder(view, textView, cardView);
	}

	/** Call-back interface for quiz answer selection. */
	public interface QuizAnswerListener {
	}

	/** ViewHolder for one answer choice. */
	public class QuizViewHolder extends RecyclerView.ViewHolder {
		/** Text view that displays the answer text. */
		public TextView answerView;

		/** Constructor. */
		public QuizViewHolder(View itemView, TextView answerView, CardView cardView) {
			super(itemView);
			this.answerView = answerView;
		}
	}

	/** Binds answer text and color data to an answer choice view. */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Enabled state and visibility are reset on every bind because holders are reused.
		holder.itemView.setEnabled(true);
		QuizViewHolder quizViewHolder = (QuizViewHolder) holder;
		View itemView = quizViewHolder.itemView;
		itemView.setVisibility(View.VISIBLE);
		String answerText = this.choices.get(position);
		String backgroundResourceName = this.backgrounds.get(position);
		// The answer text is parsed as HTML, so markup in it is rendered rather than shown
		// literally.
		quizViewHolder.answerView.setText(Html.fromHtml(answerText));
		// Only these two names become drawables; any other value clears the background, which also
		// removes a colour left on a reused holder.
		if (backgroundResourceName.equals("rectangle_quiz_green_normal") ||
			backgroundResourceName.equals("rectangle_quiz_red_normal")) {
			int backgroundResourceId = activity.getResources().getIdentifier(backgroundResourceName, "drawable", activity.getPackageName());
			quizViewHolder.answerView.setBackgroundResource(backgroundResourceId);
		} else {
			quizViewHolder.answerView.setBackground(null);
		}
		// A new listener is attached on each bind and captures this bind's position.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					notifyDataSetChanged();
					// A listener that is not a QuizFragment.QuizAnswerHandler makes the cast below
					// throw ClassCastException.
					QuizAnswerListener answerListener = listener;
					int selectedPosition = position;

					/* The listener is the quiz fragment's answer handler */
					QuizFragment quizFragment = ((QuizFragment.QuizAnswerHandler) answerListener).fragment;

					/* Evaluate the selected answer once per question */
					if (!quizFragment.answerSubmitted) {
						// A correctIndex of -1 counts any choice as correct; otherwise the chosen
						// text is compared, ignoring case, with the question's correctAnswer.
						if (quizFragment.questions.get(quizFragment.questionIndex).correctIndex != -1) {
							// Only the entry at the tapped position is examined, and the loop ends
							// after it.
							for (int choiceIndex = 0; choiceIndex < quizFragment.choices.size(); choiceIndex++) {
								if (choiceIndex == selectedPosition) {
									String selectedChoiceLabel = quizFragment.choices.get(choiceIndex);
									if (selectedChoiceLabel.equalsIgnoreCase(
										quizFragment.questions.get(quizFragment.questionIndex).correctAnswer)) {
										quizFragment.choiceBackgrounds.set(choiceIndex, "rectangle_quiz_green_normal");
										quizFragment.correctCount++;
										quizFragment.answeredCorrectly = true;
										// Sound 0 plays for a correct answer and sound 2 for a
										// wrong one.
										if (quizFragment.soundOn)
											quizFragment.soundPlayer.play(quizFragment.sounds.get(0));
										break;
									} else {
										quizFragment.choiceBackgrounds.set(choiceIndex, "rectangle_quiz_red_normal");
										quizFragment.incorrectCount++;
										if (quizFragment.soundOn)
											quizFragment.soundPlayer.play(quizFragment.sounds.get(2));
										// A repeat index of -1 plays the vibration pattern once.
										if (quizFragment.vibrateOn)
											quizFragment.vibrator.vibrate(quizFragment.vibratePattern, -1);
										// A life is lost only for a wrong choice on a question
										// with a defined correct index.
										quizFragment.loseLife();
										break;
									}
								}
							}
						} else {
							quizFragment.choiceBackgrounds.set(selectedPosition, "rectangle_quiz_green_normal");
							quizFragment.correctCount++;
							quizFragment.answeredCorrectly = true;
							if (quizFragment.vibrateOn)
								quizFragment.vibrator.vibrate(quizFragment.vibratePattern, -1);
						}
						quizFragment.answerText = quizFragment.choices.get(selectedPosition);
						quizFragment.correctAnswer = quizFragment.questions.get(quizFragment.questionIndex).correctAnswer;
						// While answerSubmitted stays true, further taps skip evaluation.
						quizFragment.answerSubmitted = true;
						quizFragment.adapter.notifyDataSetChanged();
					}

				}
			}
		});
	}
}
