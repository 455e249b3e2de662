package bribetec.tombiroid.aphasia_speech_x002;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
