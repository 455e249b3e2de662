/*
 * Records the x position where a touch starts and where it ends or is cancelled.
 */
package bribetec.tombiroid.aphasia_speech_x002;

import android.view.MotionEvent;
import android.view.View;

public class FlickTouchListener implements View.OnTouchListener {
	private float lastTouchX;
	private float currentX;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// 押下
		case MotionEvent.ACTION_DOWN:
			lastTouchX = event.getX();
			break;
		// 移動
		case MotionEvent.ACTION_MOVE:

			break;
		// 離したとき
		case MotionEvent.ACTION_UP:
			currentX = event.getX();
			break;
		// タッチがキャンセルされた時
		case MotionEvent.ACTION_CANCEL:
			currentX = event.getX();
			break;
		default:

			break;
		}
		// Every event is reported as consumed, including moves, which are ignored.
		return true;
	}

}
