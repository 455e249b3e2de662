/*
 * Robolectric tests that open the app's launcher activity and check the screen after clicks, a
 * pager drag, text-to-speech init callbacks and dialog presses. startFromLauncher gives each test
 * a fresh, visible activity. The helpers read back the pager item, the shown picture, the label
 * and the two answer fields, and the enabled states of the move buttons. assertWord combines these
 * into the expected state for one word index. The main looper is idled after every click, so
 * posted work finishes before the asserts run.
 */
package bribetec.tombiroid.aphasia_speech_x002;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Drives the launcher activity as a user does, one test for each thing the screen does. */
@RunWith(RobolectricTestRunner.class)
public class Aphasia_speech_x002Test {

	/**
	 * Expected kanji, kana and pictures, indexed 0–9 in pager order; PICTURES repeats the
	 * adapter's order.
	 */
	private static final String[] KANJI = { "蜻蛉", "虎", "亀", "烏", "雀", "猿", "蛙", "烏賊", "鼠", "豚" };
	private static final String[] KANA = { "とんぼ", "とら", "かめ", "からす", "すずめ", "さる", "かえる", "いか",
			"ねずみ", "ぶた" };
	private static final int[] PICTURES = { R.drawable.tonbo, R.drawable.tora, R.drawable.kame,
			R.drawable.karasu, R.drawable.suzume, R.drawable.saru, R.drawable.kaeru, R.drawable.ika,
			R.drawable.nezumi, R.drawable.buta };

	private ActivityController<Aphasia_speech_x002> controller;
	private Aphasia_speech_x002 activity;

	@Before
	public void startFromLauncher() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("bribetec.tombiroid.aphasia_speech_x002");
		// Checks that the package's launch intent resolves to this activity, so the tests drive
		// what a user opens.
		assertEquals(Aphasia_speech_x002.class.getName(), launch.getComponent().getClassName());
		// setup() takes the activity through resume and makes it visible, so the pager has a width
		// and laid-out children for picture().
		controller = Robolectric.buildActivity(Aphasia_speech_x002.class, launch).setup();
		activity = controller.get();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Dialog buttons post their clicks, so the main looper is idled after them. */
	private void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ViewPager pager() {
		return (ViewPager) activity.findViewById(R.id.viewpager);
	}

	/** start and back are on past the first word, next and end before the last. */
	private String buttonsAt(int index) {
		// For example, index 0 gives "0011", index 9 gives "1100" and index 4 gives "1111", in the
		// order that buttons() reads.
		return (index > 0 ? "11" : "00") + (index < 9 ? "11" : "00");
	}

	/** start, back, next and end as 1 (on) or 0 (off). */
	private String buttons() {
		String states = "";
		for (int id : new int[] { R.id.btn_start, R.id.btn_prev, R.id.btn_next, R.id.btn_end }) {
			states += activity.findViewById(id).isEnabled() ? "1" : "0";
		}
		return states;
	}

	private String label(int word) {
		// Word numbers 1–9 get four trailing spaces and 10 gets three, so label(3) and label(10)
		// have the same length.
		return "　　単語    " + word + (word > 9 ? "   " : "    ");
	}

