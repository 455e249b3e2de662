/*
 * Maps an index from 0 to 9 to one of ten creature words, one method giving the kanji spelling and
 * the other its hiragana reading; both switches use the same index order, so one number fetches a
 * matching pair.
 */
package bribetec.tombiroid.aphasia_speech_x002;

public class Junban_word {
	
	/**
	 * Any index outside 0 to 9 matches no case and returns null, so callers must check for null or
	 * keep within range.
	 */
	public static String junban_kanji(int junban){

		String random_junban = null;
		
		switch(junban){
		case 0:
			//蜻蛉
			random_junban = "蜻蛉";
			break;
		case 1:
			//虎
			random_junban = "虎";
			break;
		case 2:
			//亀
			random_junban = "亀";
			break;
		case 3:
			//烏
			random_junban = "烏";
			break;
		case 4:
			//雀
			random_junban = "雀";
			break;
		case 5:
			//猿
			random_junban = "猿";
			break;
		case 6:
			//蛙
			random_junban = "蛙";
			break;
		case 7:
			//烏賊
			random_junban = "烏賊";
			break;
		case 8:
			//鼠
			random_junban = "鼠";
			break;
		case 9:
			//豚
			random_junban = "豚";
			break;
		}
		
		return random_junban;
	}
	
/**
 * Case numbers must stay aligned with junban_kanji: index 7 gives いか here and 烏賊 there.
 */
public static String junban_kana(int junban){

		String random_junban = null;
		
		switch(junban){
		case 0:
			//蜻蛉
			random_junban = "とんぼ";
			break;
		case 1:
			//虎
			random_junban = "とら";
			break;
		case 2:
			//亀
			random_junban = "かめ";
			break;
		case 3:
			//烏
			random_junban = "からす";
			break;
		case 4:
			//雀
			random_junban = "すずめ";
			break;
		case 5:
			//猿
			random_junban = "さる";
			break;
		case 6:
			//蛙
			random_junban = "かえる";
			break;
		case 7:
			//烏賊
			random_junban = "いか";
			break;
		case 8:
			//鼠
			random_junban = "ねずみ";
			break;
		case 9:
			//豚
			random_junban = "ぶた";
			break;
		}
		
		return random_junban;
	}
	
	
}
