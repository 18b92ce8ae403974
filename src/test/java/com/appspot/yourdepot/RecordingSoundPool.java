package com.appspot.yourdepot;

import android.content.Context;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/** Records the pauses, resumes, stops and release that Robolectric's own shadow lets pass unseen. */
@Implements(SoundPool.class)
public class RecordingSoundPool extends ShadowSoundPool {
	/** The pool that loaded a sound last. */
	static RecordingSoundPool last;
	final List<String> calls = new ArrayList<>();

	@Override
	@Implementation
	protected int load(Context context, int resId, int priority) {
		last = this;
		return super.load(context, resId, priority);
	}

	@Implementation
	protected void pause(int streamID) {
		calls.add("pause " + streamID);
	}

	@Implementation
	protected void resume(int streamID) {
		calls.add("resume " + streamID);
	}

	@Implementation
	protected void stop(int streamID) {
		calls.add("stop " + streamID);
	}

	@Implementation
	protected void release() {
		calls.add("release");
	}
}
