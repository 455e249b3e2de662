/*
 * Runs a word-practice screen built from a ViewPager of word pages, four navigation buttons, two
 * text views that reveal a word's kanji or kana, and a text-to-speech engine that reads the shown
 * word aloud. onCreate wires the views and starts the speech engine, which reports back later
 * through onInit. The current page index lives in pageNo, which onClick updates and doKanji and
 * doKana read. doRand jumps to a random page kept in _randomNO and fills both texts at once. After
 * every move the button enable states and the word counter are recomputed.
 */
package bribetec.tombiroid.aphasia_speech_x002;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class Aphasia_speech_x002 extends Activity implements View.OnClickListener,
		TextToSpeech.OnInitListener {

	/**
	 * These values are indexes into _btnList, so they must match the order in which onCreate adds
	 * the buttons.
	 */
	private final int BTN_START = 0;
	private final int BTN_PREV = 1;
	private final int BTN_NEXT = 2;
	private final int BTN_END = 3;

	private ArrayList<ImageButton> _btnList = new ArrayList<ImageButton>();
	private ViewPager _viewPager = null;

	ImageButton _btn_start;
	ImageButton _btn_prev;
	ImageButton _btn_next;
	ImageButton _btn_end;

	TextView _txt_mondaino;
	String str_bribetec = "http://sample-site.example/index.html";

	/**
	 * A value of -1 means no random pick has been made yet, so getRandVal's repeat check cannot
	 * match on the first draw, since every draw is 0 or more.
	 */
	int _randomNO = -1;
	int pageNo;

	/**
	 * Each flag becomes 1 once the user presses the はい button of its dialog, and from then on that
	 * dialog is no longer shown for this activity instance.
	 */
	int int_yes_no = 0;
	int int_yes_no_setumei = 0;

	String speechword;

	TextToSpeech tts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aphasia_speech_x002);

		// The insertion order start, prev, next, end is what gives each button its BTN_* index in
		// onClick.
		_btnList.add((ImageButton) findViewById(R.id.btn_start));
		_btnList.add((ImageButton) findViewById(R.id.btn_prev));
		_btnList.add((ImageButton) findViewById(R.id.btn_next));
		_btnList.add((ImageButton) findViewById(R.id.btn_end));

		_btn_next = (ImageButton) findViewById(R.id.btn_next);
		_btn_prev = (ImageButton) findViewById(R.id.btn_prev);
		_btn_start = (ImageButton) findViewById(R.id.btn_start);
		_btn_end = (ImageButton) findViewById(R.id.btn_end);

		// These states fit page 0: going back is disabled and going forward is enabled.
		_btn_next.setEnabled(true);
		_btn_prev.setEnabled(false);
		_btn_start.setEnabled(false);
		_btn_end.setEnabled(true);

		TextView bribetecLink = (TextView) findViewById(R.id.txt_bribetec);
		bribetecLink.setText(str_bribetec);

		// ボタンにクリックリスナーを設定
		for (ImageButton btn : _btnList) {
			btn.setOnClickListener(this);
		}

		_viewPager = (ViewPager) findViewById(R.id.viewpager);

		PagerAdapter mPagerAdapter = new CustomPagerAdapter(this);
		_viewPager.setAdapter(mPagerAdapter);

		// Construction returns at once, and the engine's readiness arrives later as a status
		// passed to onInit.
		tts = new TextToSpeech(this.getApplicationContext(), this);

		// FlickTouchListener returns true for every event, so the pager's own onTouchEvent is not
		// run for touches delivered to it.
		_viewPager.setOnTouchListener(new FlickTouchListener());

		_txt_mondaino = (TextView) findViewById(R.id.txt_mondaino);
		// The trailing padding shrinks by one space once the displayed number has two digits,
		// which keeps the label width. For example, pageNo 0 shows "1" followed by four spaces,
		// and pageNo 9 shows "10" followed by three.
		if (pageNo > 8) {
			_txt_mondaino.setText("　　単語    " + String.valueOf(pageNo + 1) + "   ");
		} else {
			_txt_mondaino.setText("　　単語    " + String.valueOf(pageNo + 1) + "    ");
		}
	}

	/**
	 * The speech engine is shut down here so that it is released along with the activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 終了処理
		tts.shutdown();
	}

	/**
	 * TTS初期化時のコールバック.
	 */
	@Override
	public void onInit(final int status) {
		if (status == TextToSpeech.SUCCESS) {
			// TTS initialize succeeded

			final int result = tts.setLanguage(Locale.JAPAN);
			// The app keeps running when Japanese is unavailable. The dialog only warns that
			// speech will be silent while other features still work.
			if ((result == TextToSpeech.LANG_MISSING_DATA)
					|| (result == TextToSpeech.LANG_NOT_SUPPORTED)) {
				// Language data is missing or the language is not supported.

				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						this);
				alertDialog.setTitle("注意").setMessage(
						"音声合成エンジンを日本語対応のものにしてください。\n"
								+ "google Play で検索してください。\n\n"
								+ "音声合成エンジンのインストールに関しては\n"
								+ "それぞれのアプリの説明書をお読みください。\n\n"
								+ "音声合成エンジンがインストールされていない場合\n"
								+ "スピーカーボタンを押しても声が出ませんが他の機能は使用できます。\n\n"
								+ "音声合成エンジンのインストールを推奨します。").setPositiveButton("OK",
						null).show();
			}
		} else {
			// TTS init failed

			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog
					.setTitle("注意")
					.setMessage(
							"音声エンジンを日本語対応のものにしてください。\nもしくは音声エンジンの初期化に失敗しました。\nもう一度、アプリを立ち上げ直してください。")
					.setPositiveButton("OK", null).show();

		}
	}

	/**
	 * The kanji view takes priority over the kana view. When neither shows text, a one-time hint
	 * dialog is shown instead of speaking.
	 */
	public void doSpeech(View view) {
		TextView _txt_kanji;
		TextView _txt_kana;

		_txt_kanji = (TextView) findViewById(R.id.txt_kanji);
		_txt_kana = (TextView) findViewById(R.id.txt_kana);

		String speech_word_kanji;
		String speech_word_kana;

		speech_word_kanji = _txt_kanji.getText().toString();
		speech_word_kana = _txt_kana.getText().toString();

		int int_speech_word_kanji;
		int int_speech_word_kana;

		int_speech_word_kanji = speech_word_kanji.length();
		int_speech_word_kana = speech_word_kana.length();

		if (int_speech_word_kanji > 0) {

			if (speech_word_kanji.equals("蜻蛉")) {
				tts.speak("蜻蛉", TextToSpeech.QUEUE_FLUSH, null);
			} else if (speech_word_kanji.equals("虎")) {
				tts.speak("虎", TextToSpeech.QUEUE_FLUSH, null);
			} else {
				tts.speak(speech_word_kanji, TextToSpeech.QUEUE_FLUSH, null);
			}
		} else if (int_speech_word_kana > 0) {

			// 仮名だけでは読みが曖昧な単語は漢字で読み上げる
			if (speech_word_kana.equals("かめ")) {
				tts.speak("亀", TextToSpeech.QUEUE_FLUSH, null);
			} else if (speech_word_kana.equals("からす")) {
				tts.speak("烏", TextToSpeech.QUEUE_FLUSH, null);
			} else if (speech_word_kana.equals("かえる")) {
				tts.speak("蛙", TextToSpeech.QUEUE_FLUSH, null);
			} else {
				tts.speak(speech_word_kana, TextToSpeech.QUEUE_FLUSH, null);
			}
		} else if (int_speech_word_kana <= 0 & int_speech_word_kanji <= 0) {

			// This check is what keeps the hint from reappearing after the user has answered はい.
			if (int_yes_no == 0) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						this);

				// アラートダイアログのタイトルを設定します
				alertDialogBuilder.setTitle("注意  文字を表示してください");
				alertDialogBuilder.setMessage("文字が表示されていません。\n"
						+ "？　を　押して文字を表示してください。\n"
						+ "上の？は漢字、下の？は仮名が表示されます。\n"
						+ "文字が表示されていれば、読み上げます。\n"
						+ "\nスピーカーを押してください。\n\n"
						+ "漢字・仮名ともに表示されているときは漢字が読み上げられます。\n"
						+ "漢字・仮名で読み上げ方のアクセントなどが異なるときがあります。\n"
						+ "\nこのメッセージは今回で終わります。");
				// The positive slot is labelled いいえ and keeps the flag at 0. The negative slot is
				// labelled はい and sets it to 1. Cancelling the dialog leaves the flag unchanged.
				alertDialogBuilder.setPositiveButton("いいえ",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								int_yes_no = 0;
							}
						});
				alertDialogBuilder.setNegativeButton("はい",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								int_yes_no = 1;
							}
						});

				// ダイアログの設定
				alertDialogBuilder.setCancelable(true);
				AlertDialog alertDialog = alertDialogBuilder.create();
				// ダイアログの表示
				alertDialog.show();
			}

		}

	}

	/**
	 * The usage dialog lists every word's kanji in the form "/w0/w1/.../". For two words A and B,
	 * the loop builds "/A/B/".
	 */
	public void doSetumei(View view) {
		String str_kadai_moji = "/";
		for (int i = 0; i < CustomPagerAdapter.N; i++) {
			str_kadai_moji += Junban_word.junban_kanji(i) + "/";
		}
		if (int_yes_no_setumei == 0) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);

			// アラートダイアログのタイトルを設定します
			alertDialogBuilder.setTitle("使い方");
			alertDialogBuilder
					.setMessage(
							"説明を読み終わったら\nはい　もしくは　いいえ　を押してください。\n"
									+ "はい　の場合はこの説明は表示されなくなります。もし説明を読みたい場合はこのアプリを終了し、もう一度開始してください。\n"
									+ "\n"
									+ "説明\n"
									+ "上の？を押してください。漢字が表示されます。再度、押すと文字が消えます。\n"
									+ "下の？を押して下さい。仮名が表示されます。再度押すと文字が消えます\n"
									+ "絵は全部で10個あります。\n"
									+ "<"
									+ str_kadai_moji
									+ ">\n"
									+ "右上の順不同ﾎﾞﾀﾝを押すと順不同に絵(漢字・かなを含み) "
									+ "が表示されます。\n"
									+ "文字をを読み上げます。\n"
									+ "文字があれば、ｽﾋﾟｰｶｰﾎﾞﾀﾝを押すと文字を読み上げます。\n"
									+ "\n"
									+ "順不同ボタンを利用した場合文字を押しても反応しません\n"
									+ "最下段三角を押せば単語が移動します。\n" + "\n"
									+ "日本語対応の音声合成エンジンを設定してください。\n"
									+ "\n"
									+ "ぼちぼちとがんばってください。少しでもお役に立てばと思います"
									+ "sampledev" + "  " + str_bribetec);
			alertDialogBuilder.setPositiveButton("いいえ",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							int_yes_no_setumei = 0;
						}
					});
			alertDialogBuilder.setNegativeButton("はい",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							int_yes_no_setumei = 1;
						}
					});

			// ダイアログの設定
			alertDialogBuilder.setCancelable(true);
			AlertDialog alertDialog = alertDialogBuilder.create();
			// ダイアログの表示
			alertDialog.show();

		}
	}

	@Override
	public void onClick(View view) {

		// txt_kanji と txt_kana をクリック可能に戻す
		TextView _txt_kanji;
		TextView _txt_kana;
		_txt_kanji = (TextView) findViewById(R.id.txt_kanji);
		_txt_kana = (TextView) findViewById(R.id.txt_kana);
		// doRand makes these views non-clickable, so any button press restores them.
		_txt_kanji.setClickable(true);
		_txt_kana.setClickable(true);

		// The pressed view is found by identity in _btnList, and its index selects the case.
		for (int i = 0; i < _btnList.size(); i++) {
			if (view == _btnList.get(i)) {
				switch (i) {
				case BTN_START:
					_viewPager.setCurrentItem(0);
					pageNo = _viewPager.getCurrentItem();
					_txt_kanji.setText("");
					_txt_kana.setText("");
					_btn_next.setEnabled(true);
					_btn_prev.setEnabled(false);
					_btn_start.setEnabled(false);
					_btn_end.setEnabled(true);

					break;

				case BTN_PREV:
					// The page is read back from the pager after scrolling rather than computed,
					// so a scroll that does not move leaves pageNo equal to the real position.
					_viewPager.arrowScroll(View.FOCUS_LEFT);

					pageNo = _viewPager.getCurrentItem();
					_txt_kanji.setText("");
					_txt_kana.setText("");
					if (pageNo > 0) {
						_btn_next.setEnabled(true);
						_btn_prev.setEnabled(true);
						_btn_start.setEnabled(true);
						_btn_end.setEnabled(true);
					}

					// On page 0 only the back-facing buttons are disabled, and forward stays
					// enabled from the block above.
					if (pageNo < 1) {
						_btn_prev.setEnabled(false);
						_btn_start.setEnabled(false);
					}

					break;

				case BTN_NEXT:
					_viewPager.arrowScroll(View.FOCUS_RIGHT);
					pageNo = _viewPager.getCurrentItem();
					_txt_kanji.setText("");
					_txt_kana.setText("");
					if (pageNo > 0) {
						_btn_next.setEnabled(true);
						_btn_prev.setEnabled(true);
						_btn_start.setEnabled(true);
						_btn_end.setEnabled(true);
					}
					// Page index 9 is treated as the last page here, so next and end are disabled
					// from that page on.
					if (pageNo > 8) {
						_btn_next.setEnabled(false);
						_btn_end.setEnabled(false);
					}

					break;

				case BTN_END:
					_viewPager.setCurrentItem(CustomPagerAdapter.N - 1);

					pageNo = _viewPager.getCurrentItem();
					_txt_kanji.setText("");
					_txt_kana.setText("");
					_btn_next.setEnabled(false);
					_btn_prev.setEnabled(true);
					_btn_start.setEnabled(true);
					_btn_end.setEnabled(false);
					break;

				default:
					break;
				}
			}
		}
		// The counter always uses pageNo, so it reflects the page after the move.
		if (pageNo > 8) {
			_txt_mondaino.setText("　　単語    " + String.valueOf(pageNo + 1) + "   ");
		} else {
			_txt_mondaino.setText("　　単語    " + String.valueOf(pageNo + 1) + "    ");
		}

	}

	/**
	 * This toggles the kanji view: an empty view is filled with the word for pageNo, and a
	 * non-empty view is cleared.
	 */
	public void doKanji(View view) {

		TextView _txt_kanji;
		_txt_kanji = (TextView) findViewById(R.id.txt_kanji);

		int kanjisuu = _txt_kanji.getText().length();

		if (kanjisuu == 0) {
			_txt_kanji.setText(Junban_word.junban_kanji(pageNo));
		} else {
			_txt_kanji.setText("");
		}

	}

	/**
	 * This toggles the kana view in the same way as doKanji, using the kana form for pageNo.
	 */
	public void doKana(View view) {

		TextView _txt_kana;

		_txt_kana = (TextView) findViewById(R.id.txt_kana);

		int kanajisuu = _txt_kana.getText().length();

		if (kanajisuu == 0) {
			_txt_kana.setText(Junban_word.junban_kana(pageNo));
		} else {
			_txt_kana.setText("");
		}

	}

	/**
	 * This picks a page different from the previous random pick, shows both of its texts, moves
	 * the pager there, sets the buttons, and speaks the word at once.
	 */
	public void doRand(View view) {

		_randomNO = getRandVal();

		// 順不同表示中は文字をクリックできなくする

		TextView _txt_kanji;
		TextView _txt_kana;
		_txt_kanji = (TextView) findViewById(R.id.txt_kanji);
		_txt_kana = (TextView) findViewById(R.id.txt_kana);

		// Both views are made non-clickable here, and onClick makes them clickable again when a
		// navigation button is pressed.
		_txt_kanji.setClickable(false);
		_txt_kana.setClickable(false);
		_txt_kanji.setText(null);
		_txt_kana.setText(null);

		// Any exception from the word lookup or the pager move is printed and skipped, so the
		// counter update and speech below still run.
		try {

			_txt_kanji.setText(Junban_word.junban_kanji(_randomNO));
			_txt_kana.setText(Junban_word.junban_kana(_randomNO));
			_viewPager.setCurrentItem(_randomNO);

			// Pick 0 gets first-page states, picks 1 through 8 enable every button, and 9 gets
			// last-page states. Any other value leaves the states unchanged.
			switch (_randomNO) {
			case 0:

				_btn_next.setEnabled(true);
				_btn_prev.setEnabled(false);
				_btn_start.setEnabled(false);
				_btn_end.setEnabled(true);

				break;

			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:

				_btn_next.setEnabled(true);
				_btn_prev.setEnabled(true);
				_btn_start.setEnabled(true);
				_btn_end.setEnabled(true);

				break;
			case 9:

				_btn_next.setEnabled(false);
				_btn_prev.setEnabled(true);
				_btn_start.setEnabled(true);
				_btn_end.setEnabled(false);

				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (_randomNO > 8) {
			_txt_mondaino
					.setText("　　単語    " + String.valueOf(_randomNO + 1) + "   ");
		} else {
			_txt_mondaino
					.setText("　　単語    " + String.valueOf(_randomNO + 1) + "    ");
		}

		// The same substitutions as in doSpeech apply, checking kanji first and then kana.
		// Otherwise the kanji text is spoken.
		if (_txt_kanji.getText().toString().equals("蜻蛉")) {
			tts.speak("蜻蛉", TextToSpeech.QUEUE_FLUSH, null);
		} else if (_txt_kanji.getText().toString().equals("虎")) {
			tts.speak("虎", TextToSpeech.QUEUE_FLUSH, null);
		} else if (_txt_kana.getText().toString().equals("かめ")) {
			tts.speak("亀", TextToSpeech.QUEUE_FLUSH, null);
		} else if (_txt_kana.getText().toString().equals("からす")) {
			tts.speak("烏", TextToSpeech.QUEUE_FLUSH, null);
		} else if (_txt_kana.getText().toString().equals("かえる")) {
			tts.speak("蛙", TextToSpeech.QUEUE_FLUSH, null);
		} else {
			tts.speak(_txt_kanji.getText().toString(),
					TextToSpeech.QUEUE_FLUSH, null);
		}

	}

	/**
	 * This returns a page index that differs from the previous pick. If the draw repeats it, the
	 * index moves to the next one and 9 wraps to 0. For example, a previous 4 and a draw of 4
	 * return 5, and a previous 9 and a draw of 9 return 0.
	 */
	public int getRandVal() {
		int index = (int) Math.floor(Math.random() * CustomPagerAdapter.N);

		// 前回と同じ番号なら次の番号にずらす
		if (index == _randomNO) {

			if (index == 9) {
				index = 0;
			} else {
				index = index + 1;
			}
		}

		return index;

	}

}
