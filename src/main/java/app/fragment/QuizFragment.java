package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.R;
import app.adapter.QuizAdapter;
import app.model.AnsweredQuestion;
import app.model.Category;
import app.model.Question;
import app.sound.SoundClip;
import app.sound.SoundPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one quiz over the selected categories. It shows questions one at a time, tracks lives and
 * answered questions, and reports the result to the host activity.
 */
public class QuizFragment extends Fragment {

    public Activity activity;
    public Context appContext;
    public TextView titleTextView;
    public List<SoundClip> sounds;
    public SoundPlayer soundPlayer;
    public Vibrator vibrator;
    public boolean vibrateOn;
    public SharedPreferences preferences;
    public boolean soundOn;
    public RecyclerView recyclerView;
    public ImageView questionImage;
    public FloatingActionButton nextButton;
    public TextView questionTextView;
    public LinearLayout lifeContainer;
    public LinearLayout categoryContainer;
    public ArrayList<String> choices;
    public ArrayList<String> choiceBackgrounds;
    public QuizAdapter adapter;
    public View loaderView;
    public int questionIndex = 0;
    public int questionCount = 0;
    public int correctCount = 0;
    public int incorrectCount = 0;
    public int lives = 5;
    public List<Question> allQuestions;
    public List<Question> questions;
    public ArrayList<AnsweredQuestion> answeredQuestions;
    public String questionText;
    public String answerText;
    public String correctAnswer;
    public String imageName;
    public boolean answerSubmitted = false;
    public boolean hintUsed = false;
    public boolean answeredCorrectly = false;
    public ScoreListener scoreListener;
    public ArrayList<Category> categories;
    public QuizLoadTask loadTask;
    /**
     * Vibrator pattern: wait 0 ms, then vibrate for 100 ms.
     */
    public long[] vibratePattern = new long[]{0, 100};

    public QuizFragment() {
        // Required empty public constructor
    }

