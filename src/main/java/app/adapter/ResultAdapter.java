package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.model.AnsweredQuestion;

import java.util.ArrayList;

/**
 * Adapter for the score screen result list.
 */
public class ResultAdapter extends RecyclerView.Adapter {
	/** List of answered questions shown in the score screen. */
	public ArrayList<AnsweredQuestion> items;

	/** Activity that hosts the adapter. */
	public Activity activity;

	/** Constructor. */
	public ResultAdapter(Context context, Activity activity, ArrayList<AnsweredQuestion> items) {
		// Only the activity is kept; it supplies resources and the package name for icon lookups.
		this.activity = activity;
		this.items = items;
	}

	/** Returns the number of items in the result list. */
	@Override
	public int getItemCount() {
		// A null list, as when the arguments held no results, shows as an empty list.
		if (items != null)
			return items.size();
		return 0;
	}

	/** Inflates a result item. */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result, parent, false);
		return new ResultViewHolder(view);
	}

	/** ViewHolder for one result item. */
	public static class ResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		/** ImageView for the answer result icon. */
		public ImageView icon;

		/** ImageView for the correct-answer icon. */
		public ImageView goodIcon;

		/** TextView for the question text. */
		public TextView questionView;

		/** TextView for the candidate's given answer. */
		public TextView givenAnswerView;

		/** TextView for the correct answer. */
		public TextView correctAnswerView;

		/** Layout for the candidate's answer row. */
		public RelativeLayout yourAnswerContainer;

		/** Constructor. */
		public ResultViewHolder(View itemView) {
			super(itemView);
			this.icon = itemView.findViewById(R.id.ans_icon);
			this.goodIcon = itemView.findViewById(R.id.ans_icon_good);
			this.questionView = itemView.findViewById(R.id.question_text);
			this.givenAnswerView = itemView.findViewById(R.id.given_ans_text);
			this.correctAnswerView = itemView.findViewById(R.id.correct_ans_text);
			this.yourAnswerContainer = itemView.findViewById(R.id.your_ans_container);
			itemView.setOnClickListener(this);
		}

		/** Returns the correct-answer icon of the given holder. */
		public static ImageView getGoodIcon(ResultViewHolder holder) {
			return holder.goodIcon;
		}

		/** Handles item clicks. */
		@Override
		public void onClick(View v) {
		}
	}

	/** Binds result data to a result item view. */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ResultViewHolder resultViewHolder = (ResultViewHolder) holder;
		AnsweredQuestion answeredQuestion = items.get(position);
		// The question text is hidden on every row; only answers and icons are shown.
		resultViewHolder.questionView.setVisibility(View.GONE);
		resultViewHolder.correctAnswerView.setText(answeredQuestion.correctAnswer);
		// A correct answer hides the candidate's answer row; otherwise the row is shown again, as a
		// reused row may have hidden it, and the given answer text is set.
		if (answeredQuestion.isCorrect()) {
			resultViewHolder.yourAnswerContainer.setVisibility(View.GONE);
		} else {
			resultViewHolder.yourAnswerContainer.setVisibility(View.VISIBLE);
			resultViewHolder.givenAnswerView.setText(answeredQuestion.givenAnswer);
		}
		// result_1 marks a correct answer and result_2 a wrong one; both branches set it so a
		// reused row never keeps the previous icon.
		if (answeredQuestion.isCorrect()) {
			ResultViewHolder.getGoodIcon(resultViewHolder).setImageResource(R.drawable.result_1);
		} else {
			ResultViewHolder.getGoodIcon(resultViewHolder).setImageResource(R.drawable.result_2);
		}
		// iconName must be a drawable name in this package; getIdentifier returns 0 when none
		// matches.
		int iconResourceId = activity.getResources().getIdentifier(answeredQuestion.iconName, "drawable", activity.getPackageName());
		resultViewHolder.icon.setImageResource(iconResourceId);
	}
}