	/** The picture of the page that the pager shows. */
	private int picture() {
		ViewPager pager = pager();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The shown page is the child whose left edge lies currentItem page widths from the
			// origin; for example, item 2 on a 480-wide pager is the child at left 960. If no
			// child matches, the result is 0, which matches no picture.
			if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return shadowOf(((ImageView) page).getDrawable()).getCreatedFromResId();
			}
		}
		return 0;
	}

	private void assertWord(int index) {
		assertEquals(index, pager().getCurrentItem());
		assertEquals(PICTURES[index], picture());
		assertEquals(label(index + 1), text(R.id.txt_mondaino));
		// A word reached by moving must show both answer fields blank.
		assertEquals("", text(R.id.txt_kanji));
		assertEquals("", text(R.id.txt_kana));
		assertEquals(buttonsAt(index), buttons());
	}

	private ShadowTextToSpeech engine() {
		// Uses the most recently created engine, which the tests take to be the activity's.
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
	}

	private String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void startOpensTheFirstWord() {
		assertWord(0);
		assertEquals("http://sample-site.example/index.html", text(R.id.txt_bribetec));
		assertNotNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
		System.out.println("Opened " + activity.getTitle() + ": [" + text(R.id.txt_mondaino) + "] picture "
				+ activity.getResources().getResourceEntryName(picture()) + ", buttons " + buttons());
	}

	@Test
	public void engineReadyShowsTheFittingNotice() {
		// One listener is called three times: with ERROR, with SUCCESS while Japanese is not
		// available, and with SUCCESS after Locale.JAPAN is made available. Each of the first two
		// must show its own message, and the third must add no dialog, so the count stays at 2.
		TextToSpeech.OnInitListener listener = engine().getOnInitListener();
		listener.onInit(TextToSpeech.ERROR);
		assertTrue(latestMessage().contains("もう一度、アプリを立ち上げ直してください"));
		listener.onInit(TextToSpeech.SUCCESS);
		assertTrue(latestMessage().contains("音声合成エンジンのインストールを推奨します"));
		ShadowTextToSpeech.addLanguageAvailability(Locale.JAPAN);
		listener.onInit(TextToSpeech.SUCCESS);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void moveButtonsStepThroughTheTenWords() {
		// Revealing both fields before each move checks that assertWord finds them cleared again
		// on the new word.
		for (int i = 1; i < 10; i++) {
			click(R.id.txt_kanji);
			click(R.id.txt_kana);
			click(R.id.btn_next);
			assertWord(i);
		}
		for (int i = 8; i >= 0; i--) {
			click(R.id.btn_prev);
			assertWord(i);
		}
		click(R.id.btn_end);
		assertWord(9);
		click(R.id.btn_start);
		assertWord(0);

		// A leftward drag from x 250 to 10 in 20-pixel steps, 10 ms apart, must leave the pager on
		// word 0, so only the buttons change the word.
		long now = SystemClock.uptimeMillis();
		pager().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 100, 0));
		for (int x = 230; x > 0; x -= 20) {
			now += 10;
			pager().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 100, 0));
		}
		pager().dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 100, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertWord(0);
	}

	/** On word 2, a first tap on the field shows the word, a second one clears it. */
	private void assertTogglesOnWord2(int field, String word) {
		// Moves to index 1, which is labelled word 2, before tapping the field twice.
		click(R.id.btn_next);
		click(field);
		assertEquals(word, text(field));
		click(field);
		assertEquals("", text(field));
	}

	@Test
	public void upperQuestionMarkTogglesTheKanji() {
		assertTogglesOnWord2(R.id.txt_kanji, "虎");
	}

	@Test
	public void lowerQuestionMarkTogglesTheKana() {
		assertTogglesOnWord2(R.id.txt_kana, "とら");
	}

	@Test
	public void speakerReadsTheShownWordOrAsksForOne() {
		// Expected speech: 亀 after revealing the kana on index 2, 烏 with both fields shown on
		// index 3, and すずめ after revealing the kana on index 4.
		click(R.id.btn_next);
		click(R.id.btn_next);
		click(R.id.txt_kana);
		click(R.id.bt_speech);
		assertEquals("亀", engine().getLastSpokenText());
		click(R.id.btn_next);
		click(R.id.txt_kana);
		click(R.id.txt_kanji);
		click(R.id.bt_speech);
		assertEquals("烏", engine().getLastSpokenText());
		click(R.id.btn_next);
		click(R.id.txt_kana);
		click(R.id.bt_speech);
		assertEquals("すずめ", engine().getLastSpokenText());

		// With the kana hidden again, nothing is shown and speech opens a dialog instead. After
		// the positive button, a second tap opens a second dialog. After the negative button, a
		// third tap opens none.
		click(R.id.txt_kana);
		click(R.id.bt_speech);
		assertTrue(latestMessage().contains("？　を　押して文字を表示してください"));
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		click(R.id.bt_speech);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		click(R.id.bt_speech);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void helpListsTheTenWordsUntilYes() {
		click(R.id.bt_setumei);
		// The help message lists all ten kanji, slash-separated in pager order; after the negative
		// button, a second tap shows no further dialog.
		assertTrue(latestMessage().contains("/蜻蛉/虎/亀/烏/雀/猿/蛙/烏賊/鼠/豚/"));
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		click(R.id.bt_setumei);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void shuffleShowsAndReadsAnotherWord() {
		int last = 0;
		// Each of 50 draws must differ from the previous one. It must show that word's picture,
		// both spellings, label and button states, speak its kanji, and leave both fields
		// untappable.
		for (int draw = 0; draw < 50; draw++) {
			click(R.id.btn_rand);
			int word = pager().getCurrentItem();
			assertTrue(draw == 0 || word != last);
			last = word;
			assertEquals(PICTURES[word], picture());
			assertEquals(KANJI[word], text(R.id.txt_kanji));
			assertEquals(KANA[word], text(R.id.txt_kana));
			assertEquals(label(word + 1), text(R.id.txt_mondaino));
			assertEquals(buttonsAt(word), buttons());
			assertEquals(KANJI[word], engine().getLastSpokenText());
			assertFalse(activity.findViewById(R.id.txt_kanji).isClickable());
			assertFalse(activity.findViewById(R.id.txt_kana).isClickable());
		}
		// Picks the end page that differs from the last draw, so the click is a real move, after
		// which the fields must be tappable again.
		click(last > 0 ? R.id.btn_start : R.id.btn_end);
		assertTrue(activity.findViewById(R.id.txt_kanji).isClickable());
		assertTrue(activity.findViewById(R.id.txt_kana).isClickable());
	}

	@Test
	public void closingShutsTheEngineDown() {
		// Destroying the activity must shut its engine down.
		controller.destroy();
		assertTrue(engine().isShutdown());
	}
}