    /**
     * The argument keys must match the ones read in onCreateView.
     */
    public static QuizFragment newInstance(String countryAbbreviation, String qfileName, ArrayList<Category> categoryList) {
        QuizFragment fragment = new QuizFragment();
        Bundle args = new Bundle();

        args.putString("COUNTRY_LANGUAGE", countryAbbreviation);
        args.putString("qfileName", qfileName);
        args.putParcelableArrayList("CATEGORY_LIST", categoryList);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        String country_and_language;
        String qfileName;

        country_and_language = this.getArguments().getString("COUNTRY_LANGUAGE");
        qfileName = this.getArguments().getString("qfileName");

        categories = this.getArguments().getParcelableArrayList("CATEGORY_LIST");

        View rootView = inflater.inflate(R.layout.fragment_test, container, false);

        activity = this.getActivity();
        appContext = activity.getApplicationContext();

        choices = new ArrayList<>();
        choiceBackgrounds = new ArrayList<>();
        questions = new ArrayList<>();
        allQuestions = new ArrayList<>();
        ArrayList<String> questionList = new ArrayList<>();
        ArrayList<String> imageList = new ArrayList<>();
        answeredQuestions = new ArrayList<>();
        adapter = new QuizAdapter();

        // Get the sound player and its sound clips
        soundPlayer = new SoundPlayer(activity);
        sounds = soundPlayer.soundClips;

        // Get the vibrator service instance
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // get the default shared preference object
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // get the value for the two sound and vibrate options
        soundOn = preferences.getBoolean("isSoundOn", false);
        vibrateOn = preferences.getBoolean("isVibrateOn", false);

        vibrateOn = true;

        recyclerView = rootView.findViewById(R.id.rvQuiz);
        questionImage = rootView.findViewById(R.id.imageViewQuestion);

        nextButton = rootView.findViewById(R.id.fabNext);
        questionTextView = rootView.findViewById(R.id.tvQuestionText);
        titleTextView = rootView.findViewById(R.id.tvQuestionTitle);

        lifeContainer = rootView.findViewById(R.id.lifeLinearLayout);
        categoryContainer = rootView.findViewById(R.id.categoryLinearLayout);

        loaderView = rootView.findViewById(R.id.vw_loader);
        loaderView.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // initialize the adapter
        adapter = new QuizAdapter(appContext, activity, choices, choiceBackgrounds);
        // brings in the recyclerView and the adapter together
        recyclerView.setAdapter(adapter);

        categoryContainer.removeAllViews();

        LayoutInflater inflaterCategory = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only selected categories get an icon. The container is emptied first so icons are not
        // duplicated.
        for (Category category : categories) {

            if (!category.selected) {
                continue;
            }

            ImageView categoryImage = (ImageView) inflaterCategory.inflate(R.layout.item_life, categoryContainer, false);
            categoryImage.setImageResource(activity.getResources().getIdentifier(category.getIconName(), "drawable", activity.getPackageName()));

            categoryContainer.addView(categoryImage);
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next does nothing until an answer has been chosen for the current question.
                if (answerSubmitted) {
                    recordAnswer();

                    // play the appropriate sound
                    if (soundOn) {
                        soundPlayer.play(sounds.get(1));
                    }
                    answerSubmitted = false;

                    // if this is not the last question and the user still has lives
                    if (questionIndex < questions.size() - 1 && lives > 0) {
                        // increment the index
                        ++questionIndex;

                        // allow the user to move to the next question
                        showQuestion();
                    } else if (lives == 0) {
                        // Out of lives, so the quiz ended early and is reported as not completed.
                        if (scoreListener != null) {
                            // pass the score to the interface
                            scoreListener.onScoreFragment(
                                    questionCount,
                                    correctCount,
                                    incorrectCount,
                                    "",
                                    answeredQuestions,
                                    false);
                        }
                    } else {
                        // The last question was reached with lives left, so the quiz is reported
                        // as completed.
                        if (scoreListener != null) {
                            scoreListener.onScoreFragment(
                                    questionCount,
                                    correctCount,
                                    incorrectCount,
                                    "",
                                    answeredQuestions,
                                    true);
                        }
                    }
                }
            }
        });

        // Questions are loaded and hearts drawn on every creation: a fragment rebuilt from saved
        // state is a new instance with no questions, so it starts the quiz again.
        // get all the questions here from assets
        loadTask = new QuizLoadTask(qfileName);
        loadTask.execute();

        updateLives();

        // Attached to the adapter built with the choice lists, not the placeholder created
        // earlier.
        adapter.listener = new QuizAnswerHandler(this);

        return rootView;
    }

    /**
     * Loads the questions from the assets file in the background.
     */
    public class QuizLoadTask extends AsyncTask<Void, Void, Void> {
        public String fileName;
        public String errorMessage = "";

        public QuizLoadTask(String fileName) {
            this.fileName = fileName;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            setLoadingVisible(QuizFragment.this, true);
        }

        /**
         * Runs off the main thread and only fills allQuestions, questions and questionCount. The
         * views are touched in onPostExecute.
         */
        @Override
        public Void doInBackground(Void... voids) {
            BufferedReader bufferedReader = null;
            StringBuffer buffer = new StringBuffer();

            try {
                bufferedReader = new BufferedReader(new InputStreamReader(appContext.getAssets().open(fileName)));
                String line;
                // readLine drops line breaks. JSON treats them only as whitespace, so the joined
                // text parses the same.
                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }

            } catch (IOException e) {
                e.printStackTrace();
                errorMessage = e.getMessage();
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }
            }

            // If reading failed, the JSON step still runs on whatever was read, and its error
            // message replaces the read error if it fails too.
            String questionnaireJSON = buffer.toString();

            try {
                JSONObject jsonObject = new JSONObject(questionnaireJSON);
                JSONArray jsonArray = jsonObject.getJSONArray("questionnaires");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonRow = jsonArray.getJSONObject(i);

                    String question = jsonRow.getString("question");
                    String img = jsonRow.getString("img");
                    // correct_answer is stored as a string of digits and parsed here.
                    int correctAnswerLetter = Integer.parseInt(jsonRow.getString("correct_answer"));
                    String correctAnswer = jsonRow.getString("correct_answer_text");
                    String questionCategory = jsonRow.getString("question_category");

                    JSONArray answers = jsonRow.getJSONArray("answers");
                    ArrayList<String> choices = new ArrayList<>();
                    ArrayList<String> backgrounds = new ArrayList<>();

                    // Each question gets its own fresh lists because the Question keeps them.
                    // Choices and backgrounds stay the same length, one white background per
                    // answer.
                    for (int j = 0; j < answers.length(); j++) {
                        choices.add(answers.get(j).toString());

                        backgrounds.add("rectangle_white_normal");
                    }

                    // only add questions which are for the current categories
                    for (int k = 0; k < categories.size(); k++) {
                        if (!categories.get(k).selected) {
                            continue;
                        }

                        // The break adds a question at most once, even if two selected categories
                        // share a name.
                        if (categories.get(k).name.equals(questionCategory)) {
                            allQuestions.add(new Question(
                                    question,
                                    img,
                                    choices,
                                    correctAnswerLetter,
                                    correctAnswer,
                                    questionCategory,
                                    backgrounds));

                            break;
                        }
                    }
                }

                // Shuffled before the cut so each run gets a different subset and order.
                Collections.shuffle(allQuestions);

                // get only 29 questions at the most for the test
                questions = allQuestions.subList(0, allQuestions.size() < 29 ? allQuestions.size() : 29);

                // Fixed once per load and used for the title and the reported score.
                questionCount = questions.size();
            } catch (JSONException e) {
                e.printStackTrace();
                errorMessage = e.getMessage();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // An empty errorMessage with questions loaded means success. Any caught exception
            // leaves its message here; no question for the selected categories shows no data.
            if (!errorMessage.isEmpty() || questions.isEmpty()) {
                showLoadingErrorView(errorMessage);
            } else {
                setLoadingVisible(QuizFragment.this, false);

                // display the first question to the user
                showQuestion();
            }
        }
    }

    // helps show progress (load of data) to the user and when the loading is done
    public static void setLoadingVisible(QuizFragment fragment, final boolean isVisible) {
        // Static and given the fragment so the load task can call it. It always restores the
        // spinner and hides the error panel, so only the outer visibility changes.
        fragment.loaderView.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        LinearLayout errorView = fragment.loaderView.findViewById(R.id.noDataView);
        LinearLayout loaderView = fragment.loaderView.findViewById(R.id.loadingView);

        errorView.setVisibility(View.GONE);
        loaderView.setVisibility(View.VISIBLE);
    }

    // show an error view when there is no data
    private void showLoadingErrorView(String errorMessage) {
        // Reuses the loader container, swapping the spinner for the error panel and message.
        loaderView.setVisibility(View.VISIBLE);

        LinearLayout errorView = loaderView.findViewById(R.id.noDataView);
        LinearLayout loaderView2 = loaderView.findViewById(R.id.loadingView);
        TextView noDataText = loaderView.findViewById(R.id.infoText);

        loaderView2.setVisibility(View.GONE);

        errorView.setVisibility(View.VISIBLE);
        noDataText.setText(getString(R.string.no_data) + "\n\n" + errorMessage);
    }

    /**
     * Display the question to the user
     */
    public final void showQuestion() {

        // clear the answer list
        choices.clear();
        choiceBackgrounds.clear();

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        linearLayoutManager.scrollToPosition(0);

        // add all the items for that question
        choices.addAll(questions.get(questionIndex).answers);

        // randomize the answers for the user
        Collections.shuffle(choices);
        // get the background for each answer
        choiceBackgrounds.addAll(questions.get(questionIndex).backgrounds);

        adapter.notifyDataSetChanged();

        questionText = questions.get(questionIndex).question;
        imageName = questions.get(questionIndex).image;

        // set the item for this question image
        questionImage.setImageResource(activity.getResources().getIdentifier(imageName, "drawable", activity.getPackageName()));
        // set the item for this question text
        questionTextView.setText(Html.fromHtml(questionText));
        // The title shows a 1-based position, e.g. index 0 of 29 questions gives 1 and 29.
        titleTextView.setText(getString(R.string.quiz_question_title, questionIndex + 1, questionCount));
    }

    /**
     * A life is lost for a wrong answer
     */
    public void loseLife() {
        --lives;

        updateLives();
    }

    /**
     * Update the lives display for the user after answering question correctly and wrongly
     */
    public final void updateLives() {
        // Redraws one heart per remaining life, e.g. 5 lives give 5 hearts and 0 or fewer give
        // none.
        lifeContainer.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < lives; i++) {
            ImageView imageView = (ImageView) inflater.inflate(R.layout.item_life, null);
            imageView.setImageResource(R.drawable.ic_heart);

            lifeContainer.addView(imageView);
        }
    }

    /**
     * Add this question to the list of answered questions and reset the correct-answer and hint flags
     */
    public void recordAnswer() {
        // Snapshots the current question's fields. The correct-answer and hint flags then reset so they
        // apply to one question only.
        answeredQuestions.add(new AnsweredQuestion(questionText, imageName, answerText, correctAnswer, answeredCorrectly, hintUsed));

        answeredCorrectly = false;
        hintUsed = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.setRetainInstance(false);

        // The host activity must implement ScoreListener, or this cast throws ClassCastException.
        scoreListener = (ScoreListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so a tap on Next after detaching skips the score callback through the null
        // checks.
        scoreListener = null;
        // A load still running is cancelled, so its result never reaches a detached fragment.
        if (loadTask != null) {
            loadTask.cancel(false);
        }
    }

    /**
     * The adapter's answer listener: it holds this fragment, whose answer state the adapter's
     * click handler updates.
     */
    public static class QuizAnswerHandler implements QuizAdapter.QuizAnswerListener {
        public final QuizFragment fragment;

        public QuizAnswerHandler(QuizFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * This is necessary to enable the activity to do something on quiz completion
     */
    public interface ScoreListener {
        public void onScoreFragment(int questionSize, int correctSize, int inCorrectSize, String score, ArrayList<AnsweredQuestion> answeredQuestionArrayList, boolean completed);
    }
}
